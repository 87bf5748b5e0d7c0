/*
 * Draws a filled circle centred in the padded area and writes the title across its middle. The
 * circle colour and the title live in a paint and a string that the setters change and onDraw
 * reads. Each setter calls invalidate, so the next draw shows the change. The text size is worked
 * out again on every draw from the current diameter, so resizing the view needs no extra handling.
 */
package com.garroto.flyingfish.common.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round tag: a filled circle in the background colour with a short white title in its middle.
 */
public class RoundedLetterView extends View {

    private static final int DEFAULT_BACKGROUND_COLOR = 0xFF0AB1F2;
    /**
     * Text height as a part of the circle's diameter, and the widest the text may be.
     */
    private static final float TEXT_SIZE_RATIO = 0.35f;
    private static final float TEXT_WIDTH_RATIO = 0.8f;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setTitleText turns null into the empty string; measureText and drawText
     * therefore always get a string.
     */
    private String mTitleText = "";

    public RoundedLetterView(Context context) {
        this(context, null);
    }

    public RoundedLetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(DEFAULT_BACKGROUND_COLOR);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the colour of the circle.
     */
    @Override
    public void setBackgroundColor(int color) {
        // Does not call super, so the View's own background stays as it was and only the circle's
        // paint changes.
        mCirclePaint.setColor(color);
        invalidate();
    }

    public void setTitleText(String title) {
        mTitleText = title == null ? "" : title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the shorter padded side so the circle fits; for example, a padded area of 100 by 60
        // gives a diameter of 60 and a radius of 30.
        final float diameter = Math.min(width, height);
        // Zero or less when padding takes up a whole side; nothing is drawn then.
        if (diameter <= 0) {
            return;
        }
        final float cx = getPaddingLeft() + width / 2f;
        final float cy = getPaddingTop() + height / 2f;
        canvas.drawCircle(cx, cy, diameter / 2f, mCirclePaint);

        mTextPaint.setTextSize(diameter * TEXT_SIZE_RATIO);
        final float textWidth = mTextPaint.measureText(mTitleText);
        if (textWidth > diameter * TEXT_WIDTH_RATIO) {
            // Scales the size by the ratio of allowed to measured width. With a diameter of 100
            // the size is 35 and the limit is 80, so a title 120 wide becomes 35 * 80 / 120, about
            // 23.3. An empty title measures 0 and is never scaled.
            mTextPaint.setTextSize(mTextPaint.getTextSize() * diameter * TEXT_WIDTH_RATIO / textWidth);
        }
        final Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative and descent positive, so half their sum is the text's middle measured
        // from the baseline; subtracting it from cy puts that middle on the circle's centre.
        canvas.drawText(mTitleText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
