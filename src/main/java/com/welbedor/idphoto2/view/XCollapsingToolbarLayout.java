/*
 * Extends the material collapsing toolbar so that one registered listener hears when its scrim
 * switches between shown and hidden. setScrimsShown passes every call on to the parent and reports
 * only a real change of state.
 */
package com.welbedor.idphoto2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 折叠时通知监听者 scrim（遮罩）显示或隐藏
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private OnScrimsListener mListener;
    /**
     * The last scrim state that was reported. It starts false, so a first call that hides the
     * scrim reports nothing.
     */
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        if (mScrimsShown != shown) {
            mScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(this, shown);
            }
        }
    }

    public interface OnScrimsListener {
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
