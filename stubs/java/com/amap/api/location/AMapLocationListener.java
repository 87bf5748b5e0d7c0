package com.amap.api.location;

/**
 * Stand-in for the location SDK's listener: receives every fix (or failure) a client reports.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
