// Stand-in for the AnyThink (TopOn) ad SDK (not served here): a splash ad that is never filled; loadAd() reports onNoAdError.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

public class ATSplashAd {

    private final String placementId;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    // 没有广告可填充：在主线程回调 onNoAdError
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAdError(new AdError("4001", "no ad filled for placement " + placementId));
                }
            }
        });
    }

    /**
     * Always false here, while the SDK turns it true after a splash ad loads, so code gated on it
     * never shows one.
     */
    public boolean isAdReady() {
        return false;
    }

    // 没有已加载的广告，不显示任何内容
    public void show(Activity activity, ViewGroup container) {
    }
}
