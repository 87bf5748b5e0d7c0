/*
 * Maps one of the four GlobalQueuePriority levels onto the shared GlobalQueueProcessor: each
 * submitted callable is wrapped in a FutureTask, handed to the processor at this level and
 * returned as the Future. BACK_GROUND queues are SERIAL because the processor runs at most one
 * background task at a time; the others are CONCURRENT.
 */
package com.taobao.android.dispatchqueue.queue;

import android.os.Process;

import com.taobao.android.dispatchqueue.AbstractQueue;
import com.taobao.android.dispatchqueue.QueueType;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class GlobalQueue extends AbstractQueue {
    private final GlobalQueuePriority globalQueuePriority;

    public GlobalQueue(@NotNull GlobalQueuePriority priority) {
        super(priority == GlobalQueuePriority.BACK_GROUND ? QueueType.SERIAL : QueueType.CONCURRENT);
        this.globalQueuePriority = priority;
    }

    @Override
    public String getName() {
        return globalQueuePriority.name();
    }

    @Override
    public int getPriority() {
        // Converts the level into an Android thread priority constant; the default branch returns
        // MAX_VALUE only for a level not listed here.
        switch (globalQueuePriority) {
            case HIGH: {
                return Process.THREAD_PRIORITY_FOREGROUND;
            }
            case DEFAULT: {
                return Process.THREAD_PRIORITY_DEFAULT;
            }
            case LOW: {
                return Process.THREAD_PRIORITY_BACKGROUND;
            }
            case BACK_GROUND: {
                return Process.THREAD_PRIORITY_LOWEST;
            }
            default: {
                return Integer.MAX_VALUE;
            }
        }
    }

    @Override
    protected <T> Future<T> asyncRun(@NotNull Callable<T> callable) {
        FutureTask<T> runnable = new FutureTask<T>(callable);
        GlobalQueueProcessor.getInstance().execute(runnable, globalQueuePriority);
        return runnable;
    }

    @Override
    public void destroy(long timeOut, @NotNull TimeUnit timeUnit) {
        // Always throws whatever the arguments; the shared processor is shut down only through
        // GlobalQueueProcessor.destroy.
        throw new RuntimeException("GlobalQueue not support destroy");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GlobalQueue that = (GlobalQueue) o;

        // Equality rests on the level alone, so two queues built with LOW are equal and hash
        // alike.
        return globalQueuePriority == that.globalQueuePriority;
    }

    @Override
    public int hashCode() {
        return globalQueuePriority != null ? globalQueuePriority.hashCode() : 0;
    }
}
