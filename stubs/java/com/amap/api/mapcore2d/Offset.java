package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's coordinate pair used by CoordinateConverter.
 */
public final class Offset {
    public double lng;
    public double lat;
}
