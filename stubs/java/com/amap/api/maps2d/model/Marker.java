package com.amap.api.maps2d.model;

import com.amap.api.mapcore2d.MapDelegate;

/**
 * Stand-in for the 2D map SDK's marker: a position with a title, kept by the map it was added
 * to. The info window is a shown/hidden flag; the map draws the title while it is shown.
 */
public final class Marker {
    private final String id;
    private final MapDelegate map;
    private final LatLng position;
    private final String title;
    private final boolean visible;
    private boolean infoWindowShown;

    public Marker(String id, MarkerOptions options, MapDelegate map) {
        this.id = id;
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        map.postInvalidate();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        map.postInvalidate();
    }

    public void remove() {
        map.removeOverlay(id);
    }
}
