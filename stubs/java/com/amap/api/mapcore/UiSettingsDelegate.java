package com.amap.api.mapcore;

import android.os.RemoteException;

/**
 * Stand-in for the 3D map SDK's UI settings delegate; d keeps the SDK's obfuscated name, as the
 * screen calls it: d(enabled) turns the own-position button on or off. The stand-in map draws no
 * controls, so the flag is only kept.
 */
public final class UiSettingsDelegate {
    private boolean myLocationButtonEnabled;

    public void d(boolean enabled) throws RemoteException {
        myLocationButtonEnabled = enabled;
    }
}
