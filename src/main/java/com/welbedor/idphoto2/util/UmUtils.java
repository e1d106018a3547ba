/*
 * Finds the app's distribution channel name. A null context yields "test", and a non-empty channel
 * from PackerNg.getChannel is returned as is. Otherwise the "UMENG_CHANNEL" string is read from
 * the application's manifest meta-data.
 */
package com.welbedor.idphoto2.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.zsxf.framework.util.PackerNg.PackerNg;

public class UmUtils {

    public static String  getChannelName(Context context) {
        if (context == null) {
            return "test";
        }
        // Returned as "" when there is no meta-data bundle or the package lookup throws
        // NameNotFoundException; a bundle without the key makes getString yield null instead.
        String channelName = "";
        try {
            String channel = PackerNg.getChannel(context);
            if(!StringUtils.isEmpty(channel)){
                return channel;
            }else{
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
                        }
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UmUtils error:", "="+e.getMessage());
            e.printStackTrace();
        }
        return channelName;
    }
}
