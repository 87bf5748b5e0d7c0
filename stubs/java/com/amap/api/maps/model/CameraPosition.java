package com.amap.api.maps.model;

/**
 * Stand-in for the 3D map SDK's camera position. The screen asks for one under the name
 * fromLatLngZoom$17d351, with the target only: such a position keeps the map's current zoom
 * (its zoom is NaN).
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom$17d351(LatLng target) {
        return new CameraPosition(target, Float.NaN);
    }
}
