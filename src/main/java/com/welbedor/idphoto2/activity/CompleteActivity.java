/*
 * Shows the finished photo whose path arrives in the "IMG_PATH" extra and leads the user back to
 * MainActivity. onCreate sets the layout, binds the views, styles the status and navigation bars,
 * then loads the image. The back arrow, the return text and the system back key all start
 * MainActivity.
 */
package com.welbedor.idphoto2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.system.StatusBarUtil;

public class CompleteActivity extends AppCompatActivity {

    private static String TAG = "CompleteActivity";

    @BindView(R.id.tv_return)
    TextView tv_return;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; initData then relies on iv_image being set.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
    }

    private void initData() {
        mPath = getIntent().getStringExtra("IMG_PATH");
        // The extra is handed to Uri.parse, so a plain file path ends up as a path-only URI for
        // the image view.
        iv_image.setImageURI(Uri.parse(getIntent().getStringExtra("IMG_PATH")));
    }

    @OnClick({R.id.iv_back, R.id.tv_return})
    protected void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back :
            // Both ids fall through to the same branch, so either control opens MainActivity.
            case R.id.tv_return :
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen before MainActivity is started.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }
}
