/*
 * Counts outstanding work so callers can block or be notified once it all finishes. enter and
 * leave change refCount under groupLock, and leave signals the condition. await loops on the
 * condition until the count is zero or less. async brackets a task with enter before submission
 * and leave in finally, and notify spawns a thread that awaits, then posts to the given queue.
 */
package com.taobao.android.dispatchqueue.group;

import com.taobao.android.dispatchqueue.Group;
import com.taobao.android.dispatchqueue.Queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DefaultGroup implements Group {

    private final AtomicLong refCount = new AtomicLong(0L);
    private final Lock groupLock = new ReentrantLock(true);
    private final Condition condition = groupLock.newCondition();

    @Override
    public Group async(final Runnable runnable, Queue queue) {
        // Entered before submission so a concurrent await cannot see zero before the task is
        // queued.
        enter();
        queue.async(new Runnable() {

            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    leave();
                }
            }
        });
        return this;
    }

    @Override
    public Group enter() {
        groupLock.lock();
        refCount.getAndIncrement();
        groupLock.unlock();
        return this;
    }

    @Override
    public Group leave() {

        groupLock.lock();
        refCount.getAndDecrement();
        // Each leave wakes all waiters, which then recheck the count.
        condition.signalAll();
        groupLock.unlock();
        return this;
    }

    @Override
    public void await() {
        groupLock.lock();
        while (refCount.get() > 0) {
            try {
                // On interrupt, one other waiter is signalled and this thread waits again, so
                // await returns only once the count drops to zero or less.
                condition.await();
            } catch (InterruptedException e) {
                condition.signal();
            }
        }
        groupLock.unlock();
    }

    @Override
    public void notify(final Runnable runnable, final Queue queue) {
        // Waits on a separate thread until the count reaches zero, then posts the runnable.
        new Thread(new Runnable() {

            @Override
            public void run() {
                await();
                queue.async(runnable);
            }
        }).start();
    }
}
