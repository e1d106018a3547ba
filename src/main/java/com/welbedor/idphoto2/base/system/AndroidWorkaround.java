/*
 * Makes an activity lay out behind the status and navigation bars and draw their backgrounds
 * itself, and, when a navigation bar is detected, keeps the content view's height equal to the
 * bottom of the visible window area. setNavbarColor first asks checkDeviceHasNavigationBar, then
 * may attach a helper instance to the content view, and then changes the window flags. Each helper
 * holds the view, its layout params and the last height it applied, and is reached only through
 * the layout listener it registers.
 */
package com.welbedor.idphoto2.base.system;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class AndroidWorkaround {

    public static void setNavbarColor(Activity activity){
        boolean hasNavigationBar = checkDeviceHasNavigationBar(activity);
        if(hasNavigationBar){
            //给FrameLayout进行适配
            View content = activity.findViewById(android.R.id.content);
            // Once the window lays out behind the navigation bar, this helper is what shrinks the
            // content back to the visible frame.
            assistActivity(content);
        }
        Window window = activity.getWindow();
        // The translucent flags are cleared so that FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS can take
        // effect, while the UI flags let the layout extend under both bars.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void assistActivity(View contentView) {
        new AndroidWorkaround(contentView);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidWorkaround(View contentView) {
        mChildOfContent = contentView;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The same params object is changed in place on each resize; the listener runs only on a
        // later layout pass, after this assignment.
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass applies a height; after that, height
        // changes only when it differs, which stops requestLayout from re-triggering this listener
        // forever.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge in window coordinates is used as the height, e.g. a visible frame ending
        // at 1794 on a 1920-pixel screen gives the content a height of 1794.
        return (r.bottom);
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // An id of 0 means the framework resource was not found, and the result stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A value of "1" forces false and "0" forces true; any other value, or a failed
            // reflective lookup, keeps the resource result.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;

    }
}
