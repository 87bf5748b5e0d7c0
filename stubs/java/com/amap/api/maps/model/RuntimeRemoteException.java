package com.amap.api.maps.model;

import android.os.RemoteException;

/**
 * Stand-in for the 3D map SDK's unchecked wrapper of a RemoteException.
 */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
