/*
 * Process-wide scheduler for global queue work: execute files each task into one of four unbounded
 * per-level queues and wakes a daemon schedule thread, whose run loop moves tasks into a shared
 * pool. HIGH drains before DEFAULT and DEFAULT before LOW; a BACK_GROUND task goes only when those
 * three are empty and no other background task is running. The loop and callers meet through
 * queueLock, its condition and signaled; after destroy the loop drains what is queued, shuts the
 * pool down and exits.
 */
package com.taobao.android.dispatchqueue.queue;

import com.taobao.android.dispatchqueue.util.QueueThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;

public class GlobalQueueProcessor implements Runnable {
    private static GlobalQueueProcessor ourInstance;
    private final ExecutorService threadPoolExecutor;
    private final BlockingQueue<Runnable> highPriority = new LinkedBlockingQueue<>();
    private final BlockingQueue<Runnable> defaultPriority = new LinkedBlockingQueue<>();
    private final BlockingQueue<Runnable> lowPriority = new LinkedBlockingQueue<>();
    private final BlockingQueue<Runnable> backgroundPriority = new LinkedBlockingQueue<>();
    private final Thread scheduleThread = new Thread(this, "Dispatch_Queue_Global_Schedule_Thread");
    private final AtomicBoolean backgroundRunning = new AtomicBoolean(false);
    private final Lock queueLock = new ReentrantLock();
    /**
     * Set by execute under the lock and consumed by the schedule thread before it waits, so work
     * added between its polls and its wait is not missed.
     */
    private final AtomicBoolean signaled = new AtomicBoolean(false);
    private AtomicBoolean shutdown = new AtomicBoolean(false);
    private final Condition condition = queueLock.newCondition();

    public static GlobalQueueProcessor getInstance() {
        synchronized (GlobalQueueProcessor.class) {
            if (ourInstance == null) {
                ourInstance = new GlobalQueueProcessor();
            }
        }
        return ourInstance;
    }

    private GlobalQueueProcessor() {
        // Up to 40 threads with one kept alive; extra threads exit after 10000 microseconds (10
        // ms) idle. The fair SynchronousQueue holds nothing, so with all 40 busy the rejection
        // handler blocks the schedule thread until a worker is free.
        threadPoolExecutor = new ThreadPoolExecutor(1, 40, 10000, TimeUnit.MICROSECONDS,
                new SynchronousQueue<Runnable>(true),
                new QueueThreadFactory("Global"),
                new GlobalQueueRejectedExecutionHandler());
        scheduleThread.setDaemon(true);
        scheduleThread.start();
    }

    public boolean execute(final Runnable runnable, @NotNull GlobalQueuePriority queuePriority) {
        boolean result = false;
        // A null task or a shut-down processor queues nothing and returns false; otherwise the
        // unbounded queue accepts the offer.
        if (runnable != null && !shutdown.get()) {
            switch (queuePriority) {
                case HIGH: {
                    result = highPriority.offer(runnable);
                    break;
                }
                case DEFAULT: {
                    result = defaultPriority.offer(runnable);
                    break;
                }
                case LOW: {
                    result = lowPriority.offer(runnable);
                    break;
                }
                case BACK_GROUND: {
                    result = backgroundPriority.offer(runnable);
                    break;
                }
            }
            try {
                queueLock.lock();
                signaled.set(true);
                condition.signal();
            } finally {
                queueLock.unlock();
            }
        }
        return result;
    }

    @Override
    public void run() {
        for (;;) {
            Runnable runnable = highPriority.poll();
            GlobalQueuePriority queuePriority = GlobalQueuePriority.HIGH;
            if (runnable == null) {
                runnable = defaultPriority.poll();
                queuePriority = GlobalQueuePriority.DEFAULT;
            }
            if (runnable == null) {
                runnable = lowPriority.poll();
                queuePriority = GlobalQueuePriority.LOW;
            }

            if (runnable != null) {
                try {
                    // A thrown rejection puts the task back at the tail of its level; after
                    // shutdown that re-add is refused and the task is dropped.
                    threadPoolExecutor.execute(runnable);
                } catch (Exception ex) {
                    execute(runnable, queuePriority);
                }
            } else {
                // Every poll happens in this loop, so the task peeked here is the one polled; the
                // flag admits one background task until its wrapper clears it on finishing.
                if (backgroundPriority.peek() != null && backgroundRunning.compareAndSet(false, true)) {
                    runBackgroundThread(backgroundPriority.poll());
                } else {
                    try {
                        queueLock.lock();
                        if (blockingOrShutdown()) {
                            break;
                        }
                    } catch (InterruptedException ex) {
                        condition.signal();
                    } finally {
                        queueLock.unlock();
                    }
                }
            }
        }
    }

    private boolean blockingOrShutdown() throws InterruptedException {
        // A pending signal is consumed and the loop polls again at once without waiting.
        if (!signaled.compareAndSet(true, false)) {
            if (shutdown.get() && highPriority.isEmpty() && defaultPriority.isEmpty() && lowPriority.isEmpty()&& backgroundPriority.isEmpty()) {
                threadPoolExecutor.shutdown();
                // The lock is released while waiting for the pool so background wrappers ending
                // meanwhile can take it to signal; it is retaken because the caller's finally
                // unlocks it.
                queueLock.unlock();
                try {
                    threadPoolExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                } finally {
                    queueLock.lock();
                }
                return true;
            }
            // The wait also ends on a background wrapper's or destroy's signal, neither of which
            // sets signaled, and at most after five seconds.
            condition.await(5, TimeUnit.SECONDS);
        }
        return false;
    }

    private void runBackgroundThread(final Runnable runnable) {
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (runnable != null) {
                        runnable.run();
                    }
                } finally {
                    backgroundRunning.set(false);
                    try {
                        queueLock.lock();
                        condition.signal();
                    } finally {
                        queueLock.unlock();
                    }
                }
            }
        });
    }

    public void destroy() {
        synchronized (GlobalQueueProcessor.class) {
            shutdown.set(true);
            try {
                queueLock.lock();
                condition.signal();
            } finally {
                queueLock.unlock();
            }
            // The next getInstance builds a new processor and thread; callers holding this one get
            // false from execute.
            ourInstance = null;
        }
    }

    private static class GlobalQueueRejectedExecutionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // While the pool runs, put blocks until a worker takes the task, and an interrupt
            // becomes a RejectedExecutionException that run catches; once the pool is shut down
            // the task is silently dropped.
            if (!e.isShutdown()) {
                try {
                    e.getQueue().put(r);
                } catch (InterruptedException ex) {
                    throw new RejectedExecutionException();
                }
            }
        }
    }
}
