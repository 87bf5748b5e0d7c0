/*
 * Creates four threads, the first running the foreground runnable and the other three the shared
 * worker runnable, and starts them as daemons so they do not keep the process alive.
 */
package com.amap.api.mapcore2d;

final class WorkerThreads {
    Thread[] threads = new Thread[4];

    public WorkerThreads(Runnable foregroundWorker, Runnable worker) {
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                threads[0] = new Thread(foregroundWorker);
            } else {
                threads[i] = new Thread(worker);
            }
        }
    }

    /**
     * 开启线程.
     */
    public final void start() {
        // start may run only once; a second call throws IllegalThreadStateException from
        // Thread.start.
        for (final Thread t : threads) {
            t.setDaemon(true);
            t.start();
        }
    }

    /**
     * 中断并释放所有线程.
     */
    private void interruptAll() {
        if (threads != null) {
            for (int i = 0, count = threads.length; i < count; i++) {
                threads[i].interrupt();
                threads[i] = null;
            }
            threads = null;
        }
    }
}
