package com.amap.api.maps2d;

import android.os.RemoteException;

/**
 * Stand-in for the 2D map SDK's UI settings: the flags are kept; the stand-in map view draws no
 * controls.
 */
public final class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean scaleControlsEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() throws RemoteException {
        return scaleControlsEnabled;
    }
}
