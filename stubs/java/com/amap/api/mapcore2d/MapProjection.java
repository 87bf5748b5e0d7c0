package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's projection of the map view: screen pixels, geographic points and
 * world (map) pixels. PlainMapView implements it.
 */
public interface MapProjection {
    void screenToGeo(int x, int y, GeoPoint out);

    int getMapWidth();

    int getMapHeight();

    void geoToScreen(double latitude, double longitude, PixelPoint out);

    void geoToMapPoint(double latitude, double longitude, GeoPoint out);
}
