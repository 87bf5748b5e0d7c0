package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's tile listener that the map tells to reload or load the visible
 * tiles.
 */
interface TileLoadListener {
    void reload();

    void loadTiles(boolean flag, boolean onlyRefresh);
}
