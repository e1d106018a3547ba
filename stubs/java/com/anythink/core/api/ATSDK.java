// Stand-in for the AnyThink (TopOn) ad SDK (not served here): init only records the app's ids; no ad is ever filled.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    private static String appId;
    private static String appKey;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }
}
