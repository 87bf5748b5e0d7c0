package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's pixel point: world pixel coordinates (see PlainMapView).
 */
public final class PixelPoint {
    public int x;
    public int y;
}
