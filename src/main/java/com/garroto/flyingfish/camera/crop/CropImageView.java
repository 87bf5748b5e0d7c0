/*
 * Lets the user choose a crop rectangle over a bitmap and cuts that region out at full resolution.
 * Two rectangles in view coordinates drive everything: mImageRect, where the scaled bitmap is
 * drawn, and mCropRect, the frame. resetCropRect rebuilds both whenever the bitmap, the aspect
 * settings or the view size change; touch handling then only moves or resizes mCropRect within
 * mImageRect, and getCroppedImage maps the frame back to bitmap pixels through the single scale
 * between the two.
 */
package com.garroto.flyingfish.camera.crop;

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
 * Shows a bitmap fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it; dragging a corner resizes it, keeping the aspect ratio when that is fixed. The frame always
 * stays on the image.
 */
public class CropImageView extends View {

    /**
     * Semi-transparent black, drawn over the image outside the frame.
     */
    private static final int DIM_COLOR = 0x99000000;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance in pixels (24dp) within which a touch grabs a corner.
     */
    private final float mTouchRadius;
    /**
     * Smallest frame side in pixels (48dp) when resizing, unless the image leaves less room than
     * that.
     */
    private final float mMinSize;

    private Bitmap mBitmap;
    /** Where the bitmap is drawn, in view coordinates. */
    private final RectF mImageRect = new RectF();
    /** The crop frame, in view coordinates, always inside mImageRect. */
    private final RectF mCropRect = new RectF();
    private boolean mFixedAspectRatio;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;

