/*
 * Down, move and up callbacks for a gesture that starts on a sticker's corner icon, each given the
 * owning view.
 */
package com.welbedor.idphoto2.sticker;

import android.view.MotionEvent;

/**
 * 贴纸角上图标的触摸事件
 */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
