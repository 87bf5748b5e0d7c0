/*
 * Draws a gray label in a fixed-width gutter to the left of an EditText's text. On each draw, the
 * left padding is set to the original padding plus the measured width of a sample string. The text
 * is then drawn, and the label is painted in the gutter, centred vertically.
 */
package com.garroto.flyingfish.common.labelededittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.garroto.flyingfish.R;

/**
 * 带左侧标签的EditText
 * 
 */
public class LabelEditText extends EditText
{
    private String mLabel = null;
    /**
     * Only the measured width of this string is used; it sets how wide the label gutter is.
     */
    private String mLongText = "登录密码占";
    private Rect size = new Rect();
    private Paint mBorderPaint;
    private Rect targetRect = new Rect();
    /**
     * Left padding captured once when the object is built, so repeated onDraw calls do not keep
     * widening the gutter.
     */
    private int mPaddingLeft = getPaddingLeft();

    public LabelEditText(Context context)
    {
        super(context);
    }

    public LabelEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LabelEditText);
        mLabel = attributes.getString(0);
        attributes.recycle();

        mBorderPaint = new Paint();
        mBorderPaint.setColor(Color.GRAY);
        mBorderPaint.setStrokeWidth(1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        TextPaint textPaint = getPaint();
        textPaint.getTextBounds(mLongText, 0, mLongText.length(), size);
        setPadding(mPaddingLeft + size.width(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        super.onDraw(canvas);

        if (mLabel == null) {
            return;
        }
        final int orginColor = textPaint.getColor();
        textPaint.setColor(Color.GRAY);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        targetRect.set(0, 0, getWidth(), getHeight());
        // Centres the font's top-to-bottom box in the view height, then shifts by half the
        // difference between top and bottom padding. For a height of 100, top -30 and bottom 8:
        // (100 - 38) / 2 = 31, minus -30 gives a baseline of 61.
        int baseline = targetRect.top + (targetRect.bottom - targetRect.top - fontMetrics.bottom + fontMetrics.top) / 2 -
                fontMetrics.top + (getPaddingTop() - getPaddingBottom()) / 2;
        // getScrollX keeps the label fixed on screen while the text scrolls sideways.
        canvas.drawText(mLabel, getScrollX() + mPaddingLeft, baseline, textPaint);
        // The view's own paint is shared with the text drawing, so its color is restored.
        textPaint.setColor(orginColor);
    }

    public void setLabel(String label)
    {
        mLabel = label;
    }
}
