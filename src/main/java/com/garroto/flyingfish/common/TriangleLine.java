/*
 * Custom view that draws a horizontal line along its bottom with a triangular peak rising from it.
 * Attributes set the stroke width, the triangle's left offset, the colours and a fixed view
 * height. onMeasure keeps the parent-given width but forces that height. On its first pass, onDraw
 * caches the width and triangle size, then paints the line, the triangle fill and the outline in
 * that order.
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

public class TriangleLine extends View {
    private Paint paint;
    Path path = new Path();
    /**
     * Half the stroke width, used to shift coordinates so the stroke is not cut off at the view's
     * top and bottom edges.
     */
    float lineWidth, halfLineWidth;

    private int lineColor;
    private int bgColor;
    int viewHeight;
    float viewWidth;
    /**
     * Cleared after the first onDraw, so the width and triangle size measured then are reused on
     * every later draw.
     */
    Boolean notInitHeight = true;
    float halfEdgeLength, edgeLength;
    float trianglePaddingLeft;

    public TriangleLine(Context context) {
        this(context, null);
    }


    public TriangleLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read by their index in the TriangleLine styleable array (0 width, 1
        // padding, 2 line colour, 3 background, 4 height).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TriangleLine);
        lineWidth = ta.getDimension(0, 2f);
        trianglePaddingLeft = ta.getDimension(1, 100f);
        bgColor = ta.getColor(3, getResources().getColor(R.color.white));
        lineColor = ta.getColor(2, getResources().getColor(R.color.yellow_border_wide));
        viewHeight = (int) ta.getDimension(4, 30);
        ta.recycle();
        halfLineWidth = lineWidth / 2;
        paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onDraw(canvas);

        if (notInitHeight) {
            viewWidth = getMeasuredWidth();
            // Multiplying the height by 0.577 (about 1/√3) gives the half base of an equilateral
            // triangle; for a height of 30, the half base is 17.31 and the full base 34.62.
            halfEdgeLength = viewHeight * (float) 0.577;
            edgeLength = halfEdgeLength * 2;
            notInitHeight = false;
        }
        // 绘制线条
        path.moveTo(trianglePaddingLeft, viewHeight + halfLineWidth);
        // The apex sits at halfLineWidth so the top of the stroke stays inside the view.
        path.lineTo(halfEdgeLength + trianglePaddingLeft, halfLineWidth);
        path.lineTo(trianglePaddingLeft + edgeLength, viewHeight + halfLineWidth);
        // 绘制矩形条
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(0, viewHeight - halfLineWidth, viewWidth,
                viewHeight - halfLineWidth, paint);
        // 绘制背景三角形
        paint.setColor(bgColor);
        // The fill is painted after the line, so it covers the line beneath the triangle. Because
        // the path is never closed, the stroke pass below outlines only the two sloped sides.
        canvas.drawPath(path, paint);
        //绘制边框线
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to viewHeight whatever the parent's height spec allows.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, viewHeight);
    }
}
