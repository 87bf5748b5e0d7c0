package com.amap.api.mapcore2d;

import com.amap.api.maps2d.model.LatLng;

/**
 * Stand-in for the 2D map SDK's GPS coordinate encryptor: the WGS-84 to GCJ-02 conversion of
 * CoordConverter under the name CoordinateConverter calls for GPS points.
 */
public final class CoordEncryptor {
    private CoordEncryptor() {
    }

    public static LatLng encrypt(LatLng gps) {
        return CoordConverter.wgsToGcj(gps);
    }
}
