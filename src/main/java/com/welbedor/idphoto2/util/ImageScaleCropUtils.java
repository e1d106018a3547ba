/*
 * Crops bitmaps to a target aspect ratio. The ratio helpers work out, from the source size, the
 * largest box with the wanted ratio and pass it to centerCrop. centerCrop uses only that box's
 * ratio to cut a centered region spanning either the full height or the full width. A separate
 * overload cuts a head-and-shoulders region from body landmarks, treating their coordinates as
 * bitmap pixels.
 */
package com.welbedor.idphoto2.util;

import android.graphics.Bitmap;

import com.welbedor.idphoto2.bean.PersonInfo;

public class ImageScaleCropUtils {

    public static Bitmap centerScaleCrop(Bitmap bitmap, int width, int height) {
        int dw = bitmap.getWidth();
        int dh = bitmap.getHeight();
        // A source wider than the target keeps its height and narrows its width; otherwise it
        // keeps its width and reduces its height. For example, a 1000x500 bitmap with a 295x413
        // target: 2.0 > 0.714, so dw = 500*295/413 = 357 in integer division.
        if ((float)dw / dh > (float)width * 1.0f / (float)height) {
            dw = dh * width / height;
        } else {
            dh = dw * height / width;
        }

        return centerCrop(bitmap, dw, dh);

    }

    public static Bitmap centerScaleCrop(Bitmap bitmap, int width, int height,PersonInfo.BodyPartsBean bodyPartsBeans) {
        int dw = bitmap.getWidth();
        int dh = bitmap.getHeight();
        if ((float)dw / dh > (float)width * 1.0f / (float)height) {
            dw = dh * width / height;
        } else {
            dh = dw * height / width;
        }

        return centerCrop(bitmap, dw, dh,bodyPartsBeans);

    }

    /**
     * For example, a 1600x900 bitmap has ratio 1.78 > 1.33, so dw = 900*4/3 = 1200, and centerCrop
     * cuts 1200x900 starting at x = 200.
     */
    public static Bitmap centerCrop4To3(Bitmap bitmap) {
        int dw = bitmap.getWidth();
        int dh = bitmap.getHeight();
        if ((float)dw / dh > 4.0f / 3.0f) {
            dw = dh * 4 / 3;
        } else {
            dh = dw * 3 / 4;
        }

        return centerCrop(bitmap, dw, dh);
    }



    public static Bitmap centerCrop16To9(Bitmap bitmap) {
        int dw = bitmap.getWidth();
        int dh = bitmap.getHeight();
        if ((float)dw / dh > 16.0f / 9.0f) {
            dw = dh * 16 / 9;
        } else {
            dh = dw * 9 / 16;
        }

        return centerCrop(bitmap, dw, dh);
    }

    public static Bitmap centerCrop(Bitmap bitmap, int dw, int dh) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float sw = 1f * w;
        float sh = 1f * h;
        float srcRatio = sw / sh;
        float dstRatio = 1f * dw / dh;

        int x = 0;
        int y = 0;
        // Ratios are compared as floats, so only exact equality returns the input bitmap itself;
        // any other case builds a new one.
        if (srcRatio == dstRatio) {
            return bitmap;
        } else if (srcRatio > dstRatio) {
            // The (int) casts truncate, so float rounding can leave the cut one pixel short. The
            // offset halves the leftover, so any odd pixel goes to the right or bottom edge.
            w = (int)(dstRatio * sh);
            x = (bitmap.getWidth() - w) / 2;
        } else {
            h = (int) (sw / dstRatio);
            y = (bitmap.getHeight() - h) / 2;
        }

        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }


    public static Bitmap centerCrop(Bitmap bitmap, int dw, int dh, PersonInfo.BodyPartsBean bodyPartsBeans) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float sw = 1f * w;
        float sh = 1f * h;
        float srcRatio = sw / sh;
        float dstRatio = 1f * dw / dh;

        int x = 0;
        int y = 0;
        if (srcRatio == dstRatio) {
            return bitmap;
        } else if (srcRatio > dstRatio) {
            w = (int)(dstRatio * sh);
            x = (bitmap.getWidth() - w) / 2;
        } else {
            h = (int) (sw / dstRatio);
            y = (bitmap.getHeight() - h) / 2;
        }


        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }






    public static Bitmap centerCrop(Bitmap bitmap,PersonInfo.BodyPartsBean bodyPartsBeans) {
        int cutWidth;
        int cutHeight;
        int x;
        int y;


        PersonInfo.Item topHead = bodyPartsBeans.getTop_head();
        PersonInfo.Item  leftShoulder = bodyPartsBeans.getLeft_shoulder();
        PersonInfo.Item rightShoulder = bodyPartsBeans.getRight_shoulder();
        PersonInfo.Item nose = bodyPartsBeans.getNose();

        // The box starts 10 px left of the right shoulder and 10 px above the head top. Its width
        // is twice the nose's horizontal distance from the right shoulder, and its height runs
        // from the head top to the shoulders' mean y, so it ends 10 px above that mean. Example:
        // right shoulder (100,400), left shoulder (300,420), nose x 200, head top y 80 give origin
        // (90,70), width 200, height 330.
        int firstCutPointX = (int) (rightShoulder.getX() - 10.0);
        int firstCutPointY = (int) (topHead.getY() - 10.0);

        int secondCutPointX = (int) ((nose.getX() - rightShoulder.getX()) * 2.0);
        int secondCutPointY = (int) ((rightShoulder.getY() + leftShoulder.getY()) / 2.0 - topHead.getY());

        x = firstCutPointX;
        y = firstCutPointY;
        cutHeight = secondCutPointY;
        cutWidth = secondCutPointX;


        // Origin is clamped to 0 and the size is capped at what the bitmap holds past the origin
        // before cropping.
        x = x <=0? 0 : x;
        y = y>= 0 ? y:0;
        cutHeight = cutHeight <=bitmap.getHeight() - y ? cutHeight:bitmap.getHeight() - y;
        cutWidth = cutWidth <=bitmap.getWidth() - x ? cutWidth : bitmap.getWidth() - x;

        return Bitmap.createBitmap(bitmap, x, y, cutWidth, cutHeight);
    }



}
