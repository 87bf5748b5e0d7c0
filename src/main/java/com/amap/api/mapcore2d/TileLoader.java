/*
 * Schedules and loads the tiles of one tile overlay on background threads. loadTiles works out the
 * tiles on screen, records them as the overlay's visible tiles, and replaces the contents of a
 * status-aware TileDataBuffer with those found neither in the disk cache store nor in the
 * in-memory TileSet. prepareTiles checks buffered tiles against the downloader's disk cache,
 * syncing found ones into the visible list and marking the rest with status -1. loadItems runs a
 * TileLoadTask for a batch and records the batch in the TileSet, which collectTiles and
 * retainCached consult before requesting a tile. The constructor starts the worker threads, and
 * destroy clears the set and unregisters the loader from the map.
 */
package com.amap.api.mapcore2d;

import android.content.Context;

import com.amap.api.maps2d.AMapException;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 瓦片载入器
 *
 */
final class TileLoader extends AsyncLoader<TileKey, TileKey> implements TileLoadListener {
    private TileSet cachedTiles = new TileSet();
    private TileOverlayState overlay;
    private MapRuntime mapRuntime;
    private Context context;

    @Override
    public final void destroy() {
        super.destroy();
        cachedTiles.clear();
        if (mapRuntime != null && mapRuntime.map != null) {
            mapRuntime.map.tileListeners.remove(this);
        }
    }

    @Override
    protected final int getThreadCount() {
        return 1;
    }

    @Override
    protected final int getMaxQueue() {
        return 4;
    }

    public TileLoader(MapRuntime mapRuntime, Context context, TileOverlayState openStreetMapTileLayer) {
        super(mapRuntime, context);
        this.overlay = openStreetMapTileLayer;
        this.context = context;
        // Set before the threads start, so their drains go through the status-aware
        // TileDataBuffer.
        queue = new TileDataBuffer();//缓存层:瓦片缓冲器
        // 监听列表
        mapRuntime.map.tileListeners.add(this);//瓦片层监听列表
        this.mapRuntime = mapRuntime;
        if (super.workItems == null) {
            super.workItems = new Vector<TileKey>();
        }
        // WorkerThreads runs mainRunnable on one thread and workerRunnable on three, and they
        // start here, before the constructor returns.
        workerThreads = new WorkerThreads(super.mainRunnable, super.workerRunnable);
        workerThreads.start();
    }