    /** -1 while moving the frame, 0..3 (left-top, right-top, left-bottom, right-bottom) while resizing, -2 idle. */
    private int mDragCorner = -2;
    /**
     * Position of the previous event, so each move applies only the change since then.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 48 * density;
        mDimPaint.setColor(DIM_COLOR);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        mFixedAspectRatio = fixedAspectRatio;
        // Every setter rebuilds the frame, discarding wherever the user had dragged it.
        resetCropRect();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        resetCropRect();
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The bitmap is drawn and cropped from directly, not copied; onDraw skips it once it has
        // been recycled.
        mBitmap = bitmap;
        resetCropRect();
    }

    /**
     * The part of the bitmap under the frame, at the bitmap's own resolution; null without a
     * bitmap.
     */
    public Bitmap getCroppedImage() {
        // mImageRect stays empty until the view has a size, so a crop requested before layout also
        // gives null.
        if (mBitmap == null || mImageRect.isEmpty()) {
            return null;
        }
        // One scale serves both axes because the bitmap is drawn uniformly scaled. Example: a 2000
        // px wide bitmap shown 500 px wide gives scale 4, so a frame starting 50 px right of the
        // image's left edge starts at x = 200 in the bitmap.
        final float scale = mBitmap.getWidth() / mImageRect.width();
        final int x = Math.max(0, Math.round((mCropRect.left - mImageRect.left) * scale));
        final int y = Math.max(0, Math.round((mCropRect.top - mImageRect.top) * scale));
        // Clamped so rounding never runs past the bitmap's edge, and to at least 1 because
        // createBitmap rejects a zero size.
        final int width = Math.max(1, Math.min(mBitmap.getWidth() - x, Math.round(mCropRect.width() * scale)));
        final int height = Math.max(1, Math.min(mBitmap.getHeight() - y, Math.round(mCropRect.height() * scale)));
        return Bitmap.createBitmap(mBitmap, x, y, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a new size starts a fresh frame.
        resetCropRect();
    }

    /**
     * Fits the bitmap into the view and puts the largest frame of the ratio in its middle.
     */
    private void resetCropRect() {
        // Both rectangles stay empty without a bitmap or before layout, which turns off drawing,
        // touch and cropping.
        mImageRect.setEmpty();
        mCropRect.setEmpty();
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Example: a 1000 x 500 bitmap in a 400 x 400 view gives scale min(0.4, 0.8) = 0.4, so
            // the image is 400 x 200, placed at (0, 100)-(400, 300).
            final float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
            final float w = mBitmap.getWidth() * scale;
            final float h = mBitmap.getHeight() * scale;
            mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            float cropW = w;
            float cropH = h;
            if (mFixedAspectRatio) {
                final float ratio = (float) mAspectRatioX / mAspectRatioY;
                // Shrinks whichever side is too long for the ratio: for that 400 x 200 image at
                // 1:1, 2 > 1, so cropW becomes 200 and the frame is a centered 200 x 200.
                if (cropW / cropH > ratio) {
                    cropW = cropH * ratio;
                } else {
                    cropH = cropW / ratio;
                }
            }
            mCropRect.set(mImageRect.centerX() - cropW / 2, mImageRect.centerY() - cropH / 2,
                    mImageRect.centerX() + cropW / 2, mImageRect.centerY() + cropH / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled() || mImageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, mBitmapPaint);
        // Four strips dim the image around the frame: full width above and below it, then left and
        // right only between its top and bottom, so no area is dimmed twice.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCropRect.top, mDimPaint);
        canvas.drawRect(mImageRect.left, mCropRect.bottom, mImageRect.right, mImageRect.bottom, mDimPaint);
        canvas.drawRect(mImageRect.left, mCropRect.top, mCropRect.left, mCropRect.bottom, mDimPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, mImageRect.right, mCropRect.bottom, mDimPaint);
        canvas.drawRect(mCropRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropRect.isEmpty()) {
            // Refusing the down event leaves the whole gesture to other views while there is no
            // frame.
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tried before the interior because each corner's touch circle reaches
                // both inside and outside the frame.
                mDragCorner = findCorner(x, y);
                if (mDragCorner == -2 && mCropRect.contains(x, y)) {
                    mDragCorner = -1;
                }
                mLastX = x;
                mLastY = y;
                // A touch outside the frame and its corners is not consumed, so this view gets no
                // further events of that gesture.
                return mDragCorner != -2;
            case MotionEvent.ACTION_MOVE:
                if (mDragCorner == -1) {
                    move(x - mLastX, y - mLastY);
                } else if (mDragCorner >= 0) {
                    resize(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragCorner = -2;
                return true;
            default:
                return true;
        }
    }

    private int findCorner(float x, float y) {
        final float[][] corners = {
                {mCropRect.left, mCropRect.top}, {mCropRect.right, mCropRect.top},
                {mCropRect.left, mCropRect.bottom}, {mCropRect.right, mCropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tried in order 0 to 3, so on a frame small enough for their circles to
            // overlap, the first match wins.
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= mTouchRadius) {
                return i;
            }
        }
        return -2;
    }

    private void move(float dx, float dy) {
        // The step is clamped to the room left on each side, so the frame stops at the image edge
        // instead of passing it or shrinking. Example: with the frame 10 px from the image's left
        // edge, dx = -30 becomes -10.
        dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, dx));
        dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, dy));
        mCropRect.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to (x, y) while the opposite corner stays put.
     */
    private void resize(float x, float y) {
        // Corners 0 and 2 are on the left and 0 and 1 on top; the corner opposite the dragged one
        // is the anchor.
        final boolean left = mDragCorner == 0 || mDragCorner == 2;
        final boolean top = mDragCorner == 0 || mDragCorner == 1;
        final float anchorX = left ? mCropRect.right : mCropRect.left;
        final float anchorY = top ? mCropRect.bottom : mCropRect.top;
        // maxW and maxH are the room from the anchor to the image edge in the drag direction.
        final float maxW = left ? anchorX - mImageRect.left : mImageRect.right - anchorX;
        final float maxH = top ? anchorY - mImageRect.top : mImageRect.bottom - anchorY;
        // The finger's distance from the anchor is capped at maxW and raised to mMinSize, or to
        // maxW when less room is left. Dragging past the anchor gives a negative distance and so
        // the minimum, so the frame never flips. Example: anchor at x = 300, image left at 0, left
        // corner dragged to x = 280 gives distance 20, raised to mMinSize.
        float w = Math.max(Math.min(mMinSize, maxW), Math.min(maxW, left ? anchorX - x : x - anchorX));
        float h = Math.max(Math.min(mMinSize, maxH), Math.min(maxH, top ? anchorY - y : y - anchorY));
        // Fixing the ratio only ever shrinks one side, so the frame stays within maxW and maxH,
        // though that side can end below mMinSize.
        if (mFixedAspectRatio) {
            final float ratio = (float) mAspectRatioX / mAspectRatioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        // Built from the anchor, so the corner opposite the dragged one never moves.
        mCropRect.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
