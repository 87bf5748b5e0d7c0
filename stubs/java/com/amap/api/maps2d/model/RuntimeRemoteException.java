package com.amap.api.maps2d.model;

import android.os.RemoteException;

/**
 * Stand-in for the 2D map SDK's unchecked wrapper of a RemoteException.
 */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
