/*
 * Writes a bitmap to a JPEG file, then makes that file known to the system gallery.
 * saveImageToGallery is meant to run before notifySystemGallery on the same file.
 */
package com.welbedor.idphoto2.sticker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 贴纸图片保存工具
 */
public class StickerUtils {

    /**
     * 把图片以 JPEG(100) 写入文件
     */
    public static void saveImageToGallery(File file, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The stream is closed in finally even if compressing throws. An IOException reaches
            // the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 通知系统相册：插入媒体库并广播扫描文件
     */
    public static void notifySystemGallery(Context context, File file) {
        try {
            // A failed insert is only logged, and the scan broadcast below is still sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
