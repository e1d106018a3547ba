// Stand-in for the xinlan ImageEditor library (not served here; its filters are native): skin smoothing and whitening in Java.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {

    // 等级按 0–10 计（美颜页 SeekBar 的 max 应为 10），超过 10 按 10 算
    private static final float MAX_LEVEL = 10f;

    // 在 bitmap（可写的 ARGB_8888）上原地磨皮、美白
    public static void handleSmoothAndWhiteSkin(Bitmap bitmap, float smoothingValue, float whiteValue) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (smoothingValue > 0) {
            smooth(pixels, w, h, Math.min(smoothingValue, MAX_LEVEL) / MAX_LEVEL);
        }
        if (whiteValue > 0) {
            whiten(pixels, Math.min(whiteValue, MAX_LEVEL));
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    // 磨皮：取邻域均值，与原色差得越小混得越多（平坦的皮肤抹平，轮廓保留），strength 0–1
    private static void smooth(int[] px, int w, int h, float strength) {
        int radius = Math.max(1, Math.round(Math.min(w, h) * 0.01f * (1 + 2 * strength)));
        int n = w * h;
        int[][] mean = new int[3][n];
        int[][] tmp = new int[3][n];
        for (int c = 0; c < 3; c++) {
            int shift = 16 - 8 * c;
            // 横向窗口均值
            for (int y = 0; y < h; y++) {
                int row = y * w;
                int sum = 0;
                for (int x = 0; x <= Math.min(radius, w - 1); x++) {
                    sum += (px[row + x] >> shift) & 0xFF;
                }
                for (int x = 0; x < w; x++) {
                    int x0 = Math.max(0, x - radius);
                    int x1 = Math.min(w - 1, x + radius);
                    tmp[c][row + x] = sum / (x1 - x0 + 1);
                    if (x + radius + 1 < w) sum += (px[row + x + radius + 1] >> shift) & 0xFF;
                    if (x - radius >= 0) sum -= (px[row + x - radius] >> shift) & 0xFF;
                }
            }
            // 纵向窗口均值
            for (int x = 0; x < w; x++) {
                int sum = 0;
                for (int y = 0; y <= Math.min(radius, h - 1); y++) {
                    sum += tmp[c][y * w + x];
                }
                for (int y = 0; y < h; y++) {
                    int y0 = Math.max(0, y - radius);
                    int y1 = Math.min(h - 1, y + radius);
                    mean[c][y * w + x] = sum / (y1 - y0 + 1);
                    if (y + radius + 1 < h) sum += tmp[c][(y + radius + 1) * w + x];
                    if (y - radius >= 0) sum -= tmp[c][(y - radius) * w + x];
                }
            }
        }
        float sigma = 10 + 25 * strength;
        float sigma2 = sigma * sigma;
        for (int i = 0; i < n; i++) {
            int color = px[i];
            int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
            int dr = mean[0][i] - r, dg = mean[1][i] - g, db = mean[2][i] - b;
            float d2 = (dr * dr + dg * dg + db * db) / 3f;
            float k = strength * sigma2 / (sigma2 + d2);
            r = Math.round(r + dr * k);
            g = Math.round(g + dg * k);
            b = Math.round(b + db * k);
            px[i] = (color & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
    }

    // 美白：对数提亮曲线 v' = 255·log(1 + (β-1)·v/255) / log β，β 随等级增大
    private static void whiten(int[] px, float level) {
        double beta = 1 + level * 0.4;
        int[] curve = new int[256];
        for (int v = 0; v < 256; v++) {
            curve[v] = (int) Math.round(255 * Math.log(1 + (beta - 1) * v / 255.0) / Math.log(beta));
        }
        for (int i = 0; i < px.length; i++) {
            int color = px[i];
            px[i] = (color & 0xFF000000) | (curve[(color >> 16) & 0xFF] << 16)
                    | (curve[(color >> 8) & 0xFF] << 8) | curve[color & 0xFF];
        }
    }
}
