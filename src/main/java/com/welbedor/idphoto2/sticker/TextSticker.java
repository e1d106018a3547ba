/*
 * Sticker that draws a single line of text. Its box size comes from the paint's metrics and is
 * recomputed on every call rather than stored.
 */
package com.welbedor.idphoto2.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 文字贴纸
 */
public class TextSticker extends Sticker {

    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(String text, float textSize) {
        this.text = text;
        paint.setTextSize(textSize);
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        // The baseline sits at -ascent so that the text fills 0..getHeight().
        canvas.drawText(text, 0, -paint.ascent(), paint);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // Rounded up so the box is never narrower than the text. For example, 120.3 px gives 121.
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getHeight() {
        // ascent is negative, so descent - ascent is the full line height.
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }
}
