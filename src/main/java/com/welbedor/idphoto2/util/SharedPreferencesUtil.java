/*
 * Stores one string under a key in the private "config" preferences file, written in the
 * background by apply().
 */
package com.welbedor.idphoto2.util;

import android.content.Context;

public class SharedPreferencesUtil {
    private static final String FILE_NAME = "config";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
