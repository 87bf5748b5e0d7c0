/*
 * Abstract contract for fitting a camera preview to a viewfinder: getScore rates a candidate
 * preview size against bounds, and scalePreview returns the Rect where the chosen preview is
 * drawn.
 */
package com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.Size;

/**
 * Scores the camera's preview sizes against the viewfinder and places the chosen one in it.
 */
public abstract class PreviewScalingStrategy {
    protected abstract float getScore(Size size, Size bounds);

    public abstract Rect scalePreview(Size previewSize, Size viewfinderSize);
}