    /**
     * 载入瓦片,返回载入任务的结果
     */
    @Override
    protected final ArrayList<TileKey> loadItems(ArrayList<TileKey> paramArrayList)
            throws AMapException {
        if (paramArrayList == null || paramArrayList.size() == 0) {
            return null;
        }
        if (this.runtime == null || runtime.layerManager == null || this.runtime.layerManager.layers == null) {
            return null;
        }
        //1.缓存(cachedTiles)过滤
        retainCached(paramArrayList);
        if (paramArrayList.size() == 0) {
            return null;
        }
        ArrayList<TileKey> arrayList = null;
        //2.载入
        if (this.overlay.defaultSource != null || this.overlay.tileSource != null) {
            // The loaded list comes straight back from execute, and the overlay reference is
            // attached only while the task runs.
            TileLoadTask tileLoadTask = new TileLoadTask(context, paramArrayList, overlay.tileSource);
            tileLoadTask.tileState = overlay;
            arrayList = (ArrayList) tileLoadTask.execute();
            tileLoadTask.tileState = null;
        } else {
            arrayList = null;
        }
        //3.缓存
        cacheTiles(paramArrayList);
        if (TileLoader.this.runtime != null && TileLoader.this.runtime.layerManager != null) {
            TileLoader.this.runtime.layerManager.refreshLayers();//刷新
        }
        return arrayList;
    }
    /**1.缓存(cachedTiles)过滤:经过滤后这里只加载尚未加载到内存的瓦片,*/
    private void retainCached(List<TileKey> paramList) {
        if (paramList != null && paramList.size() != 0) {
            for (int i = 0; i < paramList.size(); i++) {
                TileKey key = paramList.get(i);
                // Decrementing i after remove re-reads the element that shifted into this slot,
                // e.g. removing A from A, B brings the loop back to index 0, which now holds B.
                if (!cachedTiles.shouldLoad(key)) {
                    paramList.remove(i);
                    i = i - 1;
                }
            }
        }
    }
    /**3.缓存*/
    private void cacheTiles(ArrayList<TileKey> paramArrayList) {
        if (paramArrayList != null && cachedTiles != null) {
            int size = paramArrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                TileKey key = paramArrayList.get(i);
                cachedTiles.markLoaded(key);
            }
        }
    }
    /**
     * 4.添加目前缓冲队列(缓冲层)
     */
    private void addToBuffer(ArrayList<TileKey> paramArrayList) {
        if (queue != null && paramArrayList != null
                && paramArrayList.size() != 0) {
            // Passing true replaces anything still waiting in the buffer, so only the latest
            // visible set is queued, and one waiting worker is woken.
            queue.setItems(paramArrayList, true);
        }
    }
    /**
     * 重新载入瓦片
     */
    @Override
    public final void reload() {
        loadTiles(false, false);
    }

    /**
     * 是否可以载入瓦片
     */
    private boolean hasTileData() {
        if (runtime == null || runtime.layerManager == null || runtime.layerManager.layers == null) {
            return false;
        }
        if (runtime.layerManager.layers.size() <= 0) { return false; }
        return overlay.enabled;
    }
    private ArrayList<TileKey> collectTiles(ArrayList<TileKey> paramArrayList, TileOverlayState osmTileOverlay, float zoomScale, boolean paramBoolean) {
        ArrayList<TileKey> arrayList = new ArrayList<TileKey>();
        if (paramArrayList == null || osmTileOverlay == null
                || !osmTileOverlay.enabled || osmTileOverlay.visibleTiles == null) {
            return null;
        }
        // 清空待显示瓦片
        osmTileOverlay.visibleTiles.clear();
        // 缩放范围检查
        if (zoomScale > osmTileOverlay.maxZoom
                || zoomScale < osmTileOverlay.minZoom) { return null; }
        int size = paramArrayList.size();
        if (size <= 0) { return null; }
        for (int i = 0; i < size; i++) {
            TileKey tileKey = paramArrayList.get(i);
            if (tileKey == null) {
                continue;
            }
            // 在磁盘缓存中查找瓦片,小于 0:未找到
            int cacheIndex = osmTileOverlay.cacheStore.indexOf(new StringBuffer()
                    .append(tileKey.tileX).append("-").append(tileKey.tileY)
                    .append("-").append(tileKey.zoom).toString());
            TileKey key = new TileKey(tileKey.tileX, tileKey.tileY,
                    tileKey.zoom, osmTileOverlay.mapLevel);
            // Every screen tile becomes a visible tile with this overlay's map level, found or
            // not; only those with a negative index go on to be requested.
            key.cacheIndex = cacheIndex;//缓存序号(-1:未缓存)
            key.anchor = tileKey.anchor;
            osmTileOverlay.visibleTiles.add(key);
            // 当外存储缓存没有该瓦片时才需要载入
            if (!isPending(key)) {//key索引>=0:该瓦片已在cacheStore
                continue;
            }//cacheIndex<0
            // When paramBoolean is true nothing is queued, so the call only rebuilds the visible
            // list.
            if (paramBoolean) {
                continue;
            }
            if (!this.cachedTiles.contains(key)) {//内部缓存
                // With disk caching off the tile gets status -1, which TileDataBuffer hands out on
                // a false-flag drain; otherwise it keeps status 0 for a true-flag drain.
                if (!osmTileOverlay.diskCacheEnabled) {
                    key.status = -1;
                }
                arrayList.add(key);
            }
        }
        return arrayList;
    }

    /**
     * 载入当前可见区域的瓦片
     */
    @Override
    public final void loadTiles(boolean flag, boolean flag1) {
        //1.总开关
        if (!hasTileData()) { return; }
        //2.区域检测
        ArrayList<TileKey> screenTiles = runtime.tileProjector
                .getVisibleTiles(runtime.tileProjector.center, ScreenDensity.screenWidth,
                        ScreenDensity.screenHeight);
        if (screenTiles.size() <= 0) { return; }
        //3.地图层级检测
        ArrayList<TileKey> tileKeys = collectTiles(screenTiles, overlay, runtime.map.getZoom(), flag1);
        if (tileKeys != null) {
            addToBuffer(tileKeys);
            tileKeys.clear();
        }
        screenTiles.clear();
        // 请求重绘
        runtime.map.view.invalidate();
    }
    /**
     * 瓦片未在cacheStore中找到时返回 true
     * <li>索引<0:该瓦片不在cacheStore
     * */
    private static boolean isPending(TileKey paramTileKey) {
        return paramTileKey.cacheIndex < 0;
    }

    @Override
    protected final ArrayList<TileKey> prepareTiles(ArrayList<TileKey> paramArrayList) {
        //1.清空的检测
        if (paramArrayList == null) {
            return null;
        }
        int size = paramArrayList.size();
        if (size == 0) {
            return null;
        }
        ArrayList<TileKey> tilesAfter = null;
        for (int i = 0; i < size; i++) {
            TileKey tile = paramArrayList.get(i);
            if (tile == null) {
                continue;
            }
            if (this.runtime == null || runtime.layerManager == null
                    || runtime.layerManager.layers == null) { return null; }
            int tilesStored = runtime.layerManager.layers.size();
            // cacheStore存储检查(cacheStore查询)
            if (overlay.diskCacheEnabled) {
                int cacheIndex = overlay.tileDownloader.getCacheIndex(tile);//瓦片检查:返回瓦片的缓存序号
                if (cacheIndex >= 0) {//1瓦片已经存储于cacheStore,从集合中剔除
                    // Removing the found tile and stepping i and size back keeps the loop on the
                    // next tile; the caller's list is changed in place.
                    paramArrayList.remove(i);
                    i--;
                    size--;//瓦片数目减去
                    // 同步待显示瓦片的缓存序号
                    SyncList<TileKey> list = overlay.visibleTiles;
                    if (list != null) {
                        // The scan holds the list's monitor; only the first equal key gets the
                        // index, and each found tile triggers its own layer refresh.
                        synchronized (list) {
                            for (TileKey key : list) {
                                if (key == null
                                        || (!key.equals(tile))) {
                                    continue;
                                }
                                key.cacheIndex = cacheIndex;
                                runtime.layerManager.refreshLayers();
                                break;
                            }
                        }
                    }
                } else {//2.瓦片存储到缓冲集合tilesAfter
                    if (tilesAfter == null) {
                        tilesAfter = new ArrayList<TileKey>();
                    }
                    // A copy goes into the result so the caller's key keeps its status; the copy's
                    // status -1 matches what collectTiles gives tiles when disk caching is off.
                    TileKey key = new TileKey(tile);
                    key.status = -1;
                    tilesAfter.add(key);
                }
            }
        }
        return tilesAfter;
    }
}
