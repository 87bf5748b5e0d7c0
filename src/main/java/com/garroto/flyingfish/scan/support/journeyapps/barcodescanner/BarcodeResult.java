/*
 * Wraps one zxing Result and exposes only its decoded text, which getText reads from the Result on
 * every call.
 */
package com.garroto.flyingfish.scan.support.journeyapps.barcodescanner;

import com.google.zxing.Result;

/**
 * A code decoded from a frame.
 */
public class BarcodeResult {
    private final Result result;

    public BarcodeResult(Result result) {
        this.result = result;
    }

    public String getText() {
        return result.getText();
    }
}
