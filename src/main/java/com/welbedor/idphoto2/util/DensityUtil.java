/*
 * Converts pixels to dp by dividing by screen density, rounding half up: 30 px at density 2 gives
 * 15.
 */
package com.welbedor.idphoto2.util;

import android.content.Context;

public class DensityUtil {

    /**
     * px 转 dp（四舍五入）
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
