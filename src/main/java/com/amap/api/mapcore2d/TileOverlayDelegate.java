/*
 * Implements a tile overlay on top of the map by wiring a TileOverlayState to its own disk cache
 * store, downloader and TileLoader. The constructor builds that state from the options and the map
 * runtime, and the loader's threads start right away. Drawing is passed to the state, while the
 * start, stop and refresh calls that TileOverlayView fans out are passed to the loader.
 */
package com.amap.api.mapcore2d;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.amap.api.maps2d.model.TileOverlayOptions;

/**
 * A tile overlay is a set of images which are displayed on top of the base map
 * tiles. Tile overlays are created using instances of TileOverlayOptions.
 */
public final class TileOverlayDelegate implements TileOverlay {
    private static int idCounter = 0;
    private TileOverlayState tileLayer;
    private boolean visible;
    private String id;
    private TileOverlayView view;
    private float zIndex;

    public TileOverlayDelegate(TileOverlayOptions options, TileOverlayView view,
                               TileProvider tileProvider, MapRuntime runtime, Context context) {
        this.view = view;
        this.tileLayer = new TileOverlayState(tileProvider);
        tileLayer.isBaseLayer = false;
        tileLayer.isLabelLayer = false;
        tileLayer.diskCacheEnabled = options.i;// 设置外部缓存(磁盘缓存)
        tileLayer.visibleTiles = new SyncList<TileKey>();// 待显示瓦片存储
        tileLayer.tileSource = options.b;
        // 磁盘缓存
        tileLayer.cacheStore = new TileCacheStore(runtime.layerManager.cacheCapacity, runtime.layerManager.cacheBufferSize, false, 0L, tileLayer);
        // 从网络加载瓦片
        final String tileType = options.g;
        // An empty or null string here turns disk caching off even if the options enabled it; the
        // string is then stored as the cache directory.
        if (TextUtils.isEmpty(tileType)) {
            tileLayer.diskCacheEnabled = false;
        }
        tileLayer.diskCacheDir = tileType;
        tileLayer.tileDownloader = new TileDownloader(view.getContext(), false, tileLayer);
        tileLayer.tileLoader = new TileLoader(runtime, context, tileLayer);
        // The state is always made visible, while the overlay's own flag comes from the options
        // and decides whether TileOverlayView draws it.
        tileLayer.setVisible(true);
        visible = options.c;
        // Calling getId here fixes the id at construction.
        id = getId();
        zIndex = options.d;
    }

    @Override
    public final void remove() {
        try {
            // Removal goes view first, then tiles, then the loader threads; any failure is logged
            // rather than thrown.
            view.removeOverlay(this);
            tileLayer.clearTiles();
            tileLayer.tileLoader.destroy();
        } catch (final Throwable t) {
            ErrorLogger.log(t, "TileOverlayDelegateImp", "remove");
        }
    }

    @Override
    public final void clearTiles() {
        try {
            tileLayer.clearTiles();
        } catch (final Throwable t) {
            ErrorLogger.log(t, "TileOverlayDelegateImp", "clearTiles");
        }
    }

    @Override
    public final boolean equalsOverlay(TileOverlay overlay) {
        return false;
    }

    @Override
    public final String getId() {
        // Ids come from a counter shared by all instances, e.g. the first overlay built gets
        // TileOverlay1.
        if (id == null) {
            idCounter++;
            id = "TileOverlay" + idCounter;
        }
        return id;
    }

    private static String appendCounter(String prefix) {
        idCounter++;
        return prefix + idCounter;
    }

    @Override
    public final void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public final float getZIndex() {
        return zIndex;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
        tileLayer.setVisible(visible);
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final void draw(Canvas canvas) {
        tileLayer.draw(canvas);
    }

    @Override
    public final int getMinZoom() {
        return 0;
    }

    @Override
    public final void setFadeEnabled(boolean b) {
    }

    @Override
    public final void onStart() {
        tileLayer.tileLoader.startLoading();// 后台开始载入瓦片
    }

    @Override
    public final void onStop() {
        tileLayer.tileLoader.stopLoading();
    }

    @Override
    public final void onRefresh() {
        // Refresh destroys the loader rather than restarting it.
        tileLayer.tileLoader.destroy();
    }
}
