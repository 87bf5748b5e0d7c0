package com.amap.api.mapcore.util;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the 3D map SDK's obfuscated task pool (names kept as OfflineMapTaskManager calls
 * them): one shared pool running one task at a time. a$6b0361cb() gives the pool, a() shuts it
 * down, b the executor, b(task) tells whether the task is still queued or running, a(task, future)
 * records a submission, d cancels a task.
 */
public final class cg {
    private static cg instance;

    public ExecutorService b = Executors.newSingleThreadExecutor();
    private final Map<ch, Future<?>> futures = new WeakHashMap<ch, Future<?>>();

    public final ch.CancelHook d = new ch.CancelHook() {
        @Override
        public void c(ch task) {
            Future<?> future;
            synchronized (futures) {
                future = futures.remove(task);
            }
            if (future != null) {
                future.cancel(true);
            }
        }
    };

    private cg() {
    }

    public static synchronized cg a$6b0361cb() {
        if (instance == null) {
            instance = new cg();
        }
        return instance;
    }

    public static synchronized void a() {
        if (instance != null) {
            instance.b.shutdownNow();
            instance = null;
        }
    }

    public boolean b(ch task) {
        synchronized (futures) {
            Future<?> future = futures.get(task);
            return future != null && !future.isDone();
        }
    }

    public void a(ch task, Future<?> future) {
        synchronized (futures) {
            futures.put(task, future);
        }
    }
}
