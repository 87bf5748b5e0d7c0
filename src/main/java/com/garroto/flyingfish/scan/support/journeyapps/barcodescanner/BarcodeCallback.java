/*
 * Receives the scanner view's output: barcodeResult gets each decoded code wrapped in a
 * BarcodeResult, and possibleResultPoints takes a list of zxing ResultPoint values.
 */
package com.garroto.flyingfish.scan.support.journeyapps.barcodescanner;

import com.google.zxing.ResultPoint;

import java.util.List;

/**
 * Told of each code the scanner view decodes while it decodes continuously.
 */
public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);

    void possibleResultPoints(List<ResultPoint> resultPoints);
}
