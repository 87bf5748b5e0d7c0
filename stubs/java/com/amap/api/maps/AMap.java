package com.amap.api.maps;

import com.amap.api.mapcore.AMapDelegate;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

/**
 * Stand-in for the 3D map SDK's map controller. The delegate keeps the SDK's obfuscated field
 * name a, as the screen calls it; everything hands on to it.
 */
public final class AMap {
    public final AMapDelegate a;
    private final UiSettings uiSettings;

    AMap(AMapDelegate delegate) {
        a = delegate;
        uiSettings = new UiSettings(delegate.getUiSettings());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        a.moveCamera(update.update);
    }

    public void addMarker(MarkerOptions options) {
        a.addMarker(options);
    }

    public void addPolyline(PolylineOptions options) {
        a.addPolyline(options);
    }

    public void setLoadOfflineData(boolean enabled) {
        a.setLoadOfflineData(enabled);
    }
}
