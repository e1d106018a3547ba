/*
 * Shows a TextView's text turned a quarter turn by measuring and laying it out with width and
 * height swapped, then rotating the canvas when drawing. BOTTOM vertical gravity makes the text
 * read upward instead of downward.
 */
package com.welbedor.idphoto2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 竖向文字控件
 */
public class VerticalTextView extends TextView {
    /**
     * False only when the declared vertical gravity was BOTTOM, which the constructor replaces
     * with TOP while keeping the horizontal part.
     */
    final boolean topDown;

    public VerticalTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final int gravity = getGravity();
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        } else
            topDown = true;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Example: text that needs 200 by 40 is measured with swapped specs and then reported as
        // 40 wide and 200 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(final int l, final int t, final int r, final int b) {
        // Keeps the top-left corner but swaps the extents, so getWidth and getHeight return the
        // unrotated text size.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

    @Override
    public void draw(final Canvas canvas) {
        if (topDown) {
            // Example: for a 40 by 200 slot, getHeight is 40, so after the 90 degree turn the text
            // reads downward with its top facing the right edge.
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }
        canvas.clipRect(0, 0, getWidth(), getHeight());
        super.draw(canvas);
    }
}
