package com.amap.api.services.request;

import android.content.Context;

import java.net.Proxy;

/**
 * Stand-in for the search SDK's network helper: the proxy requests go through. This stand-in
 * connects directly.
 */
final class NetworkHelper {
    private NetworkHelper() {
    }

    static Proxy getInstance(Context context) {
        return Proxy.NO_PROXY;
    }
}
