package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's geographic point: x is the longitude, y the latitude (or world
 * pixels, for geoToMapPoint).
 */
public final class GeoPoint {
    public double x;
    public double y;
}
