package com.amap.api.mapcore2d;

import android.os.RemoteException;

/**
 * Stand-in for the 2D map SDK's overlay type: anything on the map with an id.
 */
interface Overlay {
    String getId() throws RemoteException;
}
