/*
 * Keeps one preview frame's bytes and size and turns them into a zxing luminance source for the
 * decoder.
 */
package com.garroto.flyingfish.scan.support.journeyapps.barcodescanner;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * One camera preview frame in the camera's YUV (NV21) format.
 */
public class SourceData {
    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;

    public SourceData(byte[] data, int dataWidth, int dataHeight) {
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
    }

    public LuminanceSource createSource() {
        // The crop spans the whole frame from the top-left corner, unmirrored;
        // PlanarYUVLuminanceSource takes luminance from the first width times height bytes, the Y
        // plane that opens an NV21 frame.
        return new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, 0, 0, dataWidth, dataHeight, false);
    }
}
