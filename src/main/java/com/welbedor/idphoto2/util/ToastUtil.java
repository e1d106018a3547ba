/*
 * Shows short or long toasts while reusing Toast objects, so a new message replaces the text on
 * screen instead of queuing another toast. The four Context overloads share mToast and build it
 * from the caller's application context. showToast uses its own instance, built from
 * App.getContext(), so it needs no Context argument.
 */
package com.welbedor.idphoto2.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbedor.idphoto2.App;

public class ToastUtil {
    /**
     * Created on the first Context call and then reused, with its text and duration overwritten on
     * each later call.
     */
    private static Toast mToast = null;
    /**
     * Kept apart from mToast, so showToast and the Context overloads can each have a toast on
     * screen at once.
     */
    private static  Toast toast;// 将Toast定义为全局的
    /**
     * 短时间显示Toast
     * @param context
     * @param message
     */
    public static void show(Context context, int message) {
        if (null == mToast) {
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setText(message);
        }
        mToast.show();
    }

    /**
     * 短时间显示Toast
     * @param context
     * @param message
     */
    public static void show(Context context, String message) {
        // Only this overload ignores an empty message or a null context; the others dereference
        // context when mToast is still unset.
        if(TextUtils.isEmpty(message)) return;
        if(context == null) return;
        // 当toast为空时初始化,不为空时修改文字,以便于重复使用

        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(),
                    message, Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setText(message);
        }
        mToast.show();
    }

    /**
     * 长时间显示Toast
     * @param context
     * @param message
     */
    public static void showLong(Context context, int message) {
        if (null == mToast) {
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setText(message);
        }
        mToast.show();
    }
    /**
     * 长时间显示Toast
     * @param context
     * @param message
     */
    public static void showLong(Context context, String message) {
        if (null == mToast) {
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setText(message);
        }
        mToast.show();
    }

    public static void showToast(String text) {
        if(TextUtils.isEmpty(text)) return;
        // 当toast为空时初始化,不为空时修改文字,以便于重复使用
        if (toast == null) {
            // Each later call resets the duration to short, because the same instance is reused.
            toast = Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

}
