/*
 * Corner-icon handler that deletes the selected sticker when the finger lifts. Press and move do
 * nothing, so a touch on this icon acts on release.
 */
package com.welbedor.idphoto2.sticker;

import android.view.MotionEvent;

/**
 * 删除图标：抬起时删除当前贴纸
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
