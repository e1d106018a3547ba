// Stand-in for the lguipeng AnimCheckBox library (not served here): a round check box drawn with a tick, checked at start, toggled by a click.
package com.github.lguipeng.library.animcheckbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class AnimCheckBox extends View {

    private static final int CHECKED_COLOR = 0xFF1E88E5;

    // 与原库一致：默认选中
    private boolean checked = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * Draws the tick at once in its final state, without the stroke animation the library's view
     * plays on toggling.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float stroke = Math.max(2f, Math.min(w, h) / 12f);
        float radius = Math.min(w, h) / 2f - stroke;
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(CHECKED_COLOR);
            canvas.drawCircle(w / 2, h / 2, radius + stroke / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            tick.reset();
            tick.moveTo(w / 2 - radius * 0.5f, h / 2);
            tick.lineTo(w / 2 - radius * 0.1f, h / 2 + radius * 0.4f);
            tick.lineTo(w / 2 + radius * 0.5f, h / 2 - radius * 0.35f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(w / 2, h / 2, radius, paint);
        }
    }
}
