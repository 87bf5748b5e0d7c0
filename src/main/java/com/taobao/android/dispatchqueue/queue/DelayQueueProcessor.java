/*
 * Holds one lazily built, process-wide scheduled executor with a single core thread, so delayed
 * work runs one task at a time as each delay expires; destroy shuts it down and clears the
 * instance so the next getInstance builds a fresh one.
 */
package com.taobao.android.dispatchqueue.queue;

import com.taobao.android.dispatchqueue.util.QueueThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DelayQueueProcessor {
    private static DelayQueueProcessor ourInstance;
    private final ScheduledThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(1,
            new QueueThreadFactory("Global-Delay"));

    public static DelayQueueProcessor getInstance() {
        synchronized (DelayQueueProcessor.class){
            if (ourInstance == null) {
                ourInstance = new DelayQueueProcessor();
            }
        }
        return ourInstance;
    }

    public ScheduledFuture<?> schedule(final Runnable runnable, long delay, TimeUnit timeUnit) {
        return threadPoolExecutor.schedule(runnable, delay, timeUnit);
    }

    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit timeUnit) {
        return threadPoolExecutor.schedule(callable, delay, timeUnit);
    }

    public void destroy() {
        synchronized (DelayQueueProcessor.class) {
            // Under the executor's default policy, tasks already scheduled still run; new schedule
            // calls on this old instance are rejected.
            threadPoolExecutor.shutdown();
            ourInstance = null;
        }
    }
}
