package com.amap.api.maps2d.model;

import com.amap.api.mapcore2d.TileProvider;

/**
 * Stand-in for the 2D map SDK's tile overlay options. The fields keep the SDK's obfuscated names,
 * as TileOverlayDelegate reads them: b tile source, c visible, d z index, g disk cache directory,
 * i disk cache enabled.
 */
public final class TileOverlayOptions {
    public TileProvider b;
    public boolean c = true;
    public float d;
    public String g;
    public boolean i = true;
}
