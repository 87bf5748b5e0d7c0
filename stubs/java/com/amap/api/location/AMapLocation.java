package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the location SDK's fix: an android.location.Location with an error code.
 * Error code 0 is a good fix; the other codes say why no fix could be had.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** The location permission is missing. */
    public static final int ERROR_NO_PERMISSION = 12;
    /** No location provider is there or enabled. */
    public static final int ERROR_NO_PROVIDER = 13;

    private int errorCode = LOCATION_SUCCESS;

    /** A good fix, copied from what the provider reported. */
    public AMapLocation(Location fix) {
        super(fix);
    }

    /** A failure without position. */
    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
