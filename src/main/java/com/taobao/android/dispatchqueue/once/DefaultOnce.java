/*
 * Runs a block at most once however many threads call once: the caller that moves the state from 0
 * to 1 runs it, callers arriving while it runs wait until it ends, and later callers return at
 * once.
 */
package com.taobao.android.dispatchqueue.once;

import com.taobao.android.dispatchqueue.Once;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DefaultOnce implements Once {
    /**
     * 0 means not started, 1 running, 2 done; a block that throws still reaches 2 through the
     * finally.
     */
    private AtomicInteger state = new AtomicInteger(0);
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();

    @Override
    public void once(Runnable block) {
        if (state.compareAndSet(0, 1)) {
            try {
                block.run();
            } finally {
                state.set(2);
                try {
                    lock.lock();
                    condition.signalAll();
                } finally {
                    lock.unlock();
                }
            }

        } else if (state.get() == 1) {
            try {
                lock.lock();
                if (state.get() == 1) {
                    condition.awaitUninterruptibly();
                }
            } finally {
                lock.unlock();
            }
        }
    }
}
