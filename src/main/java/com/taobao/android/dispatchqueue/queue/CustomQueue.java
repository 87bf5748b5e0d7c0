/*
 * Queue backed by its own executor whose threads are named after the queue; AbstractQueue calls
 * asyncRun to submit work, and destroy marks the queue destroyed and shuts the executor down.
 */
package com.taobao.android.dispatchqueue.queue;

import com.taobao.android.dispatchqueue.AbstractQueue;
import com.taobao.android.dispatchqueue.QueueState;
import com.taobao.android.dispatchqueue.QueueType;
import com.taobao.android.dispatchqueue.util.QueueThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class CustomQueue extends AbstractQueue {
    private final String name;

    protected int priority = 10;

    private final ExecutorService threadPoolExecutor;

    public CustomQueue(@NotNull String name, int maxThreadSize) {
        // The type is chosen from the raw count before it is clamped: 0, -3 or 1 give SERIAL with
        // one thread, while 4 gives CONCURRENT with four fixed threads.
        super(maxThreadSize <= 1 ? QueueType.SERIAL : QueueType.CONCURRENT);
        maxThreadSize = maxThreadSize <= 0 ? 1 : maxThreadSize;
        this.name = name;
        threadPoolExecutor = Executors.newFixedThreadPool(maxThreadSize, new QueueThreadFactory(this.name));
    }

    public CustomQueue(@NotNull String name, @NotNull QueueType queueType) {
        super(queueType);
        this.name = name;
        if (QueueType.SERIAL.equals(queueType)) {
            threadPoolExecutor = Executors.newSingleThreadExecutor(new QueueThreadFactory(this.name));
        } else {
            // Anything but SERIAL gets a cached pool, which adds threads without limit and reuses
            // idle ones.
            threadPoolExecutor = Executors.newCachedThreadPool(new QueueThreadFactory(this.name));
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    protected <T> Future<T> asyncRun(@NotNull Callable<T> block) {
        return threadPoolExecutor.submit(block);
    }

    @Override
    public void destroy(long timeOut, @NotNull TimeUnit timeUnit) {
        // Shutdown lets already submitted tasks finish but rejects new ones; a timeOut of zero or
        // less returns without waiting, and an interrupt only ends the wait early.
        queueState.set(QueueState.DESTROYED);
        threadPoolExecutor.shutdown();
        if (timeOut > 0) {
            try {
                threadPoolExecutor.awaitTermination(timeOut, timeUnit);
            } catch (InterruptedException e) {
                //ignore
            }
        }
    }
}
