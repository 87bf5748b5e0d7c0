/*
 * Serves only as a holder for the NetworkState enum; the private constructor stops it from being
 * created.
 */
package com.garroto.flyingfish.network_state;

/**
 * Network states reported by {@link NetworkStateChangedReceiver}.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public enum NetworkState {
        MOBILE,
        WIFI,
        NOT_CONNECTED
    }
}
