package com.amap.api.mapcore2d;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the 2D map SDK's set of tiles already handed to a load.
 */
final class TileSet {
    private final Set<TileKey> loaded = new HashSet<TileKey>();

    synchronized void clear() {
        loaded.clear();
    }

    synchronized boolean shouldLoad(TileKey key) {
        return !loaded.contains(key);
    }

    synchronized void markLoaded(TileKey key) {
        loaded.add(key);
    }

    synchronized boolean contains(TileKey key) {
        return loaded.contains(key);
    }
}
