/*
 * Single LooperQueue on the main looper, so its tasks run on the main thread; getMainQueue is
 * synchronized, so concurrent first calls share one lazily built instance.
 */
package com.taobao.android.dispatchqueue.queue;

import android.os.Looper;

import com.taobao.android.dispatchqueue.Queue;

public class MainQueue extends LooperQueue {
    private static Queue mainQueue;

    public static synchronized Queue getMainQueue() {
        if (mainQueue == null) {
            mainQueue = new MainQueue();
        }
        return mainQueue;
    }

    private MainQueue() {
        super(Looper.getMainLooper());
    }

    @Override
    public String getName() {
        return "Main_Queue";
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }


}
