package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the search SDK's walking path: the points to walk through and the length in metres.
 */
public class WalkPath {
    private final List<LatLonPoint> polyline;
    private final float distance;

    public WalkPath(List<LatLonPoint> polyline, float distance) {
        this.polyline = polyline;
        this.distance = distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }
}
