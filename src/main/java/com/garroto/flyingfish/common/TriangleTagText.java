/*
 * Custom square view that paints a right triangle in its top-left corner and draws a single tag
 * character on it. The constructor reads the size, colours, text scale and tag from attributes and
 * builds the triangle path once. onMeasure fixes the view to that square, and setTagText swaps the
 * character and redraws.
 */
package com.garroto.flyingfish.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;

public class TriangleTagText extends View {
    private Paint paint;
    Path path = new Path();
    private String tag;
    private int bgColor;
    private int textColor;
    private int width;
    private float scalePercent;

    /**
     * rectHeight is half the side and textHeight is that times scalePercent; for example, a width
     * of 100 gives 50 and a text size of 40.
     */
    private float rectHeight, textHeight;

    public TriangleTagText(Context context) {
        this(context, null);
    }

    public TriangleTagText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TriangleTagText);
        width = (int) ta.getDimension(0, 100);
        bgColor = ta.getColor(2, getResources().getColor(R.color.red_bg));
        textColor = ta.getColor(1, getResources().getColor(R.color.white));
        scalePercent = ta.getFloat(3, (float) 0.8);
        tag = getFirstText(ta.getString(4));
        ta.recycle();
        rectHeight = (float) width / 2;
        textHeight = rectHeight * scalePercent;

        // 初始化画笔
        paint = new Paint();
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        //初始化三角形数据集
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(0, width);
        path.close();
    }


    /**
     * Holds one glyph width, because the tag is at most one character long.
     */
    float[] widths = new float[1];

    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // 绘制背景三角形
        paint.setColor(bgColor);
        canvas.drawPath(path, paint);

        paint.setColor(textColor);
        paint.setTextSize(textHeight);
        paint.getTextWidths(tag, widths);
        // With a width of 100 and a glyph width of 22, the text starts at x = 28 and ends at the
        // centre (50); subtracting the negative ascent puts the glyph's top at y = 28.
        canvas.drawText(tag, rectHeight - widths[0], rectHeight - widths[0] - paint.ascent(), paint);
    }

    /**
     * A null input becomes a single space, longer text is cut to its first character, and empty or
     * one-character text is returned unchanged.
     */
    private String getFirstText(String text) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (text != null) {
            if (text.length() > 1) {
                return text.substring(0, 1);
            }
        } else {
            return " ";
        }
        return text;
    }

    public void setTagText(String text) {
        this.tag = getFirstText(text);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Both measure specs are ignored; the view is always width by width.
        setMeasuredDimension(width, width);
    }
}
