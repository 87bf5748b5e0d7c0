package com.amap.api.mapcore;

import com.amap.api.maps.model.CameraPosition;

/**
 * Stand-in for the 3D map SDK's obfuscated camera change (name kept as the screen calls it):
 * a(zoom) changes the zoom only, a(position) moves to a camera position.
 */
public final class m {
    final float zoom;
    final CameraPosition position;

    private m(float zoom, CameraPosition position) {
        this.zoom = zoom;
        this.position = position;
    }

    public static m a(float zoom) {
        return new m(zoom, null);
    }

    public static m a(CameraPosition position) {
        return new m(Float.NaN, position);
    }
}
