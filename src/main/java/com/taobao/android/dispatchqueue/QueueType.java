/*
 * Execution mode chosen when a queue is created, serial or concurrent.
 */
package com.taobao.android.dispatchqueue;

public enum QueueType {
    /**
     * 串行执行，同时仅有一个任务在执行
     */
    SERIAL,
    /**
     * 并发执行，同时可以有多个执行中的任务，并发数由创建队列决定
     */
    CONCURRENT
}
