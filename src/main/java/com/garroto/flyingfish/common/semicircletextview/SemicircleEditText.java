/*
 * EditText that, when at least as wide as tall, paints a filled pill behind its text and then lets
 * EditText draw on top. Each constructor sets both colour fields before initPaint, because
 * initPaint reads mCircleColor. The attribute-based constructors take the colours from the
 * SemicircleTextView styleable at indexes 0 and 1, falling back to black and white. onDraw reuses
 * the single paint, drawing a left half-disc, a right half-disc and a middle rectangle.
 */
package com.garroto.flyingfish.common.semicircletextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;

/**
 * 半圆角文本框
 */
public class SemicircleEditText extends EditText {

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
    public SemicircleEditText(final Context context) {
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
    public SemicircleEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0 and 1 follow the order of entries in the SemicircleTextView styleable. The
        // TypedArray is recycled right after both reads, so no later code may touch it.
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
    public SemicircleEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SemicircleTextView);
        this.mCircleColor = a.getColor(0, Color.BLACK);
        this.mSelectedColor = a.getColor(1, Color.WHITE);
        a.recycle();
        initPaint();
    }

    /**
     * 初始化
     */
    private void initPaint() {
        // FILL style makes the discs and rectangle solid, so together they form one seamless
        // shape.
        this.mCirclePaint = new Paint();
        this.mCirclePaint.setColor(this.mCircleColor);
        this.mCirclePaint.setStyle(Paint.Style.FILL);
        this.mCirclePaint.setAntiAlias(true);// 设置画笔的锯齿效果，true是去除
    }

    /**
     * 绘制文本框
     *
     * @param canvas Canvas
     * @see View#onDraw(Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        int mWidth = this.getWidth(); // 得到控件的宽度
        int mHeight = this.getHeight(); // 得到控件的高度
        // Narrower-than-tall views get no background, since two end caps of radius height/2 would
        // overlap.
        if (mWidth >= mHeight) {
            // Integer division, so an odd height such as 61 gives radius 30: the caps then cover
            // rows 0 to 60 while the rectangle spans all 61.
            int circleWidth = mHeight / 2; // 半圆的高的一半
            boolean focus = this.isSelected();
            this.mCirclePaint.setColor(this.mSelectedColor);
            canvas.translate(0, 0);
            // Clipping to the strip from 0 to radius keeps only the left half of the circle
            // centred at (radius, radius). save/restore removes the clip so it does not hide the
            // later drawing.
            canvas.save(); // 第1次save
            canvas.clipRect(0, 0, circleWidth, circleWidth * 2);
            canvas.drawCircle(circleWidth, circleWidth, circleWidth, this.mCirclePaint);
            canvas.restore(); // 第1次restore

            canvas.save(); // 第2次save
            // This strip covers the last radius pixels, so only the right half of the circle
            // centred at (width - radius, radius) shows.
            canvas.clipRect(mWidth - circleWidth, 0, mWidth, circleWidth * 2);
            canvas.drawCircle(mWidth - circleWidth, circleWidth, circleWidth, this.mCirclePaint);
            canvas.restore(); // 第2次restore

            // Joins the two caps. For 200x60, radius is 30: left cap at x 0 to 30, rectangle at 30
            // to 170, right cap at 170 to 200.
            canvas.drawRect(circleWidth, 0, mWidth - circleWidth, mHeight, this.mCirclePaint);
        }
        // Called last so the text and cursor are drawn over the background.
        super.onDraw(canvas);
    }
}
