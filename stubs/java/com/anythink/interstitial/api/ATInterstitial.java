// Stand-in for the AnyThink (TopOn) ad SDK (not served here): an interstitial that is never filled; load() reports the failure.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    // 没有广告可填充：在主线程回调加载失败
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(new AdError("4001", "no ad filled for placement " + placementId));
                }
            }
        });
    }

    /**
     * Always false here, whereas the SDK reports true once an ad has loaded, so code that checks
     * it first never calls show.
     */
    public boolean isAdReady() {
        return false;
    }

    // 没有已加载的广告，不显示任何内容
    public void show(Activity activity) {
    }
}
