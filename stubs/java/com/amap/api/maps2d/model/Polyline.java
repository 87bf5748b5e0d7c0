package com.amap.api.maps2d.model;

import com.amap.api.mapcore2d.MapDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 2D map SDK's polyline: the points, colour and width, kept by the map it was
 * added to.
 */
public final class Polyline {
    private final String id;
    private final MapDelegate map;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(String id, PolylineOptions options, MapDelegate map) {
        this.id = id;
        this.map = map;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        map.removeOverlay(id);
    }
}
