/*
 * Sticker that draws a Drawable at its intrinsic size and places it on the canvas with the
 * inherited matrix.
 */
package com.welbedor.idphoto2.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * 图片贴纸（换装的衣服）
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are set once, at the intrinsic size, so the drawable fills the 0..width x
        // 0..height box that the matrix maps.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // save/concat/restore keeps this sticker's transform to its own draw, so the next sticker
        // starts from an untouched canvas.
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
