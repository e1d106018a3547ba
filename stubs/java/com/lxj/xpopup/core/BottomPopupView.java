// Stand-in for the XPopup library (not served here): a popup pinned to the bottom of the screen, dragged down to close.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

public class BottomPopupView extends BasePopupView {

    private float downY;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onWindowCreated(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // 向下拖动超过三分之一高度就关闭，否则弹回
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDrag) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY() > getHeight() / 3f) {
                    dismiss();
                }
                setTranslationY(0);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
