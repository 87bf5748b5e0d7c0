package com.amap.api.maps.model;

/**
 * Stand-in for the 3D map SDK's marker options. The position keeps the SDK's obfuscated field
 * name b, as the screen sets it.
 */
public final class MarkerOptions {
    public LatLng b;
    private BitmapDescriptor icon;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
