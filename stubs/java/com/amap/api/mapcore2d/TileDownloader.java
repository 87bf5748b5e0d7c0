package com.amap.api.mapcore2d;

import android.content.Context;

/**
 * Stand-in for the 2D map SDK's tile downloader: tells where a tile sits in the overlay's cache.
 */
final class TileDownloader {
    private final TileOverlayState state;

    TileDownloader(Context context, boolean persistent, TileOverlayState state) {
        this.state = state;
    }

    int getCacheIndex(TileKey key) {
        return state.cacheStore.indexOf(key.tileX + "-" + key.tileY + "-" + key.zoom);
    }
}
