package com.amap.api.maps;

import com.amap.api.mapcore.m;

/**
 * Stand-in for the 3D map SDK's camera change, wrapping the delegate's change value.
 */
public final class CameraUpdate {
    final m update;

    public CameraUpdate(m update) {
        this.update = update;
    }
}
