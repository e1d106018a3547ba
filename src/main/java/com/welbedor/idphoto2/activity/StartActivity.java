/*
 * Runs the launch screen: once the user accepts the dialog shown on creation, it initialises app
 * services, sends a batch of remote config requests, and decides whether to show a splash ad
 * before moving on to MainActivity. Config values come back asynchronously through RequestConfig
 * callbacks and are cached in SPUtils under their keys, where other screens can read them. The
 * app.ad.switch response chooses between starting a platform splash ad and going straight to the
 * main screen. Navigation runs through goToMainActivity and toMainActivity, which share the
 * canJump flag with onResume and onPause, so MainActivity opens only while this screen is in the
 * foreground, and this screen finishes as soon as it opens it.
 */
package com.welbedor.idphoto2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welbedor.idphoto2.App;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.DeviceUuidFactory;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.config.InitUmConfig;
import com.welbedor.idphoto2.util.MusicBeanUtils;
import com.welbedor.idphoto2.util.PlatFormAdUtil;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.welbedor.idphoto2.view.YsDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.util.EmptyUtils;

import okhttp3.Call;

/**
 * @ClassName StartActivity.java
 * @Description 启动页activity
 **/
public class StartActivity extends AppCompatActivity {

    private static final String TAG = "StartActivity";
    private Context context;
    private Activity activity;
    // 是否允许跳转
    public boolean canJump = false;
    private FrameLayout mSplashContainer;  //开屏广告容器
    private ATSplashAd splashAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        StatusBarUtil.transparencyBar(this);
        mSplashContainer = findViewById(R.id.start_splash_container);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        this.context = this;
        this.activity = this;
        // Setup waits on this dialog. success runs initData and error exits the whole app, so no
        // config request is sent until the user responds.
        YsDialog.showYsDialog(context, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                initData();
            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });

    }

    /**
     * Requests are sent without waiting on each other, so their callbacks can arrive in any order.
     * Each getConfig or setBaiDuAI network error also schedules a jump to MainActivity,
     * independent of the ad decision.
     */
    private void initData() {
        //  友盟初始化配置
        InitUmConfig.init(this);
        App.initConfig();

        // 开始广告
        checkSplashAd();

        // 联系我们
        getConfig("app.contact.url");
        // 联系我们qq
        getConfig("app.contact.qq.url");
        // 百度AI
        setBaiDuAI("app.baidu.ai");

        // 设置qq群开关
        getConfig("app.qq.group.switch");

        // 设置群开关
        getConfig("app.wx.group.switch");

        // 最近使用
        getConfig("app.frequently.switch");

        //好评
        getConfig("app.positive.reviews");
        //备案
        getConfig("app.filing.switch");

        //VIP服务协议
        getConfig("app.vip.service.protocol");
        //VIP自动续费协议
        getConfig("app.renewal.agreement");

        // Runs right after the requests are sent, so the flag is set whether or not any of them
        // succeeds.
        MusicBeanUtils.setStartAd(true);

    }


    private void checkSplashAd() {
        //获取广告配置
        getConfigData("app.ad.switch");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so the user cannot leave the launch screen with Back while it
        // decides where to go.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME://home键
            case KeyEvent.KEYCODE_BACK://back键
                return true;
            default:
                return super.onKeyDown(keyCode, event);

        }
    }


    /**
     * 获取广告配置
     */
    private void getConfigData(String keyword) {
        try {
            ReqConfig config = new ReqConfig();
            config.setAppId("idphoto2");
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            config.setAppCode("1.2.7");
            config.setKeyword(keyword);
            // The device number prefers the stored app_aoid value and falls back to the device
            // UUID when that value is null or empty.
            String uuID = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String deviceNo = SPUtils.getInstance().getString("app_aoid");
            config.setDeviceNo(StringUtils.isEmpty(deviceNo) ? uuID : deviceNo);
            // Network errors, unsuccessful responses, and exceptions thrown while building the
            // request all fall through to goToMainActivity.
            RequestConfig.getData(config, new StringCallback() {
                //请求失败
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean adConfig = new Gson().fromJson(realResponse, ConfigBean.class);
                        // These defaults apply when the response has no data rows: switch -1, ad
                        // type csjad, payment switch -1. Only the first row is ever read.
                        String adSwitch = "-1";
                        String adType = "csjad";
                        String payType = "-1";
                        if (adConfig != null && adConfig.getData() != null && adConfig.getData().size() > 0) {
                            adSwitch = adConfig.getData().get(0).getConfigValue();
                            String type = adConfig.getData().get(0).getAdType();
                            payType = adConfig.getData().get(0).getPayType();
                            // A blank adType keeps the default. For example, a row with
                            // configValue 0 and an empty adType stores switch 0 and type csjad.
                            if (!EmptyUtils.isEmpty(type)) {
                                adType = type;
                            }
                        }
                        // The values are stored even when the defaults were used, so later reads
                        // of these three keys see the defaults rather than an earlier value.
                        SPUtils.getInstance().put("app.ad.switch", adSwitch);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        SPUtils.getInstance().put("app.pay.switch", payType);
                        Log.d(TAG, "getAppAdSwitch resutl= " + adSwitch);
                        // Only the exact string 0 turns the splash ad on; any other value,
                        // including the -1 default, goes straight to the main screen.
                        if ("0".equals(adSwitch)) {
                            getPlatformAd();
                        } else {
                            goToMainActivity();
                        }
                    } else {
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            goToMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as granted, because hasAllPermissionsGranted loops
        // over nothing. Any other request code, or any denial, opens this app's settings page and
        // closes the launch screen.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            checkSplashAd();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();

        }

    }

    /**
     * Returns false at the first denied entry; with no entries the loop never runs and the result
     * is true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 平台广告
     */
    private void getPlatformAd() {
        // Here, only an exception thrown while starting the ad falls back to the main screen.
        try {
            PlatFormAdUtil.getStartAd(this, mSplashContainer);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
            goToMainActivity();
        }
    }

    /**
     * Stores the first data row's configValue under configkey, or -1 when the response has no
     * rows. A non-success response writes nothing and keeps any earlier stored value.
     */
    private void getConfig(final String configkey) {
        try {
            ReqConfig config = new ReqConfig();
            config.setAppId("idphoto2");
            config.setKeyword(configkey);
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            config.setAppCode("1.2.7");

            RequestConfig.getData(config, new StringCallback() {
                //请求失败
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Log.d(TAG, "配置：" + realResponse);
                        ConfigBean config = new Gson().fromJson(realResponse, ConfigBean.class);
                        String configValue = "-1";
                        if (config != null && config.getData() != null && config.getData().size() > 0) {
                            configValue = config.getData().get(0).getConfigValue();
                        }
                        // The branches differ only for app.frequently.switch. Every key is stored
                        // under its own name, and that key also stores the row's remark under
                        // frequently.
                        if (configkey.equals("app.contact.url")) {
                            SPUtils.getInstance().put("app.contact.url", configValue);
                        } else if (configkey.equals("app.contact.qq.url")) {
                            SPUtils.getInstance().put("app.contact.qq.url", configValue);
                        } else if (configkey.equals("app.frequently.switch")) {
                            SPUtils.getInstance().put(configkey, configValue);
                            // This check is repeated because configValue may have fallen back to
                            // -1 with no row to take a remark from.
                            if (config != null && config.getData() != null && config.getData().size() > 0) {
                                SPUtils.getInstance().put("frequently", config.getData().get(0).getRemark());
                            }
                        } else {
                            SPUtils.getInstance().put(configkey, configValue);
                        }
                    }
                }
            });
        } catch (Exception e) {
            goToMainActivity();
        }
    }

    //设置AIapikey
    private void setBaiDuAI(String keyword) {
        try {
            final ReqConfig config = new ReqConfig();
            config.setAppId("idphoto2");
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            config.setAppCode("1.2.7");
            config.setKeyword(keyword);
            RequestConfig.getData(config, new StringCallback() {
                //请求失败

                @Override
                public void onError(Call call, Exception e, int id) {
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Log.d(TAG, "AI----------");
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            SPUtils.getInstance().put("app.baidu.ai.apikey", configBean.getData().get(0).getConfigValue());
                            SPUtils.getInstance().put("app.baidu.ai.secretKey", configBean.getData().get(0).getRemark());
                        }
                    }
                }
            });
        } catch (Exception e) {
            goToMainActivity();
        }
    }

    /**
     * Each call posts its own delayed toMainActivity, so several failures queue several attempts.
     * The 500 ms delay runs on the Looper of the thread that creates the Handler, which therefore
     * needs one.
     */
    private void goToMainActivity() {
        new Handler().postDelayed  (() -> toMainActivity(),  500);
    }

    /**
     * 去主界面
     */
    private void toMainActivity() {
        // 每个失败的配置请求都会来这里，主界面只打开一次
        if (isFinishing()) {
            return;
        }
        // A call made while canJump is false only sets it. For example, if an ad paused this
        // screen, onPause cleared the flag, this call sets it, and the next onResume performs the
        // jump.
        if (canJump) {
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            this.startActivity(intent);
            // Ad views are taken off the container before the activity finishes.
            mSplashContainer.removeAllViews();
            this.finish();
        } else {
            canJump = true;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canJump is still false, so this only sets it. A resume that follows
        // a toMainActivity call made while paused opens MainActivity.
        if (canJump) {
            this.startActivity(new Intent(StartActivity.this, MainActivity.class));
            this.finish();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that toMainActivity does not open MainActivity while this screen is in the
        // background; the jump waits for onResume.
        canJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }


}
