package com.amap.api.mapcore2d;

import android.graphics.Point;

import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLngBounds;

/**
 * Stand-in for the 2D map SDK's map delegate that overlays talk to: it removes an overlay by id,
 * converts between geographic points and world pixels, redraws and tells the visible bounds.
 * PlainMapView implements it.
 */
public interface MapDelegate extends MapProjection {
    void removeOverlay(String id);

    void latLngToPixels(double latitude, double longitude, PixelPoint out);

    void pixelsToLatLng(int x, int y, GeoPoint out);

    void invalidate();

    void postInvalidate();

    LatLngBounds getMapBounds();

    PointConverter getPointConverter();

    UiSettings getUiSettings();

    int getWidth();

    Point getScaleViewPosition();
}
