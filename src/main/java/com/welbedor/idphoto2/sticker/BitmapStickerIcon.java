/*
 * A circular touch target drawn at a corner of a selected sticker. Its owner places it with
 * setPosition, draws it, and hit-tests touches with contains. Touch events are forwarded to the
 * handler set by setIconEvent.
 */
package com.welbedor.idphoto2.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * 贴纸选中时画在角上的图标（删除、缩放），gravity 决定画在哪个角
 */
public class BitmapStickerIcon implements StickerIconEvent {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    private float x;
    /**
     * Centre of the icon in canvas pixels; it stays at 0,0 until setPosition is called.
     */
    private float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public int getGravity() {
        return gravity;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas, float radius, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
        // The drawable fills a square as wide as the radius, centred on the circle; for example,
        // x=100, y=100, radius=30 gives bounds from 85 to 115.
        drawable.setBounds((int) (x - radius / 2), (int) (y - radius / 2), (int) (x + radius / 2), (int) (y + radius / 2));
        drawable.draw(canvas);
    }

    public boolean contains(float px, float py, float radius) {
        float dx = px - x;
        float dy = py - y;
        // Compares squared distances to avoid a square root; a point exactly on the edge counts as
        // inside.
        return dx * dx + dy * dy <= radius * radius;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        // With no handler set, the event is ignored.
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }
}
