/*
 * Contract for a dispatch queue: type, state, name and priority, plus blocking and non-blocking
 * submission in Runnable and Callable forms, delayed submission and delayed destruction. The
 * Runnable forms return the queue for chaining, and the Callable forms return results through a
 * Future or directly.
 */
package com.taobao.android.dispatchqueue;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 队列类
 */
public interface Queue {

    QueueType getType();

    QueueState getState();

    /**
     * 队列中名字
     *
     * @return
     */
    String getName();

    /**
     * 返回队列的优先级
     *
     * @return
     */
    int getPriority();

    /**
     * 同步执行任务
     *
     * @param runnable
     */
    Queue sync(Runnable runnable);

    <T>T sync(Callable<T> callable) throws ExecutionException, InterruptedException;

    /**
     * 异步执行任务
     *
     * @param runnable
     */
    Queue async(Runnable runnable);

    <T>Future<T> async(Callable<T> callable);

    <T>Future<T> async(Callable<T> callable, long delay, TimeUnit unit);

    /**
     * 销毁队列
     *
     * @param delay
     * @param unit
     */
    void destroy(long delay, TimeUnit unit);
}
