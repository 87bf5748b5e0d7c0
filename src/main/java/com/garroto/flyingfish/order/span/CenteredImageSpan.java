/*
 * getSize reports the image's width and, when the layout asks for metrics, widens the line's
 * ascent and descent so the centred image fits. draw then places the image at that same middle.
 * Both work out the middle from the paint's font metrics, so they agree as long as they get the
 * same paint.
 */
package com.garroto.flyingfish.order.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, its middle at the middle of the text rather than on the baseline. A
 * line that is lower than the image is made high enough to hold it.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        final Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            final Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            // ascent is negative, so for example ascent -20 and descent 6 give a middle of -7. An
            // image 30 tall has a half of 15, so fm.ascent becomes min(-20, -22) = -22.
            final int middle = (textMetrics.ascent + textMetrics.descent) / 2;
            final int half = bounds.height() / 2;
            fm.ascent = Math.min(textMetrics.ascent, middle - half);
            // Uses height minus half, not half, so odd heights keep their full size; continuing
            // the example, max(6, -7 + 30 - 15) = 8. A height of 31 gives 15 above the middle and
            // 16 below.
            fm.descent = Math.max(textMetrics.descent, middle + bounds.height() - half);
            fm.top = Math.min(textMetrics.top, fm.ascent);
            fm.bottom = Math.max(textMetrics.bottom, fm.descent);
        }
        // The right edge equals the width only while the bounds start at 0 on the left.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        final Drawable drawable = getDrawable();
        final Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        // y is the baseline; the text's middle lies (ascent + descent) / 2 from it
        final int drawableTop = y + (textMetrics.ascent + textMetrics.descent) / 2
                - drawable.getBounds().height() / 2;
        // save and restore undo the translation, so later drawing on the same canvas is not
        // shifted.
        canvas.save();
        canvas.translate(x, drawableTop);
        drawable.draw(canvas);
        canvas.restore();
    }
}
