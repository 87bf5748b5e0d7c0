/*
 * Base for queues: every submission form becomes a Callable, wrapped so the worker thread records
 * its owning queue and priority, then handed to the subclass's asyncRun. Runnable forms adapt to
 * Callable forms, and sync blocks on the Future returned by async. Delayed submission schedules a
 * step on DelayQueueProcessor that later calls asyncRun and publishes the resulting Future through
 * a FutureDelegate. THREAD_QUEUE is per-thread state shared with DispatchUtil, set only while a
 * wrapped task runs.
 */
package com.taobao.android.dispatchqueue;

import android.os.Process;

import com.taobao.android.dispatchqueue.queue.DelayQueueProcessor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractQueue implements Queue {

    /**
     * 当前线程所在的队列
     */
    protected static final ThreadLocal<Queue> THREAD_QUEUE = new ThreadLocal<>();
    /**
     * Starts at NORMAL and is held atomically so any thread can read it; getState returns it
     * directly.
     */
    public AtomicReference<QueueState> queueState = new AtomicReference<>(QueueState.NORMAL);
    private final QueueType queueType;

    public AbstractQueue(@NotNull QueueType queueType) {
        this.queueType = queueType;
    }

    @Override
    public QueueType getType() {
        return queueType;
    }

    @Override
    public QueueState getState() {
        return queueState.get();
    }

    @Override
    public Queue async(@NotNull final Runnable block) {
        // The Callable's null result is dropped, and the queue itself is returned so calls can
        // chain.
        async(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                block.run();
                return null;
            }
        });
        return this;
    }

    @Override
    public Queue sync(@NotNull final Runnable block) {

        // Blocks until the block finishes; an ExecutionException from the block or an interrupt
        // while waiting is swallowed, so the caller only ever gets this queue back.
        try {
            sync(new Callable<Object>() {

                @Override
                public Object call() throws Exception {
                    block.run();
                    return null;
                }
            });
        } catch (ExecutionException | InterruptedException e) {
            // 不处理异常
        }
        return this;
    }

    @Override
    public <T>T sync(Callable<T> block) throws ExecutionException, InterruptedException {
        // Sync is async plus a blocking get, so an exception thrown by the block reaches the
        // caller wrapped in ExecutionException.
        return async(block).get();
    }

    @Override
    public <T>Future<T> async(Callable<T> callable) {

        return asyncRun(getRunBlock(callable, this));
    }

    /**
     * Wraps every task, immediate or delayed, so the worker thread knows its queue and runs at the
     * queue's priority for the duration of the block.
     */
    private <T>Callable<T> getRunBlock(final Callable<T> block, final Queue currentQueue) {
        return new Callable<T>() {

            @Override
            public T call() throws Exception {
                // Set before the block runs so DispatchUtil.getCurrentQueue called inside the
                // block returns this queue.
                THREAD_QUEUE.set(currentQueue);
                try {
                    int priority = getPriority();
                    // Applied only when getPriority returns at most THREAD_PRIORITY_LOWEST (19);
                    // any failure in reading or setting it is ignored and the task still runs.
                    if (priority <= Process.THREAD_PRIORITY_LOWEST) {
                        Process.setThreadPriority(priority);
                    }
                } catch (Throwable e) {
                    // 不处理异常
                }
                try {
                    return block.call();
                } finally {
                    // Removed in finally so a reused pool thread does not keep reporting this
                    // queue after the task ends, even when the block throws.
                    THREAD_QUEUE.remove();
                }
            }
        };
    }

    @Override
    public <T>Future<T> async(final Callable<T> block, long delay, TimeUnit unit) {

        return asyncRun(getRunBlock(block, this), delay, unit);
    }

    /**
     * Returns a delegate at once; it first fronts the scheduled step, and once the delay elapses
     * it fronts the real task.
     */
    protected <T>Future<T> asyncRun(@NotNull final Callable<T> block, long delay, TimeUnit unit) {

        final FutureDelegate<T> delegate = new FutureDelegate<>();
        ScheduledFuture<Future<T>> schedule = DelayQueueProcessor.getInstance().schedule(new Callable<Future<T>>() {

            @Override
            public Future<T> call() throws Exception {
                // Runs on the scheduler's thread after the delay; the task is submitted only now,
                // and its Future replaces the scheduled one in the delegate.
                Future<T> tFuture = asyncRun(block);
                delegate.setDelegate(tFuture);
                return tFuture;
            }
        }, delay, unit);
        // Registered so the caller can cancel or wait on the task before the delay has elapsed.
        delegate.setScheduleDelegate(schedule);

        return delegate;
    }

    /**
     * Subclasses submit the already wrapped block to their own executor; both the immediate and
     * the delayed paths end here.
     */
    protected abstract <T>Future<T> asyncRun(@NotNull Callable<T> block);

    // 模板方法，须在子类实现
    @Override
    public abstract int getPriority();

    /**
     * 延迟任务的代理
     */
    private static class FutureDelegate<T> implements Future<T> {

        /**
         * Only one of these two fields is non-null after each setter: the scheduled step until the
         * delay elapses, then the task's own Future.
         */
        private Future<T> delegate;
        private ScheduledFuture<Future<T>> scheduleDelegate;

        public void setDelegate(Future<T> delegate) {

            synchronized (this) {
                this.delegate = delegate;
                this.scheduleDelegate = null;
            }
        }

        public void setScheduleDelegate(ScheduledFuture<Future<T>> scheduleDelegate) {

            synchronized (this) {
                this.scheduleDelegate = scheduleDelegate;
                this.delegate = null;
            }
        }

        @Nullable
        private Future getCurrentFuture() {

            // Prefers the task's Future, so once it is published every call acts on the task
            // rather than the finished scheduled step.
            synchronized (this) {
                final Future ret;
                if (delegate != null) {
                    ret = delegate;
                } else if (scheduleDelegate != null) {
                    ret = scheduleDelegate;
                } else {
                    ret = null;
                }
                return ret;
            }
        }

        @NotNull
        private FutureContainer<T> getCurrentFutureContainer() {

            synchronized (this) {
                // Snapshots the pair under the lock so get can block on it afterwards without
                // holding the lock.
                FutureContainer<T> container = new FutureContainer<>();
                if (delegate != null) {
                    container.delegate = delegate;
                } else if (scheduleDelegate != null) {
                    container.scheduleDelegate = scheduleDelegate;
                }
                return container;
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {

            Future currentFuture = getCurrentFuture();
            // With nothing registered yet, cancel and isCancelled report true, while isDone
            // reports false.
            return currentFuture == null || currentFuture.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {

            Future currentFuture = getCurrentFuture();
            return currentFuture == null || currentFuture.isCancelled();
        }

        @Override
        public boolean isDone() {

            Future currentFuture = getCurrentFuture();
            return currentFuture != null && currentFuture.isDone();
        }

        @Override
        public T get() throws InterruptedException, ExecutionException {

            final FutureContainer<T> currentFutureContainer = getCurrentFutureContainer();
            Future<T> delegate = currentFutureContainer.delegate;
            ScheduledFuture<Future<T>> scheduleDelegate = currentFutureContainer.scheduleDelegate;
            // Before the delay elapses this waits first for the scheduled step to yield the task's
            // Future, then for the task itself; with nothing registered it returns null.
            return (delegate != null) ? delegate.get()
                                      : ((scheduleDelegate != null)
                                         ? scheduleDelegate.get().get()
                                         : null);
        }

        @Override
        public T get(long timeout,
                     @NotNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {

            final FutureContainer<T> currentFutureContainer = getCurrentFutureContainer();
            Future<T> delegate = currentFutureContainer.delegate;
            ScheduledFuture<Future<T>> scheduleDelegate = currentFutureContainer.scheduleDelegate;
            T result = null;
            if (delegate != null) {
                result = delegate.get(timeout, unit);
            } else if (scheduleDelegate != null) {
                // One timeout covers both waits: with timeout 500 ms and the scheduled step taking
                // 200 ms, the task gets the remaining 300 ms; if nothing remains, the task is
                // polled with a zero wait.
                final long start = System.currentTimeMillis();
                Future<T> tFuture = scheduleDelegate.get(timeout, unit);
                final long usedTime = System.currentTimeMillis() - start;
                long remainTime = unit.toMillis(timeout) - usedTime;
                result = (remainTime > 0)
                         ? tFuture.get(remainTime, TimeUnit.MILLISECONDS)
                         : tFuture.get(0, TimeUnit.NANOSECONDS);
            }
            return result;
        }

        private static class FutureContainer<T> {
            private Future<T> delegate;
            private ScheduledFuture<Future<T>> scheduleDelegate;
        }
    }
}
