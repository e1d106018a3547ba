/*
 * Sets status bar colour and layout flags on an activity window, and sizes a placeholder view to
 * the status bar height. transparencyBar lets content draw under the bar, and setMyBarHeight then
 * pushes the page below it.
 */
package com.welbedor.idphoto2.base.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 沉浸式状态栏：内容画到状态栏下面，页面顶部的占位 View 用状态栏高度撑开
 */
public class StatusBarUtil {

    public static void setNavbarColor(Activity activity) {
        AndroidWorkaround.setNavbarColor(activity);
    }

    /**
     * 状态栏背景色，文字图标用深色
     */
    public static void setStatusBar(Activity activity, @ColorRes int colorId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        View decorView = window.getDecorView();
        // ORs the flag in so that flags already set on the decor view are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 透明状态栏
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These flags replace any earlier ones, so calling this after setStatusBar drops its
        // dark-icon flag; call order matters.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 顶部占位 View 的高度设为状态栏高度
     */
    public static void setMyBarHeight(View topBar, Context context) {
        // The view must already have layout params, as it does once inflated into a parent;
        // otherwise this is null.
        ViewGroup.LayoutParams layoutParams = topBar.getLayoutParams();
        layoutParams.height = getStatusBarHeight(context);
        topBar.setLayoutParams(layoutParams);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
