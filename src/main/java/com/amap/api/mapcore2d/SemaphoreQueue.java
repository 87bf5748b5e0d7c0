/*
 * Holds items behind a counting semaphore so several consumer threads can block until work
 * arrives. Producers call setItems, which adds or replaces items and releases one permit. Each
 * consumer in takeItems acquires a permit and drains under the object's monitor, and a drain that
 * leaves items behind releases another permit, so wake-ups chain from one consumer to the next.
 * finish stops the queue and wakes blocked consumers, which then get null.
 */
package com.amap.api.mapcore2d;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * 用信号量支持多个线程消费单个队列.
 */
class SemaphoreQueue<T> {
    protected LinkedList<T> items = new LinkedList<T>();
    /**
     * Starts with zero permits, so takers block until the first non-empty setItems.
     */
    protected final Semaphore semaphore = new Semaphore(0, false);

    protected boolean running = true;

    public final void finish() {
        running = false;
        // Once running is false, releaseIfNotEmpty adds no permits, so these 100 are what let up
        // to 100 blocked takers return null.
        semaphore.release(100);// 唤醒所有等待的线程
    }

    public final synchronized void setItems(List<T> items2, boolean b) {
        if (items == null) {
            return;
        }
        // When b is true the new list replaces the queued items; otherwise it is appended.
        if (b) {
            items.clear();
        }
        if (items2 != null) {
            items.addAll(items2);
        }
        releaseIfNotEmpty();
    }

    protected final void releaseIfNotEmpty() {
        if (items == null) {
            return;
        }
        if (!running) {
            return;
        }
        if (items.size() != 0) {
            semaphore.release();
        }
    }

    public final void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * blocks until item is available.
     **/
    public final ArrayList<T> takeItems(boolean loop) {
        ArrayList<T> item = null;
        if (items == null) {
            return null;
        }
        try {
            // An interrupt falls through to the finally block, which still returns null when
            // stopped and drains otherwise.
            semaphore.acquire();
        } catch (final InterruptedException e) {
        } finally {
            try {
                if (!running) {
                    return null;
                }
                item = drain(1, loop);
            } catch (final Throwable t) {
            }
        }
        return item;
    }

    /**
     * returns null when items == null.
     **/
    protected ArrayList<T> drain(int maxElements, boolean loop) {
        synchronized (this) {
            if (items == null) {
                return null;
            }
            int count = items.size();
            if (count <= 0) {
                // An empty list makes the size zero, giving an empty result instead of a get on an
                // empty LinkedList.
                maxElements = count;
            }

            final ArrayList<T> c = new ArrayList<T>(maxElements);
            for (int i = 0; i < maxElements; i++) {
                final T element = items.get(0);
                c.add(element);
                items.removeFirst();
            }
            releaseIfNotEmpty();// 队列仍有元素时继续释放许可
            return c;
        }
    }
}
