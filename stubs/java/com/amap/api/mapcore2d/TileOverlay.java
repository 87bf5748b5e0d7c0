package com.amap.api.mapcore2d;

import android.graphics.Canvas;

/**
 * Stand-in for the 2D map SDK's tile overlay interface that TileOverlayDelegate implements.
 */
interface TileOverlay {
    void remove();

    void clearTiles();

    boolean equalsOverlay(TileOverlay overlay);

    String getId();

    void setZIndex(float zIndex);

    float getZIndex();

    void setVisible(boolean visible);

    boolean isVisible();

    void draw(Canvas canvas);

    int getMinZoom();

    void setFadeEnabled(boolean enabled);

    void onStart();

    void onStop();

    void onRefresh();
}
