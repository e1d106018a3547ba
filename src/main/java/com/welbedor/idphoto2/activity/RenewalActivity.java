/*
 * Shows the renewal screen with a back button. It styles the system bars, sets the layout, binds
 * the views and pads the top bar for the status bar. Tapping imageBack leaves through
 * supportFinishAfterTransition.
 */
package com.welbedor.idphoto2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.system.StatusBarUtil;

public class RenewalActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a dark status-bar font and a transparent navigation bar, with ImmersionBar's
        // automatic dark-mode switch enabled.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
        setContentView(R.layout.activity_renewal);
        // Binding must follow setContentView, and setMyBarHeight needs the bound topBar, so these
        // three calls keep this order.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar,RenewalActivity.this);

    }

    @OnClick(R.id.imageBack)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageBack) {
            supportFinishAfterTransition();
        }
    }
}
