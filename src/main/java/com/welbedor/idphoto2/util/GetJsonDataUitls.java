/*
 * Reads a whole asset file as text and returns it as one string. Line breaks are lost, because
 * readLine strips them and the lines are joined with no separator.
 */
package com.welbedor.idphoto2.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.blankj.utilcode.util.CloseUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class GetJsonDataUitls {
    public static String getJson(Context context, String filename) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(filename)));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
            CloseUtils.closeIOQuietly(bf);
        } catch (Exception e) {
            // Errors are printed, not thrown; the text read so far is returned, which is empty if
            // the file could not be opened.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
