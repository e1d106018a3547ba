/*
 * Typed accessors for three values in the default SharedPreferences store: "function" and "funcId"
 * default to 0, and "startAd" defaults to true, so it stays on until set to false.
 */
package com.welbedor.idphoto2.util;

import com.blankj.utilcode.util.SPUtils;

public class MusicBeanUtils {
    public static int getUserFunction() {
        return SPUtils.getInstance().getInt("function", 0);
    }

    public static void setUserFunction(int function) {
        SPUtils.getInstance().put("function", function);
    }

    public static long getFuncId() {
        return SPUtils.getInstance().getLong("funcId", 0L);
    }

    public static void setFuncId(long funcId) {
        SPUtils.getInstance().put("funcId", funcId);
    }

    public static boolean getStartAd() {
        return SPUtils.getInstance().getBoolean("startAd", true);
    }

    public static void setStartAd(boolean value) {
        SPUtils.getInstance().put("startAd", value);
    }
}
