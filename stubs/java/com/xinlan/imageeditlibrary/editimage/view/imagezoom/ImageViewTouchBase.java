// Stand-in for the xinlan ImageEditor library (not served here): an ImageView whose picture is placed by a display type.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        NONE,           // 原始大小
        FIT_TO_SCREEN,  // 缩放到刚好放进 View
        FIT_IF_BIGGER   // 只在比 View 大时缩小
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(DisplayType type) {
        switch (type) {
            case NONE:
                setScaleType(ScaleType.CENTER);
                break;
            case FIT_TO_SCREEN:
                setScaleType(ScaleType.FIT_CENTER);
                break;
            case FIT_IF_BIGGER:
                setScaleType(ScaleType.CENTER_INSIDE);
                break;
        }
    }
}
