/*
 * Fetches ad placement data from the ad platform and passes it to the ad library for display.
 * getStartAd drives the launch screen: it shows a splash ad and, when that ad ends or cannot be
 * shown, starts MainActivity and finishes the current activity. getScreenAd loads a home-page
 * interstitial and does nothing on failure. Both skip ads for VIP users, build their request with
 * getReqPlatAdBean, and turn the reply into ad parameters with getAdParam, where null means no ad.
 */
package com.welbedor.idphoto2.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.welbedor.idphoto2.activity.MainActivity;
import com.welbedor.idphoto2.base.DeviceUuidFactory;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

/**
 * 平台广告：开屏广告与首页插屏广告
 */
public class PlatFormAdUtil {
    private static final String TAG = "PlatFormAdUtil";

    /**
     * 开屏广告。广告结束或没有广告时进入主界面并关闭启动页
     */
    public static void getStartAd(Activity activity, FrameLayout container) {
        // VIP users leave the launch screen at once, with no network request.
        if (ResponseUtils.isVipUser()) {
            toMainActivity(activity);
            return;
        }
        // A request error, an empty reply, and the ad's timeout, fail, error or close callbacks
        // each lead to toMainActivity.
        RequestPlatAd.getAdsenseData(getReqPlatAdBean(activity, "splash", "start", ""), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "ERROR:" + e.getMessage());
                toMainActivity(activity);
            }

            @Override
            public void onResponse(String response, int id) {
                ReqAdParamBean reqAdParamBean = getAdParam(response);
                if (reqAdParamBean == null) {
                    toMainActivity(activity);
                    return;
                }
                AdCommonUtils.sendAdRequest(reqAdParamBean, activity, activity, container, new AdCallBackListener() {
                    // A successful show does not move on. The launch screen is left through close,
                    // timeout or a failure.
                    @Override
                    public void success(String obj) {
                    }

                    @Override
                    public void onTimeout(String obj) {
                        toMainActivity(activity);
                    }

                    @Override
                    public void fail(String errorMsg) {
                        toMainActivity(activity);
                    }

                    @Override
                    public void error(String errorMsg) {
                        toMainActivity(activity);
                    }

                    @Override
                    public void close(String obj) {
                        toMainActivity(activity);
                    }
                });
            }
        });
    }

    /**
     * 首页插屏广告，没有广告时什么也不做
     */
    public static void getScreenAd(Activity activity, String adsenseCode, boolean preload) {
        // Skipped when the ad switch in InitAdConfig is off or the user is VIP. Errors below only
        // log.
        if (!InitAdConfig.isOpenFlag() || ResponseUtils.isVipUser()) {
            return;
        }
        RequestPlatAd.getAdsenseData(getReqPlatAdBean(activity, "inscreen", "index", adsenseCode), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "ERROR:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                ReqAdParamBean reqAdParamBean = getAdParam(response);
                if (reqAdParamBean != null) {
                    // No container or listener is passed here, and preload is forwarded as given.
                    AdCommonUtils.sendAdRequest(reqAdParamBean, activity, activity, null, null, preload);
                }
            }
        });
    }

    private static ReqPlatAdBean getReqPlatAdBean(Activity activity, String adType, String adPosition, String adsenseCode) {
        ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
        reqPlatAdBean.setAdType(adType);
        reqPlatAdBean.setAdPosition(adPosition);
        reqPlatAdBean.setAppId("idphoto2");
        // The channel comes from stored preferences, with a fixed fallback when none is stored.
        reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        reqPlatAdBean.setAppCode("1.2.7");
        reqPlatAdBean.setAdsenseCode(adsenseCode);
        String aoid = SPUtils.getInstance().getString("app_aoid");
        // The device number prefers the stored "app_aoid" value and falls back to the device UUID
        // when that value is empty or missing.
        reqPlatAdBean.setDeviceNo(!StringUtils.isEmpty(aoid) ? aoid
                : String.valueOf(DeviceUuidFactory.getInstance(activity).getDeviceUuid()));
        return reqPlatAdBean;
    }

    /**
     * 平台返回的广告参数，没有广告时为 null
     */
    private static ReqAdParamBean getAdParam(String response) {
        // The raw reply is unwrapped before its status is checked.
        String content = ResponseBaseUtils.getRealResponse(response);
        Log.d(TAG, "返回" + content);
        if (!ResponseUtils.isSuccess(content)) {
            return null;
        }
        RespPlatAdBean respPlatAdBean = new Gson().fromJson(content, RespPlatAdBean.class);
        // A reply that parses to nothing or carries no data means no ad.
        if (respPlatAdBean == null || respPlatAdBean.getData() == null) {
            return null;
        }
        ReqAdParamBean reqAdParamBean = respPlatAdBean.getData();
        // Both flags are switched off on the parameters before they reach the ad library.
        reqAdParamBean.setReqPermission(false);
        reqAdParamBean.setDownloadPopup(false);
        return reqAdParamBean;
    }

    private static void toMainActivity(Activity activity) {
        // Several callbacks above may run during one launch. After the first call the activity is
        // finishing, so later calls start nothing.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
