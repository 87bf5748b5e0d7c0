package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's integer point. Its callers pass y before x.
 */
public final class IntPoint {
    public final int x;
    public final int y;

    public IntPoint(int y, int x) {
        this.y = y;
        this.x = x;
    }
}
