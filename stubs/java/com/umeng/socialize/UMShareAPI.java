// Stand-in for the Umeng share/login SDK (not served here): neither WeChat nor QQ is installed, so every request ends in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    // action 值：1 删除授权，2 获取用户资料
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notInstalled(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notInstalled(platform, ACTION_DELETE, listener);
    }

    // 没有待处理的授权，无事可做
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Every request here ends in onStart and then onError, posted to the main looper, whether or
     * not the platform's app is installed, unlike Umeng's SDK, which asks the installed app to
     * sign in.
     */
    private void notInstalled(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, action, new IllegalStateException("没有安装应用: " + platform));
            }
        });
    }
}
