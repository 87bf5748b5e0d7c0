package com.amap.api.maps.offlinemap.net;

import com.amap.api.mapcore.util.cb;

/**
 * Stand-in for the 3D map SDK's offline package request: the package's address.
 */
public final class OfflineDownloadRequest extends cb {
    private final String url;

    public OfflineDownloadRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
