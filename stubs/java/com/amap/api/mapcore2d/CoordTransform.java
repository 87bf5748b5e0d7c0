package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's helpers of the BD-09 to GCJ-02 conversion: the small radius and
 * angle shifts of the published GCJ-02 to BD-09 formula, and rounding to 8 decimals.
 */
public final class CoordTransform {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordTransform() {
    }

    public static double radiusOffset(double y) {
        return 0.00002 * Math.sin(y * X_PI);
    }

    public static double thetaOffset(double x) {
        return 0.000003 * Math.cos(x * X_PI);
    }

    public static double round8(double value) {
        return Math.round(value * 1e8) / 1e8;
    }
}
