package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the 3D map SDK's polyline options. The colour and the geodesic flag keep the SDK's
 * obfuscated field names d and i, as the screen sets them; the stand-in map draws straight lines.
 */
public final class PolylineOptions {
    public int d = 0xFF000000;
    public boolean i;
    private final List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions add(LatLng... more) {
        Collections.addAll(points, more);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
