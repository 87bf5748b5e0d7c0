package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLngBounds;

/**
 * Stand-in for the 2D map SDK's camera change factory.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds, padding);
    }
}
