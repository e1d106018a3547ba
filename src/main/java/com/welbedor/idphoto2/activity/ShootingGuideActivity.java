/*
 * Shows a static shooting guide screen whose only control is a back icon that finishes the
 * activity.
 */
package com.welbedor.idphoto2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedor.idphoto2.R;

public class ShootingGuideActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shooting_guide);
        ButterKnife.bind(this);
    }

    /**
     * Only iv_back is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.iv_back)
    protected void clickVip(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }
}
