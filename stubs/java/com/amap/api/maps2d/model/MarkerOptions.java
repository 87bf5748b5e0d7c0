package com.amap.api.maps2d.model;

/**
 * Stand-in for the 2D map SDK's marker options: position, title and whether it shows.
 */
public final class MarkerOptions {
    /**
     * The SDK also keeps icon, snippet and anchor; this stub does not.
     */
    private LatLng position;
    private String title;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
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
}
