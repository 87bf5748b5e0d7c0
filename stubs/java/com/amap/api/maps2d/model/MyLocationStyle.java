package com.amap.api.maps2d.model;

/**
 * Stand-in for the 2D map SDK's look of the own-position mark: the accuracy circle's stroke and
 * fill colours.
 */
public final class MyLocationStyle {
    private int strokeColor = 0xFF3A8DFF;
    private int radiusFillColor = 0x333A8DFF;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
