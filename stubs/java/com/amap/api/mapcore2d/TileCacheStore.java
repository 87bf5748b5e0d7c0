package com.amap.api.mapcore2d;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 2D map SDK's tile cache: the names ("x-y-zoom") of the tiles it holds. The
 * tile engine is not rebuilt, so nothing stores tiles in it and every lookup misses.
 */
final class TileCacheStore {
    private final List<String> names = new ArrayList<String>();

    TileCacheStore(int capacity, int bufferSize, boolean persistent, long maxAge, TileOverlayState state) {
    }

    /** The index of the named tile, -1 when it is not held. */
    synchronized int indexOf(String name) {
        return names.indexOf(name);
    }
}
