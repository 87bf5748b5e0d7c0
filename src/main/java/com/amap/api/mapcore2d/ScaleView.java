/*
 * Draws the map's scale bar: a text label above a horizontal line with short end ticks, using the
 * length and label set through setScaleLength and setText. Drawing is skipped when scale controls
 * are disabled, the label is empty or the length is zero; the bar is capped at a fifth of the map
 * width and shifted left when it would pass within 10 px of the right edge. release must be the
 * last call, since onDraw reads the fields it nulls.
 */
package com.amap.api.mapcore2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.View;

import com.pnf.dex2jar2;

class ScaleView extends View {
    private MapDelegate mapView;
    private String text = "";
    private int scaleLength = 0;
    private Paint linePaint;
    private Paint textPaint;
    private Rect textBounds;

    public ScaleView(Context context, MapDelegate mapView) {
        super(context);
        this.mapView = mapView;
        this.linePaint = new Paint();
        this.textBounds = new Rect();
        this.linePaint.setAntiAlias(true);
        // -16777216 is opaque black; line width 2 and text size 20 are scaled by screen density.
        this.linePaint.setColor(-16777216);
        this.linePaint.setStrokeWidth(2.0F * ScreenDensity.density);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(-16777216);
        this.textPaint.setTextSize(20.0F * ScreenDensity.density);
    }

    public void release() {
        this.linePaint = null;
        this.textPaint = null;
        this.textBounds = null;
        this.text = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        try {
            if(!mapView.getUiSettings().isScaleControlsEnabled()) {
                return;
            }
        } catch (RemoteException e) {
            // On RemoteException the stack trace is printed and drawing continues as if the
            // control were enabled.
            e.printStackTrace();
        }

        if(!this.text.equals("") && this.scaleLength != 0) {
            int i = this.scaleLength;
            try{
                // Caps the bar length: a 1000 px wide map allows at most 200 px.
                if(i > this.mapView.getWidth() / 5) {
                    i = this.mapView.getWidth() / 5;
                }
            } catch (Exception exception){
                ErrorLogger.log(exception, "ScaleView", "onDraw");
            }

            Point point = this.mapView.getScaleViewPosition();
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
            int x;
            // Example: map width 1000, position x 900, length 200, text width 60: 1100 > 990, so x
            // = 990 − 130 = 860 and the bar runs from 790 to 990. Otherwise the text is centred
            // over a bar that starts at point.x.
            if(point.x + i > this.mapView.getWidth() - 10) {
                x = this.mapView.getWidth() - 10 - (i + this.textBounds.width()) / 2;
            } else {
                x = point.x + (i - this.textBounds.width()) / 2;
            }

            // The baseline sits height − 5 px above point.y; adding height − 5 back puts the bar
            // exactly at point.y, with ticks 2 px above and below it.
            int y = point.y - this.textBounds.height() + 5;
            canvas.drawText(this.text, x, y, this.textPaint);
            int width = (x - (i - this.textBounds.width()) / 2);
            y += this.textBounds.height() - 5;
            canvas.drawLine((float)width, (float)(y - 2), (float)width, (float)(y + 2), this.linePaint);
            canvas.drawLine((float)width, (float)y, (float)(width + i), (float)y, this.linePaint);
            canvas.drawLine((float)(width + i), (float)(y - 2), (float)(width + i), (float)(y + 2), this.linePaint);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setScaleLength(int scaleLength) {
        this.scaleLength = scaleLength;
    }
}
