package com.amap.api.mapcore2d;

import android.graphics.Canvas;

/**
 * Stand-in for the 2D map SDK's tile layer state that TileOverlayDelegate and TileLoader fill and
 * read. The tile engine is not rebuilt, so no tile is drawn.
 */
final class TileOverlayState {
    boolean isBaseLayer;
    boolean isLabelLayer;
    boolean diskCacheEnabled;
    boolean enabled = true;
    SyncList<TileKey> visibleTiles;
    TileProvider tileSource;
    TileProvider defaultSource;
    float maxZoom = 19f;
    float minZoom = 3f;
    int mapLevel;
    TileCacheStore cacheStore;
    String diskCacheDir;
    TileDownloader tileDownloader;
    TileLoader tileLoader;

    TileOverlayState(TileProvider source) {
        defaultSource = source;
    }

    void setVisible(boolean visible) {
        enabled = visible;
    }

    void clearTiles() {
        if (visibleTiles != null) {
            visibleTiles.clear();
        }
    }

    void draw(Canvas canvas) {
    }
}
