// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Ad stand-in: no ad is ever filled; the listener hears the failure. */
public class AdCommonUtils {

    public static void sendAdRequest(ReqAdParamBean bean, Context context, Activity activity, ViewGroup container,
                                     AdCallBackListener listener) {
        sendAdRequest(bean, context, activity, container, listener, false);
    }

    public static void sendAdRequest(ReqAdParamBean bean, Context context, Activity activity, ViewGroup container,
                                     final AdCallBackListener listener, boolean preload) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.fail("no ad"));
        }
    }
}
