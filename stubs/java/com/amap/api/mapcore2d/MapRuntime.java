package com.amap.api.mapcore2d;

import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the 2D map SDK's runtime that the tile loader reads: the map (its tile listeners,
 * view and zoom), the layer manager and the tile projector, which lists the 256-pixel Web
 * Mercator tiles covering the screen around the centre.
 */
final class MapRuntime {
    final MapState map;
    final LayerManager layerManager = new LayerManager();
    final TileProjector tileProjector = new TileProjector();

    MapRuntime(View view) {
        map = new MapState(view);
    }

    final class MapState {
        final List<TileLoadListener> tileListeners = new CopyOnWriteArrayList<TileLoadListener>();
        final View view;
        float zoom = 10f;

        MapState(View view) {
            this.view = view;
        }

        float getZoom() {
            return zoom;
        }
    }

    static final class LayerManager {
        final List<TileOverlayState> layers = new CopyOnWriteArrayList<TileOverlayState>();
        int cacheCapacity = 128;
        int cacheBufferSize = 32;

        void refreshLayers() {
        }
    }

    final class TileProjector {
        /** x longitude, y latitude. */
        final GeoPoint center = new GeoPoint();

        ArrayList<TileKey> getVisibleTiles(GeoPoint center, int width, int height) {
            int zoom = (int) map.getZoom();
            double size = 256.0 * (1 << zoom);
            double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, center.y))));
            double centerX = (center.x + 180.0) / 360.0 * size;
            double centerY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
            int last = (1 << zoom) - 1;
            ArrayList<TileKey> tiles = new ArrayList<TileKey>();
            for (int tileX = (int) ((centerX - width / 2.0) / 256); tileX <= (int) ((centerX + width / 2.0) / 256); tileX++) {
                for (int tileY = Math.max(0, (int) ((centerY - height / 2.0) / 256));
                     tileY <= Math.min(last, (int) ((centerY + height / 2.0) / 256)); tileY++) {
                    TileKey key = new TileKey((tileX % (last + 1) + last + 1) % (last + 1), tileY, zoom, 0);
                    key.anchor = new PointF((float) (tileX * 256 - centerX + width / 2.0),
                            (float) (tileY * 256 - centerY + height / 2.0));
                    tiles.add(key);
                }
            }
            return tiles;
        }
    }
}
