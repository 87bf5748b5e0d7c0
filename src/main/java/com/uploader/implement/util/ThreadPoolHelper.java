package com.uploader.implement.util;

import android.os.Build;
import android.os.Process;

import com.pnf.dex2jar0;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {
    /**
     * Volatile is needed for the double-checked locking in getExecutor, so another thread never
     * sees a partly built executor.
     */
    private volatile static ThreadPoolExecutor executor;
    private static int queueSize = 10;

    /**
     * lazily creates the shared executor
     */
    public static ThreadPoolExecutor getExecutor(){
        if (executor == null) {
            synchronized (ThreadPoolHelper.class) {
                if (executor == null) {
                    // The pool grows past 2 threads, up to 4, only once the 128-slot queue is
                    // full. Beyond that, submits are rejected.
                    executor = createExecutor(2, 4, 30, 128,
                            new PriorityThreadFactory(queueSize));
                    // allowCoreThreadTimeOut is only called above FROYO. With it, even the 2 core
                    // threads exit after 30 idle seconds.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                        executor.allowCoreThreadTimeOut(true);//core thread will die when time out
                    }
                }
            }
        }
        return executor;
    }

    /**
     * submit a task to the thread pool executor
     * @param runnable task to be submit
     * @return if submit failed return null
     */
    public static Future<?> submitTask(Runnable runnable){
        // A rejection, for example when 4 threads are busy and 128 tasks are queued, comes back as
        // null.
        try {
            return getExecutor().submit(runnable);
        } catch (Throwable e){
            // submission failure is reported by returning null
        }
        return null;
    }


    /**
     *
     * @param coreThreadSize core size
     * @param maxThreadSize  max size
     * @param keepAliveSeconds keep alive time
     * @param queueSize queue size
     * @param factory thread factory
     */
    public static ThreadPoolExecutor createExecutor(int coreThreadSize,int maxThreadSize,int keepAliveSeconds,
                                             int queueSize,ThreadFactory factory){
        BlockingQueue<Runnable> queue;
        // A queueSize of zero or less gives an unbounded queue, so the pool never grows past
        // coreThreadSize.
        if (queueSize > 0) {
            queue = new LinkedBlockingQueue<Runnable>(queueSize);
        } else {
            queue = new LinkedBlockingQueue<Runnable>();
        }

        ThreadPoolExecutor executor = new ThreadPoolExecutor(coreThreadSize, maxThreadSize,
                                        keepAliveSeconds, TimeUnit.SECONDS,
                                queue, factory);
        return executor;
    }


    private static class PriorityThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger();
        private int priority = Process.THREAD_PRIORITY_BACKGROUND;

        public PriorityThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            int count = threadCounter.getAndIncrement();
            return new Thread(r, "arup thread:" + count) {
                @Override
                public void run() {
                    // The priority is set here, inside the new thread, because
                    // Process.setThreadPriority applies to the calling thread.
                    Process.setThreadPriority(priority);
                    super.run();
                }
            };
        }
    }

}
