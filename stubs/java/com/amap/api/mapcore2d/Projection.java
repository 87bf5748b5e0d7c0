package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's overlay host that TextOverlayImp reports to: it drops a removed
 * label and redraws after a change.
 */
interface Projection {
    void removeOverlay(TextOverlayImp overlay);

    void onOverlayUpdated();
}
