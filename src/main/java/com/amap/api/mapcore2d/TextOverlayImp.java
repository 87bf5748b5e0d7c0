/*
 * Draws a text label with a filled background box at a geographic position on the map canvas, and
 * keeps the label's style so setters can change it later. Most setters store the value and ask the
 * host map to redraw through postInvalidate; setAlpha notifies the projection instead, and user
 * data and order trigger no redraw. draw converts the position to screen pixels through the host's
 * point converter, rotates the canvas around that point, places the box by the horizontal and
 * vertical anchors, then paints the background and the text.
 */
package com.amap.api.mapcore2d;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.TextOptions;

public final class TextOverlayImp implements Overlay2 {

    private int textColor;
    private String text;
    private int textSize;
    private LatLng position;
    private float rotation;
    private float alpha;

    private int backgroundColor;

    private int order;

    private Typeface typeface;

    private int anchorX;
    private int anchorY;
    private Object userData;

    private MapDelegate overlayHost;
    private boolean visible;
    private Projection mapView;

    public TextOverlayImp(MapProjection aMap, TextOptions textOptions, Projection mapView) {

        this.mapView = mapView;
        text = textOptions.a;
        textSize = textOptions.j;
        textColor = textOptions.i;
        position = textOptions.e;
        rotation = textOptions.f;
        backgroundColor = textOptions.g;
        typeface = textOptions.b;
        visible = textOptions.c;
        alpha = textOptions.d;
        anchorX = textOptions.k;
        anchorY = textOptions.l;
        userData = textOptions.h;
        // The map argument must be a MapDelegate, or this cast throws ClassCastException.
        overlayHost = (MapDelegate) aMap;
    }

    @Override
    public final void remove() {
        if (mapView != null) {
            mapView.removeOverlay(this);
        }
    }

    @Override
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
        mapView.onOverlayUpdated();
    }

    @Override
    public final float getAlpha() {
        return alpha;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
        overlayHost.postInvalidate();
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn for a null or empty text or a null position.
        if (!TextUtils.isEmpty(text) && position != null) {
            TextPaint textpaint = new TextPaint();
            if (typeface == null) {
                // A null typeface is replaced by the default and stored, so getTypeface returns it
                // after the first draw.
                typeface = Typeface.DEFAULT;
            }
            textpaint.setTypeface(typeface);
            textpaint.setAntiAlias(true);
            textpaint.setTextSize(textSize);
            // f is the text width in pixels, and f1 starts as the text size, which serves as the
            // box height.
            float f = textpaint.measureText(text);
            float f1 = textSize;
            textpaint.setColor(backgroundColor);
            // Degrees are scaled to millionths and truncated to ints, e.g. latitude 39.5 becomes
            // 39500000.
            IntPoint intPoint = new IntPoint((int) (position.latitude * 1000000), (int) (position.longitude * 1000000));
            Point point = new Point();
            point = overlayHost.getPointConverter().toScreen(intPoint, point);
            // save and restore bracket the rotation so later drawing on the canvas is not rotated.
            canvas.save();
            // Negating makes a positive rotation turn the label counter-clockwise around the
            // anchor point; the modulo keeps the angle between -360 and 360.
            canvas.rotate(-(rotation % 360), point.x, point.y);
            Paint.FontMetrics fontMetrics = textpaint.getFontMetrics();
            // Out-of-range anchors fall back to 3 horizontally and 6 vertically and are written
            // back to the fields, so the default branches below are not reached.
            if (anchorX <= 0 || anchorX > 3) {
                anchorX = 3;
            }
            if (anchorY < 4 || anchorY > 6) {
                anchorY = 6;
            }
            int x;
            switch (anchorX) {
                // Horizontal anchor 1 puts the text's left edge at the point, 2 its right edge and
                // 3 its middle; e.g. width 40 at x 100 gives 100, 60 or 80.
                case 1:
                    x = point.x;
                    break;

                case 2:
                    x = (int) (point.x - f);
                    break;

                case 3:
                    x = (int) (point.x - f / 2.0F);
                    break;

                default:
                    x = 0;
                    break;
            }
            int y;
            switch (anchorY) {
                // Vertical anchor 4 puts the box top at the point, 5 about its bottom and 6 its
                // middle, using the text size as the height.
                case 4:
                    y = point.y;
                    break;

                case 5:
                    y = (int) (point.y - f1);
                    break;

                case 6:
                    y = (int) (point.y - f1 / 2.0F);
                    break;

                default:
                    y = 0;
                    break;
            }
            // The box is two pixels taller than the text size and starts one pixel up and left of
            // x, y, so it pads the text; the baseline sits fontMetrics.bottom above the box's
            // lower edge.
            f1 += 2.0F;
            canvas.drawRect(x - 1, y - 1, x + (f + 2.0F), y + f1, textpaint);
            textpaint.setColor(textColor);
            canvas.drawText(text, x, (y + f1) - fontMetrics.bottom, textpaint);
            canvas.restore();
        }
    }

    @Override
    public final void setText(String text) {
        this.text = text;
        overlayHost.postInvalidate();
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final void setTextSize(int textSize) {
        this.textSize = textSize;
        overlayHost.postInvalidate();
    }

    @Override
    public final int getTextSize() {
        return textSize;
    }

    @Override
    public final void setTextColor(int textColor) {
        this.textColor = textColor;
        overlayHost.postInvalidate();
    }

    @Override
    public final int getTextColor() {
        return textColor;
    }

    @Override
    public final void setPosition(LatLng position) {
        this.position = position;
        overlayHost.postInvalidate();
    }

    @Override
    public final LatLng getPosition() {
        return position;
    }

    @Override
    public final void setRotation(float rotation) {
        this.rotation = rotation;
        overlayHost.postInvalidate();
    }

    @Override
    public final float getRotation() {
        return rotation;
    }

    @Override
    public final void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        overlayHost.postInvalidate();
    }

    @Override
    public final int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        overlayHost.postInvalidate();
    }

    @Override
    public final Typeface getTypeface() {
        return typeface;
    }

    @Override
    public final int getAnchorX() {
        return anchorX;
    }

    @Override
    public final int getAnchorY() {
        return anchorY;
    }

    @Override
    public final void setAnchor(int anchorX, int anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        overlayHost.postInvalidate();
    }

    @Override
    public final void setUserData(Object userData) {
        this.userData = userData;
    }

    @Override
    public final Object getUserData() {
        return userData;
    }

    @Override
    public final void setOrder(int order) {
        this.order = order;
    }

    @Override
    public final int getOrder() {
        return order;
    }

}
