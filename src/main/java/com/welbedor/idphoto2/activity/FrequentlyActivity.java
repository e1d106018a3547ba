/*
 * Shows either a web page or a plain text view, chosen by the boolean intent extra
 * frequentlyBoole. When it is true, the refresh layout holding the WebView is shown and the
 * address stored under the preference key frequently is loaded. Otherwise only txtFrequently is
 * shown and no page loads. ButterKnife binds the views right after setContentView, and the bar
 * height, initView and the branch all use those bound fields, so that order must be kept.
 */
package com.welbedor.idphoto2.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.system.StatusBarUtil;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.config.Constants;

public class FrequentlyActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.web_common_view)
    WebView webPrivacy;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.smoothRefreshLayout_test_scale_effect)
    SmoothRefreshLayout refreshLayout;
    @BindView(R.id.txtFrequently)
    TextView txtFrequently;
    private boolean frequentlyBoole=false;
    private String frequently = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //修改状态栏字体颜色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//黑色字体
                .navigationBarColor(R.color.transparent)//设置导航栏颜色
                .autoDarkModeEnable(true)//自动状态栏字体和导航栏图标变色
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_frequently);
        // Fills the @BindView fields through FrequentlyActivity_ViewBinding; every use of
        // webPrivacy, topBar, refreshLayout and txtFrequently below needs this first.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar,this);
        initView();
            frequentlyBoole = getIntent().getBooleanExtra("frequentlyBoole", false);
            Log.d("TAG","frequently2: " + frequentlyBoole);
            if (frequentlyBoole == true) {
                refreshLayout.setVisibility(View.VISIBLE);
                txtFrequently.setVisibility(View.GONE);
                setData(SPUtils.getInstance().getString("frequently", ""));
            } else {
                refreshLayout.setVisibility(View.GONE);
                txtFrequently.setVisibility(View.VISIBLE);
            }

    }
        private void initView() {
        // Load-more stays enabled, the scale mode is chosen and closing takes 550 ms.
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setMode(Constants.MODE_SCALE);
        refreshLayout.setDurationToClose(550);
        // 回弹插值器
        Interpolator mInterpolator = input -> {
            // Overshoot curve f = t²(2.7t + 1.7) + 1 with t = input − 1: input 0 gives 0 and input
            // 1 gives 1, while input 0.8 gives 0.04 × 1.16 + 1 ≈ 1.046, so the spring-back passes
            // its end point before it settles.
            float t = input - 1.0f;
            return (float) (t * t * (2.7d * t + 1.7d) + 1.0f);
        };
        refreshLayout.setSpringBackInterpolator(mInterpolator);

    }

    private void setData(String url) {
        webPrivacy.setWebViewClient(new WebViewClient() {
//这个类的作用主要是让你后续操作更多的内容，比如处理请求的事件，当你点击WebView中的一个链接

            @Override
//当你的webView将要加载一个url的时候会触发这个方法，你可以在这个方法里面做一些操作，比如webView.loadUrl(url）;
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this WebView; returning true tells WebView the app
                // handled the URL, so no outside browser is started.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop loading the page on any certificate error
                // rather than go on.
                handler.cancel();
            }


        });

        WebSettings settings = webPrivacy.getSettings();
        settings.setJavaScriptEnabled(true);
        //允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);//开启缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setBlockNetworkLoads(false);//不阻塞网络资源加载

        //令WebView在渲染这些页面的时候开启JavaScript
        settings.setJavaScriptEnabled(true);
        //开启DOM Storage存储模式
        settings.setDomStorageEnabled(true);
        

        webPrivacy.loadUrl(url);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wired to imageBack both by this annotation and by FrequentlyActivity_ViewBinding;
     * supportFinishAfterTransition plays any shared-element exit before finishing.
     */
    @OnClick({R.id.imageBack})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                supportFinishAfterTransition();
                break;

        }
    }

}
