/*
 * Shows a web page in a WebView under a title taken from the launching Intent. The URL comes from
 * one of three sources: a url extra, the configKey extra itself when a type extra is present, or a
 * config value fetched remotely for configKey. setData sets up the WebView and loads the page. The
 * loading dialog shown during the fetch closes on the response, on an error, or when a page
 * finishes loading.
 */
package com.welbedor.idphoto2.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * @ClassName WebViewActivity.java
 * @Description 网页展示页面
 **/
public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webCommonView;
    private ImageView ivBack;
    private String TAG = "WebViewActivity";
    private TextView titleView;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();

    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        try {
            String title = getIntent().getStringExtra("title");
            // The title is optional; without it, the layout's own title text stays.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            final String url = getIntent().getStringExtra("url");
            // A non-empty url extra takes priority, and the config lookup is skipped.
            if (!StringUtils.isEmpty(url)) {
                setData(url);
                return;
            }

            String configKey = getIntent().getStringExtra("configKey");
            String type = getIntent().getStringExtra("type");

            // When a type extra is present, the configKey string is loaded as the URL itself and
            // no request is made.
            if (!StringUtils.isEmpty(type)) {
                setData(configKey);
            } else {
                getWebViewUrl(configKey);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(String url) {
        // This client keeps every followed link inside this WebView rather than handing it to
        // another app.
        webCommonView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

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
                promptDialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "---sslError:" + error);
                // Cancelling on any SSL error stops the load, so a page with a certificate problem
                // stays blank.
                handler.cancel();
            }

        });
        WebSettings settings = webCommonView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
        // goes to the network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        webCommonView.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    /**
     * Back and the back arrow both close the screen, so Back never steps through the WebView's
     * history.
     */
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    private void getWebViewUrl(String keyword) {
        try {
            promptDialog.showLoading("加载中...");
            ReqConfig config = new ReqConfig();
            config.setKeyword(keyword);
            config.setAppId("idphoto2");
            config.setAppCode("1.2.7");
            // The channel falls back to an empty string here, unlike the launch screen's default.
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", ""));
            RequestConfig.getData(config, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // On error the dialog closes and nothing loads, so the page stays empty.
                    promptDialog.dismiss();
                    Log.e(TAG, "error:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "resp:" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean config = new Gson().fromJson(realResponse, ConfigBean.class);
                        // Only the first row's configValue is used as the URL; a failed response
                        // or empty data loads nothing.
                        if (config != null && config.getData() != null && config.getData().size() > 0) {
                            setData(config.getData().get(0).getConfigValue());
                        }
                    }
                }
            });
        } catch (Exception e) {
            promptDialog.dismiss();
        }
    }
}
