/*
 * TextView that paints a filled pill behind its text when at least as wide as tall, picking the
 * fill colour from the selection state on every draw. Every constructor sets both colours, from
 * the SemicircleTextView styleable at indexes 0 and 1 when attributes are given, before initPaint
 * builds the one reusable fill paint. onDraw draws the left half-disc, the right half-disc and the
 * middle rectangle, then hands over to TextView so the text lands on top.
 */
package com.garroto.flyingfish.common.semicircletextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;

public class SemicircleTextView extends TextView {

    /**
     * 半圆角颜色
     */
    private int mCircleColor;

    /**
     * 选中颜色
     */
    private int mSelectedColor;


    /**
     * 画笔
     */
    private Paint mCirclePaint;

    /**
     * ctor
     *
     * @param context Context
     */
    public SemicircleTextView(final Context context) {
        super(context);
        this.mCircleColor = Color.BLACK;
        this.mSelectedColor = Color.WHITE;
        initPaint();
    }

    /**
     * ctor
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public SemicircleTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The array is recycled as soon as both colours are read. initPaint has to come after
        // these reads, since it copies mCircleColor into the paint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SemicircleTextView);
        this.mCircleColor = a.getColor(0, Color.BLACK);
        this.mSelectedColor = a.getColor(1, Color.WHITE);
        a.recycle();
        initPaint();
    }

    /**
     * ctor
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int
     */
    public SemicircleTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SemicircleTextView);
        this.mCircleColor = a.getColor(0, android.R.color.black);
        this.mSelectedColor = a.getColor(1, android.R.color.white);
        a.recycle();
        initPaint();
    }

    /**
     * 初始化
     */
    private void initPaint() {
        this.mCirclePaint = new Paint();
        this.mCirclePaint.setColor(this.mCircleColor);
        this.mCirclePaint.setStyle(Paint.Style.FILL);
        this.mCirclePaint.setAntiAlias(true);// 设置画笔的锯齿效果，true是去除
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        int mWidth = this.getWidth(); // 得到控件的宽度
        int mHeight = this.getHeight(); // 得到控件的高度
        if (mWidth >= mHeight) {
            int circleWidth = mHeight / 2; // 半圆的高的一半
            // The colour is set again on every draw, so a change in selection state shows on the
            // next redraw without rebuilding the paint.
            if (isSelected()) {
                this.mCirclePaint.setColor(this.mSelectedColor);
            } else {
                this.mCirclePaint.setColor(this.mCircleColor);
            }
            // The clip limits this circle to its left half, and restore drops the clip before the
            // right cap is drawn.
            canvas.save(); // 第1次save
            canvas.clipRect(0, 0, circleWidth, circleWidth * 2);
            canvas.drawCircle(circleWidth, circleWidth, circleWidth, this.mCirclePaint);
            canvas.restore(); // 第1次restore

            canvas.save(); // 第2次save
            // For 200x60, radius 30: the clip spans x 170 to 200, showing the right half of the
            // circle centred at (170, 30).
            canvas.clipRect(mWidth - circleWidth, 0, mWidth, circleWidth * 2);
            canvas.drawCircle(mWidth - circleWidth, circleWidth, circleWidth, this.mCirclePaint);
            canvas.restore(); // 第2次restore

            // Fills between the caps at full height, so the three pieces meet at x = radius and x
            // = width - radius.
            canvas.drawRect(circleWidth, 0, mWidth - circleWidth, mHeight, this.mCirclePaint);
        }
        // Drawn after the background so the text is not covered.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement stays with TextView; onDraw reads the resulting size, so the pill fits
        // whatever width and height are laid out.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
