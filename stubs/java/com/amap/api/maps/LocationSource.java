package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for the 3D map SDK's location source: the map activates it while its own position is
 * on and is told each new position through the listener.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
