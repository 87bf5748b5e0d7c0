package com.amap.api.mapcore2d;

import android.content.Context;

import com.amap.api.maps2d.AMapException;

import java.util.ArrayList;

/**
 * Stand-in for the 2D map SDK's tile load. The tile engine is not rebuilt: the tile source is not
 * read, so no tile is loaded and the answer is an empty list.
 */
final class TileLoadTask {
    TileOverlayState tileState;

    TileLoadTask(Context context, ArrayList<TileKey> tiles, TileProvider source) {
    }

    ArrayList<TileKey> execute() throws AMapException {
        return new ArrayList<TileKey>();
    }
}
