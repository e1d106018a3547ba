/*
 * Corner-icon handler that turns a drag into zooming. Each move calls zoomCurrentSticker, and
 * lifting calls zoomFinished to notify the listener.
 */
package com.welbedor.idphoto2.sticker;

import android.view.MotionEvent;

/**
 * 缩放图标：拖动时按到贴纸中心的距离缩放当前贴纸
 */
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.zoomFinished();
    }
}
