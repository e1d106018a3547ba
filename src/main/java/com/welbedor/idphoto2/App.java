/*
 * Holds process-wide state for the app: onCreate initialises the utility library, keeps the
 * application context and reads the screen width once. initConfig must run only after privacy
 * consent; it installs the logger and the picker's image loader. exitAPP closes every screen and
 * then ends the process.
 */
package com.welbedor.idphoto2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.imagepicker.ImagePicker;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.welbedor.idphoto2.imageloader.GlideImageLoader1;

public class App extends Application {
    private static Context context;
    // 主界面，MainActivity 在 onCreate/onResume 里赋值
    public static Activity instance;
    // 屏幕宽度（px）
    public static int W;

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode 的自动初始化靠 ContentProvider，这里手动初始化（SPUtils 等依赖它）
        Utils.init(this);
        context = getApplicationContext();
        W = getResources().getDisplayMetrics().widthPixels;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 同意隐私协议之后的初始化
     */
    public static void initConfig() {
        // Each call adds another adapter, so calling initConfig twice would log every message
        // twice.
        Logger.addLogAdapter(new AndroidLogAdapter());
        //设置图片加载器
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader1());
    }

    /**
     * 退出应用：关闭所有页面并结束进程
     */
    public static void exitAPP() {
        if (instance != null) {
            instance.finish();
        }
        ActivityUtils.finishAllActivities();
        // Activities are finished first so they leave the back stack before the process is killed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
