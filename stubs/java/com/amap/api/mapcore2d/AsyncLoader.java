package com.amap.api.mapcore2d;

import android.content.Context;

import com.amap.api.maps2d.AMapException;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Stand-in for the 2D map SDK's two-stage background loader. The main runnable takes fresh items
 * from the queue (takeItems(true)), lets prepareItems pick those still to fetch and queues them
 * again; the worker runnable takes those (takeItems(false)) and loads them. Both run while the
 * loader lives and skip work while it is stopped; destroy ends them.
 */
abstract class AsyncLoader<K, V> {
    protected SemaphoreQueue<K> queue = new SemaphoreQueue<K>();
    protected Vector<K> workItems;
    protected WorkerThreads workerThreads;
    protected MapRuntime runtime;
    private volatile boolean alive = true;
    private volatile boolean loading = true;

    protected final Runnable mainRunnable = new Runnable() {
        @Override
        public void run() {
            while (alive) {
                ArrayList<K> items = queue.takeItems(true);
                if (items == null) {
                    return;
                }
                if (loading && !items.isEmpty()) {
                    ArrayList<K> toFetch = prepareTiles(items);
                    if (toFetch != null) {
                        queue.setItems(toFetch, false);
                    }
                }
            }
        }
    };

    protected final Runnable workerRunnable = new Runnable() {
        @Override
        public void run() {
            while (alive) {
                ArrayList<K> items = queue.takeItems(false);
                if (items == null) {
                    return;
                }
                if (loading && !items.isEmpty()) {
                    try {
                        loadItems(items);
                    } catch (AMapException e) {
                        ErrorLogger.log(e, "AsyncLoader", "loadItems");
                    }
                }
            }
        }
    };

    AsyncLoader(MapRuntime runtime, Context context) {
        this.runtime = runtime;
    }

    protected abstract int getThreadCount();

    protected abstract int getMaxQueue();

    protected abstract ArrayList<V> loadItems(ArrayList<K> items) throws AMapException;

    protected abstract ArrayList<K> prepareTiles(ArrayList<K> items);

    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }

    public void destroy() {
        alive = false;
        queue.finish();
    }
}
