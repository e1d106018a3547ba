/*
 * Draws stickers over the child views and lets one finger select, drag, zoom and delete them. The
 * list order of stickers is the draw order, and handlingSticker is the selection, shown with a
 * border and corner icons unless the view is locked. onInterceptTouchEvent claims down events that
 * land on a sticker or icon. onTouchEvent then picks icon or drag mode, applies each move against
 * the matrix captured at touch-down, and on release hands off to the icon or reports a click,
 * double tap or finished drag to the listener. Icon handlers call back into zoomCurrentSticker,
 * zoomFinished and removeCurrentSticker.
 */
package com.welbedor.idphoto2.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸控件：在子控件（证件照）上面画贴纸，单指拖动贴纸，角上图标删除、缩放
 */
public class StickerView extends FrameLayout {

    /**
     * MODE_NONE means no gesture, MODE_DRAG moves the selected sticker, and MODE_ICON forwards the
     * gesture to the icon that was pressed.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;
    /**
     * Largest gap in milliseconds between the releases of two clicks that still counts as a double
     * tap.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 200;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the selected sticker's matrix at touch-down. Each move rebuilds moveMatrix from it, so
     * a gesture is always relative to where it began and offsets do not pile up.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Hit and draw radius of the corner icons: 12dp in pixels, for example 36 px at density 3.
     */
    private final float iconRadius;
    private final int touchSlop;

    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener onStickerOperationListener;
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private int currentMode = MODE_NONE;
    private float downX;
    private float downY;
    /**
     * Sticker centre and finger-to-centre distance, both captured when an icon is pressed. They
     * are the fixed reference for zooming.
     */
    private PointF midPoint = new PointF();
    private float oldDistance;
    /**
     * Uptime of the previous click's release. It starts at 0.
     */
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(density);
        iconPaint.setColor(Color.GRAY);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the stickers appear on top of the photo.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null && !locked) {
            // Border through the four corners, then each icon on the corner its gravity names.
            float[] p = handlingSticker.getMappedBoundPoints();
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
            for (BitmapStickerIcon icon : icons) {
                // Gravity indexes the corner array of 8 values, so it must be 0..3. The positions
                // set here are what findIcon hit-tests, so icons can only be hit after a draw that
                // had a selection.
                icon.setPosition(p[icon.getGravity() * 2], p[icon.getGravity() * 2 + 1]);
                icon.draw(canvas, iconRadius, iconPaint);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches on a sticker or an icon belong to this view, not to the photo below.
        if (!locked && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true takes the gesture away from the children, and its later events come
            // to onTouchEvent. Touches elsewhere pass through.
            return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Icons are tested first. findIcon returns null when nothing is selected, so
                // handlingSticker is non-null in the icon branch.
                currentIcon = findIcon(downX, downY);
                if (currentIcon != null) {
                    currentMode = MODE_ICON;
                    downMatrix.set(handlingSticker.getMatrix());
                    // The centre is captured once per gesture, so zooming scales about the centre
                    // as it was at touch-down.
                    midPoint = handlingSticker.getMappedCenterPoint();
                    oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
                    currentIcon.onActionDown(this, event);
                } else {
                    // A touch on another sticker selects it, and a touch on empty space clears the
                    // selection.
                    handlingSticker = findSticker(downX, downY);
                    if (handlingSticker == null) {
                        currentMode = MODE_NONE;
                        invalidate();
                        // Returning false on down means this view gets no more events of the
                        // gesture.
                        return false;
                    }
                    currentMode = MODE_DRAG;
                    downMatrix.set(handlingSticker.getMatrix());
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchedDown(handlingSticker);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentMode == MODE_DRAG && handlingSticker != null) {
                    moveMatrix.set(downMatrix);
                    // The offset is measured from the down point. For example, down at (100,100)
                    // and now at (130,90) gives downMatrix shifted by (30,-10).
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    handlingSticker.setMatrix(moveMatrix);
                    if (constrained) {
                        // Runs after setMatrix because it posts its correction onto the sticker's
                        // own matrix.
                        constrainSticker(handlingSticker);
                    }
                } else if (currentMode == MODE_ICON && currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (currentMode == MODE_ICON && currentIcon != null) {
                    currentIcon.onActionUp(this, event);
                } else if (currentMode == MODE_DRAG && handlingSticker != null && onStickerOperationListener != null) {
                    // It is a click only if the finger stayed within touchSlop on both axes.
                    // Otherwise the gesture is reported as a finished drag.
                    if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                        long now = SystemClock.uptimeMillis();
                        // Both clicks report onStickerClicked. The second also reports a double
                        // tap when its release comes less than 200 ms after the first.
                        if (now - lastClickTime < DOUBLE_TAP_TIMEOUT && handlingSticker != null) {
                            onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                        }
                        lastClickTime = now;
                    } else {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    }
                }
                // Only the gesture state is reset. The sticker stays selected.
                currentMode = MODE_NONE;
                currentIcon = null;
                invalidate();
                return true;
        }
        // Any other action, including extra pointers, is consumed without changing state.
        return true;
    }

    /**
     * 缩放图标拖动时调用：按手指到贴纸中心的距离与按下时之比缩放
     */
    public void zoomCurrentSticker(MotionEvent event) {
        if (handlingSticker != null && oldDistance > 0) {
            // For example, pressed 100 px from the centre and now 150 px away gives scale 1.5,
            // applied to the down-time matrix.
            float scale = distance(midPoint.x, midPoint.y, event.getX(), event.getY()) / oldDistance;
            moveMatrix.set(downMatrix);
            moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            handlingSticker.setMatrix(moveMatrix);
        }
    }

    public void zoomFinished() {
        if (handlingSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerZoomFinished(handlingSticker);
        }
    }

    public void removeCurrentSticker() {
        // Does nothing when nothing is selected, because remove rejects null.
        remove(handlingSticker);
    }

    public boolean remove(Sticker sticker) {
        // Returns false for null or for a sticker not in the list, and the listener is not told in
        // that case.
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        invalidate();
        return true;
    }

    public void removeAllStickers() {
        // The listener gets no onStickerDeleted calls here.
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    /**
     * 添加贴纸：缩放到控件宽度以内（高度也不超出），水平居中贴在底部（衣服在人像下方）
     */
    public StickerView addSticker(Sticker sticker) {
        Matrix matrix = new Matrix();
        // If the view is not laid out yet or the sticker has no positive size, the sticker keeps
        // the identity matrix.
        if (getWidth() > 0 && getHeight() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            // For example, a 1000x800 view with a 500x500 sticker gives min(2, 1.6) = 1.6. The
            // sticker becomes 800x800 and is translated to x = 100, y = 0, which is
            // bottom-aligned.
            float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, getHeight() - sticker.getHeight() * scale);
        }
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        // The newly added sticker becomes the selection.
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    /**
     * 用 sticker 替换当前选中的贴纸，保留其位置和大小
     */
    public boolean replace(Sticker sticker) {
        if (handlingSticker == null || sticker == null) {
            return false;
        }
        // setMatrix copies the values, so the new sticker takes over the old transform. Its own
        // content size decides the resulting box.
        sticker.setMatrix(handlingSticker.getMatrix());
        // Keeping the list position keeps the draw order unchanged.
        stickers.set(stickers.indexOf(handlingSticker), sticker);
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    /**
     * 把控件（子控件和贴纸，不含选中框和图标）画成一张图片
     */
    public Bitmap createBitmap() {
        // Clearing the selection keeps the border and icons out of the image, and it stays cleared
        // afterwards. The view must have a non-zero size, because Bitmap.createBitmap rejects zero
        // dimensions.
        handlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        // The icons are copied into this view's own list.
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * When locked, the border and icons are hidden and touches go to the superclass.
     */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    /**
     * The constraint applies only while dragging.
     */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
        return this;
    }

    /**
     * Keeps the sticker's centre inside the view.
     */
    private void constrainSticker(Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        // The centre is pushed back to the nearest edge: a centre x of -30 gives dx = 30, and x =
        // width + 20 gives dx = -20.
        float dx = Math.max(0, -center.x) - Math.max(0, center.x - getWidth());
        float dy = Math.max(0, -center.y) - Math.max(0, center.y - getHeight());
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            // The first icon in list order wins where icons overlap.
            if (icon.contains(x, y, iconRadius)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * The topmost sticker under the point: stickers are drawn in list order, so search backwards.
     */
    private Sticker findSticker(float x, float y) {
        // Searching backwards from the last-drawn sticker picks the topmost one under the point.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
