/*
 * Draws one horizontal line across the vertical middle of the shape, split into equal segments,
 * one per color, from left to right.
 */
package com.garroto.flyingfish.common.progressbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public final class ColorsShape extends Shape {

    private int mColors[];

    private float mStrokeWidth;

    public ColorsShape(float strokeWidth, int colors[]) {
        mStrokeWidth = strokeWidth;
        mColors = colors;
    }

    private float getStrokeWidth() {
        return mStrokeWidth;
    }

    private void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    private int[] getColors() {
        return mColors;
    }

    private void setColors(int[] colors) {
        mColors = colors;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {

        // Each segment spans 1/n of the width: three colors on a 300 px width give 0–100, 100–200
        // and 200–300. An empty array draws nothing, because the loop never runs.
        final float dX = 1.0f / mColors.length;

        int i = 0;
        // Stroke width and color are set on the paint that was passed in, so the caller's paint
        // keeps the last segment's color.
        paint.setStrokeWidth(mStrokeWidth);
        for (final int color : mColors) {
            paint.setColor(color);
            canvas.drawLine(getWidth() * (i * dX), getHeight() / 2f, getWidth() * ((i + 1) * dX), getHeight() / 2f, paint);
            i++;
        }
    }

}
