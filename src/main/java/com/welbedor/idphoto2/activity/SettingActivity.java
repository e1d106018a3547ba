/*
 * Settings screen: it shows the cache size, app version and filing number, plus account rows that
 * appear only for a logged-in user. onCreate binds the views, then initView fills the labels and
 * builds the shared promptDialog, which clean and loginOff later use. initSwitch then sets up the
 * recommendation switch. A single click handler, clickVip, routes each row to a task: clearing the
 * cache, checking for updates, opening a web page by config key, opening the filing site, or a
 * confirmation dialog. The dialog leads to a local logout or to an account deletion done on the
 * server.
 */
package com.welbedor.idphoto2.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v2.SelectDialog;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.util.CacheDataManager;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.util.UpdateChecker;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SettingActivity extends AppCompatActivity {
    private static final String TAG = "SettingActivity";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lly_clean)
    LinearLayout lly_clean;
    @BindView(R.id.tv_cache_number)
    TextView tv_cache_number;
    @BindView(R.id.lly_update)
    LinearLayout lly_update;
    @BindView(R.id.signOut)
    TextView signOut;
    @BindView(R.id.lly_logout)
    LinearLayout lly_logout;
    @BindView(R.id.view_logout_line)
    View view_logout_line;
    @BindView(R.id.view_exit_line)
    View view_exit_line;
    @BindView(R.id.tv_current_version)
    TextView tv_current_version;
    @BindView(R.id.linFilingNumber)
    LinearLayout linFilingNumber;
    @BindView(R.id.txtFilingNumber)
    TextView txtFilingNumber;

    @BindView(R.id.switcher)
    SwitchCompat switcher;

    /**
     * Built in initView. clean uses it for loading and success messages, and loginOff uses it for
     * error messages.
     */
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView so the ids resolve, and precede initView, which reads the
        // bound fields.
        ButterKnife.bind(this);
        initView();
        initSwitch();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        // A failure reading the filing number or the cache size is only printed. An empty size
        // string also leaves the layout's text in place.
        try {
            txtFilingNumber.setText(InitAdConfig.getUserFiling());
            String totalCacheSize = CacheDataManager.getTotalCacheSize(this);
            if (!totalCacheSize.isEmpty()) {
                tv_cache_number.setText(totalCacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same literal as the app code sent by checkUpdate, so change both together.
        tv_current_version.setText("1.2.7");

        // The login state alone decides whether the sign-out row, the account-deletion row and
        // their two divider lines are shown.
        if (ResponseUtils.isLogin()) {
            Log.d(TAG, "已经登陆: ");
            updateLoginView();
        } else {
            Log.d(TAG, "未登录: ");
            updateLogoutView();
        }
    }

    private void initSwitch() {
        if (InitAdConfig.isOpenRecommendFlag()){
            switcher.setChecked(true);
        } else {
            switcher.setChecked(false);
        }

        // A switch toggles itself before its click listeners run, so isChecked is the new state:
        // turning it on stores "0", turning it off stores "1". The setChecked calls above run
        // before this listener is attached.
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switcher.isChecked()) {
                    SPUtils.getInstance().put("app.recommend.switch", "0");
                } else {
                    SPUtils.getInstance().put("app.recommend.switch", "1");
                }
            }
        });
    }

    /**
     * Shows the same four views that updateLogoutView and loginOut hide.
     */
    private void updateLoginView() {
        signOut.setVisibility(View.VISIBLE);
        view_exit_line.setVisibility(View.VISIBLE);
        lly_logout.setVisibility(View.VISIBLE);
        view_logout_line.setVisibility(View.VISIBLE);
    }

    private void updateLogoutView() {
        signOut.setVisibility(View.GONE);
        view_exit_line.setVisibility(View.GONE);
        lly_logout.setVisibility(View.GONE);
        view_logout_line.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.lly_clean, R.id.lly_logout, R.id.lly_update, R.id.signOut, R.id.my_line_agreement,
            R.id.my_line_policy, R.id.linFilingNumber, R.id.ll_list_sdk, R.id.ll_list_privacy})
    protected void clickVip(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.lly_clean:
                clean();
                break;
            case R.id.lly_update:
                //检测更新
                checkUpdate();
                break;
            case R.id.signOut:
                // The type string chooses the follow-up in tipLoginOut: "1" leads to loginOut and
                // "2" leads to loginOff.
                tipLoginOut("您确定要退出吗？", "1");
                break;
            case R.id.my_line_agreement:
                //用户协议
                Intent agreementIntent = new Intent(this, WebViewActivity.class);
                agreementIntent.putExtra("configKey","app.protocol.url");
                agreementIntent.putExtra("title","用户协议");
                startActivity(agreementIntent);
                break;
            case R.id.my_line_policy:
                //隐私政策
                Intent policyIntent = new Intent(this, WebViewActivity.class);
                policyIntent.putExtra("configKey","app.privacy.url");
                policyIntent.putExtra("title","隐私政策");
                startActivity(policyIntent);
                break;
            case R.id.lly_logout:
                tipLoginOut("您确定要注销吗？", "2");
                break;
            case R.id.linFilingNumber:
                // Opens the filing site in whichever app handles ACTION_VIEW for this URI.
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.ll_list_sdk:
                //SDK共享清单
                Intent sdkIntent = new Intent(this, WebViewActivity.class);
                sdkIntent.putExtra("configKey","app.sdk.table");
                sdkIntent.putExtra("title","SDK共享清单");
                startActivity(sdkIntent);
                break;
            case R.id.ll_list_privacy:
                //个人信息清单
                Intent privacyIntent = new Intent(this, WebViewActivity.class);
                privacyIntent.putExtra("configKey","app.personal.info");
                privacyIntent.putExtra("title","个人信息清单");
                startActivity(privacyIntent);
                break;
        }
    }

    private void clean() {
        // The no-argument Handler uses the looper of the calling thread, and clicks arrive on the
        // main thread. The caches are cleared first; the label change and success message follow after 2000 ms.
        promptDialog.showLoading("清理中...");
        CacheDataManager.clearAllCache(this);
        new Handler().postDelayed(() -> {
            // Sets a fixed label rather than asking CacheDataManager for the new size.
            tv_cache_number.setText("0b");
            promptDialog.showSuccess("清理成功");
        }, 2000);
    }

    private void startActivity(View view, String title, String keyword, String name, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("title", title);
        intent.putExtra("keyword", keyword);
        Pair<View, String> pair = new Pair<>(view, name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, pair);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * 更新
     */
    private void checkUpdate() {

        ReqVersion version = new ReqVersion();

        version.setAppId("idphoto2");
        version.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        version.setAppCode("1.2.7");
        version.setPackageName("com.welbedor.idphoto2");

        UpdateChecker.getInstance(this, version, true).checkForUpdates();
    }

    /**
     * 退出登录提示
     */
    private void tipLoginOut(String msg, String type) {
        if ("2".equals(type)) {
            SelectDialog.show(this, "温馨提示", msg, "确定", (dialogInterface, i) -> {
                loginOff();
            }, "取消", (dialogInterface, i) -> {

            }).setCanCancel(true);
        } else {
            SelectDialog.show(this, "温馨提示", msg, "确定", (dialogInterface, i) -> {
                loginOut();
            }, "取消", (dialogInterface, i) -> {

            }).setCanCancel(true);
        }
    }

    /**
     * 退出登录
     */
    public void loginOut() {
        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        signOut.setVisibility(View.GONE);
        view_exit_line.setVisibility(View.GONE);
        lly_logout.setVisibility(View.GONE);
        view_logout_line.setVisibility(View.GONE);

        UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, " onStart:" + share_media);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, " onComplete:" + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, " onError:" + share_media);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, " onCancel:" + share_media);
            }
        });

        finish();
    }

    /**
     * 注销
     */
    public void loginOff() {
        try {
            ReqUser userBean = new ReqUser();
            userBean.setAppId("idphoto2");
            // The token is read into the request here, before ResponseUtils.loginOut runs.
            userBean.setToken(SPUtils.getInstance().getString("login_token", ""));
            // The local logout waits for the server's answer: a failed request or a refused answer
            // shows the failure and keeps the user logged in.
            RequestGetUserInfo.userLogOff(userBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    promptDialog.showError("注销失败");
                }

                @Override
                public void onResponse(String s, int i) {
                    // The raw body is passed through getRealResponse before isSuccess judges it.
                    String realResponse = ResponseBaseUtils.getRealResponse(s);
                    Log.d("TAG", "onResponse: " + realResponse);
                    if (!ResponseUtils.isSuccess(realResponse)) {
                        promptDialog.showError("注销失败");
                        return;
                    }
                    ResponseUtils.loginOut();
                    UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onComplete(SHARE_MEDIA media, int code, Map<String, String> data) {

                        }

                        @Override
                        public void onStart(SHARE_MEDIA media) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA media, int code, Throwable error) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA media, int code) {
                        }
                    });
                    ResponseUtils.setUserDataUpdate("1");
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("注销失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK's authorization flows need activity results passed on to it here.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
