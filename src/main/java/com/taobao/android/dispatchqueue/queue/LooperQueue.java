/*
 * SERIAL queue that posts each task to a Handler on the given Looper, so tasks run on that
 * looper's thread in posting order, or after a delay; queues over the same looper are equal and
 * hash alike.
 */
package com.taobao.android.dispatchqueue.queue;

import android.os.Handler;
import android.os.Looper;

import com.taobao.android.dispatchqueue.AbstractQueue;
import com.taobao.android.dispatchqueue.QueueType;
import com.taobao.android.dispatchqueue.queue.handler.FutureHandlerTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class LooperQueue extends AbstractQueue {
    @NotNull
    private final Handler handler;

    public LooperQueue(@NotNull Looper looper) {
        super(QueueType.SERIAL);
        handler = new Handler(looper);
    }

    @NotNull
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected <T> Future<T> asyncRun(@NotNull Callable<T> callable) {
        FutureTask<T> handlerRunnable = new FutureHandlerTask<T>(callable, handler);
        handler.post(handlerRunnable);
        return handlerRunnable;
    }

    @Override
    protected <T> Future<T> asyncRun(@NotNull Callable<T> block, long delay, TimeUnit timeUnit) {
        FutureTask<T> handlerRunnable = new FutureHandlerTask<T>(block, handler);
        // toMillis truncates, so a delay of 1500 microseconds posts after 1 ms and one under 1 ms
        // posts with no delay.
        handler.postDelayed(handlerRunnable, timeUnit.toMillis(delay));
        return handlerRunnable;
    }

    @Override
    public String getName() {
        return String.format("LooperQueue:%s", handler.getLooper());
    }

    @Override
    public void destroy(long timeOut, TimeUnit timeUnit) {
        // Always throws, whatever the arguments.
        throw new RuntimeException(this.getClass().getSimpleName() + " not support destroy");
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int hashCode() {
        // Hash follows the looper, matching equals.
        return handler.getLooper() != null ? handler.getLooper().hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so a MainQueue, which keeps this equals, equals
        // any LooperQueue on the main looper.
        if (o == null || !(o instanceof LooperQueue)) return false;
        LooperQueue that = (LooperQueue) o;
        return handler.getLooper() != null ? handler.getLooper().equals(that.handler.getLooper()) : that.handler.getLooper() == null;

    }
}
