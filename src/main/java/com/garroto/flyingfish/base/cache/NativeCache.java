/*
 * In-memory cache keyed by string: a lazily created singleton holds one ArrayMap, and put and get
 * read and write it, so every caller of getInstance shares the same entries.
 */
package com.garroto.flyingfish.base.cache;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * 内存数据缓存
 */
public final class NativeCache<T> {

    private static final String TAG = "NativeCache";

    private volatile static NativeCache mInstance;

    public Map<String, Object> memory; // 内存缓存

    private NativeCache(Map<String, Object> memory) {
        this.memory = memory;
    }

    /**
     * Double-checked locking: the volatile field lets the first null check skip the lock once the
     * instance exists, and the second check under the lock stops two threads from each creating
     * one.
     */
    public static NativeCache getInstance() {
        if (mInstance == null) {
            synchronized (NativeCache.class) {
                if (mInstance == null) {
                    mInstance = new NativeCache(new ArrayMap<String, Object>());
                }
            }
        }
        return mInstance;
    }

    private static void initialization() {
    }

    /**
     * Replaces any value already stored under the key; get returns null for an absent key.
     */
    public final void put(String key, Object cb) {
        memory.put(key, cb);
    }

    public final Object get(String key) {
        return memory.get(key);
    }

    private Object remove(String key) {
        Object remove = memory.remove(key);
        return remove;
    }

    private void clear() {
        memory.clear();
    }

    private static void save() {
    }

    private static void restore() {
    }
}
