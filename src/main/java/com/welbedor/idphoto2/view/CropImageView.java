/*
 * Shows a bitmap scaled to fit and centred in the view, under a crop frame that the user can drag
 * or resize by its corners. The frame is kept in mCropRect in bitmap pixels. onDraw recomputes
 * mScale and the offsets from the current view size, and the touch code uses those last-drawn
 * values to convert between view and bitmap coordinates. Changing the image, the ratio or the
 * fixed-ratio flag resets the frame through resetCropRect, discarding what the user set.
 * getCroppedImage cuts the framed pixels out of the bitmap.
 */
package com.welbedor.idphoto2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪控件：居中显示图片，上面一个裁剪框（可固定宽高比），拖动框内移动，拖动四角缩放
 */
public class CropImageView extends View {

    /**
     * Corner indices 0..3 are used directly as touch modes, so TOUCH_MOVE and TOUCH_NONE must
     * differ from them.
     */
    private static final int TOUCH_NONE = -1;
    private static final int TOUCH_MOVE = 4;

    private Bitmap mBitmap;
    private boolean mFixAspectRatio;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    /**
     * The crop frame in bitmap pixels, so it does not depend on the view's size.
     */
    private final RectF mCropRect = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint();
    /**
     * Corner hit radius, 24dp in pixels. Divided by mScale, it also sets the smallest allowed
     * frame side.
     */
    private final float mTouchRadius;
    /**
     * Bitmap-to-view scale and offsets, written in onDraw and read during touches, so touch
     * handling relies on a prior draw.
     */
    private float mScale = 1;
    private float mOffsetX;
    private float mOffsetY;
    private int mTouchMode = TOUCH_NONE;
    /**
     * Last touch point in view pixels. Moves use the difference from it, so the frame follows the
     * finger step by step.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mShadowPaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetCropRect();
    }

    /**
     * 是否固定裁剪框宽高比
     */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    /**
     * 裁剪框宽高比 x:y
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        // When the ratio is fixed, both values are used as divisors in resetCropRect and
        // resizeFrame.
        resetCropRect();
    }

    /**
     * 返回裁剪框下的那部分图片；没有图片时返回 null
     */
    public Bitmap getCroppedImage(Context context) {
        if (mBitmap == null) {
            return null;
        }
        // Rounding, then clamping width and height to the right and bottom edges, keeps the region
        // inside the bitmap. For example, a frame from 100.4 to 900.6 on a 900 px wide bitmap
        // gives left 100 and width min(800, 800) = 800.
        int left = Math.round(mCropRect.left);
        int top = Math.round(mCropRect.top);
        int width = Math.min(Math.round(mCropRect.width()), mBitmap.getWidth() - left);
        int height = Math.min(Math.round(mCropRect.height()), mBitmap.getHeight() - top);
        // Math.max keeps each side at least 1 px.
        return Bitmap.createBitmap(mBitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    /**
     * Default frame: the whole image, or with a fixed ratio the largest centred rectangle of that ratio.
     */
    private void resetCropRect() {
        if (mBitmap == null) {
            return;
        }
        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();
        if (mFixAspectRatio) {
            // The longer side is cut to the ratio. For example, a 1000x800 bitmap at 1:1 has 1000
            // > 800, so the frame is 800x800 at left 100, top 0.
            if (width * mAspectRatioY > height * mAspectRatioX) {
                width = height * mAspectRatioX / mAspectRatioY;
            } else {
                height = width * mAspectRatioY / mAspectRatioX;
            }
        }
        float left = (mBitmap.getWidth() - width) / 2;
        float top = (mBitmap.getHeight() - height) / 2;
        mCropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // Fit the image into the view, centred.
        mScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        mOffsetX = (getWidth() - mBitmap.getWidth() * mScale) / 2;
        mOffsetY = (getHeight() - mBitmap.getHeight() * mScale) / 2;
        RectF image = new RectF(mOffsetX, mOffsetY, mOffsetX + mBitmap.getWidth() * mScale, mOffsetY + mBitmap.getHeight() * mScale);
        canvas.drawBitmap(mBitmap, null, image, null);
        RectF frame = new RectF(toViewX(mCropRect.left), toViewY(mCropRect.top), toViewX(mCropRect.right), toViewY(mCropRect.bottom));
        // Darken the image outside the frame, then draw the frame.
        canvas.drawRect(image.left, image.top, image.right, frame.top, mShadowPaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, mShadowPaint);
        // The side bands span only between the frame's top and bottom, because the top and bottom
        // bands already cover the full width.
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, mShadowPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, mShadowPaint);
        canvas.drawRect(frame, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            // Without an image no touches are taken, so they reach the parent.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchMode = findTouchMode(x, y);
                mLastX = x;
                mLastY = y;
                if (mTouchMode != TOUCH_NONE) {
                    // Stops a scrolling parent from taking over once the gesture has started on
                    // the frame.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false when the touch misses the frame means this view gets no more
                // events of that gesture.
                return mTouchMode != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == TOUCH_MOVE) {
                    // Deltas in view pixels are divided by mScale to become bitmap pixels.
                    moveFrame((x - mLastX) / mScale, (y - mLastY) / mScale);
                } else if (mTouchMode != TOUCH_NONE) {
                    // Resizing takes the absolute finger position in bitmap pixels, not a delta.
                    resizeFrame(mTouchMode, (x - mOffsetX) / mScale, (y - mOffsetY) / mScale);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The frame stays where it is, and only the mode is cleared.
                mTouchMode = TOUCH_NONE;
                return true;
        }
        return false;
    }

    /**
     * Corner 0..3 (left-top, right-top, left-bottom, right-bottom) when a corner is near, TOUCH_MOVE
     * inside the frame, otherwise TOUCH_NONE.
     */
    private int findTouchMode(float x, float y) {
        float[] xs = {toViewX(mCropRect.left), toViewX(mCropRect.right)};
        float[] ys = {toViewY(mCropRect.top), toViewY(mCropRect.bottom)};
        for (int corner = 0; corner < 4; corner++) {
            // corner % 2 picks left or right and corner / 2 picks top or bottom, so corner 2 is
            // (left, bottom). Corners are tested before the interior, so a touch near a corner but
            // inside the frame resizes.
            if (Math.hypot(x - xs[corner % 2], y - ys[corner / 2]) <= mTouchRadius) {
                return corner;
            }
        }
        if (x >= xs[0] && x <= xs[1] && y >= ys[0] && y <= ys[1]) {
            return TOUCH_MOVE;
        }
        return TOUCH_NONE;
    }

    private void moveFrame(float dx, float dy) {
        // Each delta is clamped to the room left before the edge, so the frame stops at the image
        // edge without changing size. For example, left at 10 with dx -25 moves only 10.
        dx = Math.max(-mCropRect.left, Math.min(dx, mBitmap.getWidth() - mCropRect.right));
        dy = Math.max(-mCropRect.top, Math.min(dy, mBitmap.getHeight() - mCropRect.bottom));
        mCropRect.offset(dx, dy);
    }

    /**
     * Drags a corner to (x, y) in bitmap pixels; the opposite corner stays put, the frame stays in the
     * image and keeps the ratio when it is fixed.
     */
    private void resizeFrame(int corner, float x, float y) {
        boolean right = corner % 2 == 1;
        boolean bottom = corner / 2 == 1;
        // The anchor is the opposite corner, read from the frame before this move.
        float anchorX = right ? mCropRect.left : mCropRect.right;
        float anchorY = bottom ? mCropRect.top : mCropRect.bottom;
        float minSize = mTouchRadius / mScale;
        float maxWidth = right ? mBitmap.getWidth() - anchorX : anchorX;
        float maxHeight = bottom ? mBitmap.getHeight() - anchorY : anchorY;
        // Each side is the finger's distance from the anchor, at least minSize and at most the
        // room to the image edge. The upper limit is applied last, so it wins when the room is
        // smaller than minSize.
        float width = Math.min(Math.max(right ? x - anchorX : anchorX - x, minSize), maxWidth);
        float height = Math.min(Math.max(bottom ? y - anchorY : anchorY - y, minSize), maxHeight);
        if (mFixAspectRatio) {
            // The side that is too long is shortened, so fitting the ratio only shrinks the frame.
            // For example, 300x300 at 3:4 gives 1200 > 900, so the width becomes 225.
            if (width * mAspectRatioY > height * mAspectRatioX) {
                width = height * mAspectRatioX / mAspectRatioY;
            } else {
                height = width * mAspectRatioY / mAspectRatioX;
            }
        }
        // The frame is rebuilt outward from the anchor, so the dragged corner moves and the
        // opposite corner stays put.
        float left = right ? anchorX : anchorX - width;
        float top = bottom ? anchorY : anchorY - height;
        mCropRect.set(left, top, left + width, top + height);
    }

    private float toViewX(float bitmapX) {
        // This is the inverse of the (x - mOffsetX) / mScale conversion used in onTouchEvent.
        return mOffsetX + bitmapX * mScale;
    }

    private float toViewY(float bitmapY) {
        return mOffsetY + bitmapY * mScale;
    }
}
