/*
 * Two bitmap helpers: one shrinks a bitmap proportionally to fit a box, the other re-encodes it as
 * JPEG at a given quality and decodes the result.
 */
package com.welbedor.idphoto2.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * 按比例缩小到 maxWidth x maxHeight 以内，本来就不超过时原样返回
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            // When no shrinking is needed, the same instance is returned, not a copy.
            return bitmap;
        }
        // For example, 4000x3000 into 1000x1000 gives scale 0.25 and a 1000x750 result. Math.max
        // keeps each side at least 1 px.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * 按质量（0-100）重新压缩成 JPEG 再解码
     */
    public static Bitmap compressImage(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
