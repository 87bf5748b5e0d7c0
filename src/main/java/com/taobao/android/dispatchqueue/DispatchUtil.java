/*
 * Static entry points that build queues, groups and once-objects and find the queue the calling
 * thread belongs to. The current queue comes from AbstractQueue's thread-local first, then from
 * the thread's Looper; getDefaultQueue and isMainQueue both build on that lookup.
 */
package com.taobao.android.dispatchqueue;

import android.os.Looper;

import com.taobao.android.dispatchqueue.group.DefaultGroup;
import com.taobao.android.dispatchqueue.once.DefaultOnce;
import com.taobao.android.dispatchqueue.queue.CustomQueue;
import com.taobao.android.dispatchqueue.queue.GlobalQueue;
import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;
import com.taobao.android.dispatchqueue.queue.LooperQueue;
import com.taobao.android.dispatchqueue.queue.MainQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DispatchUtil {

    @NotNull
    public static Queue getGlobalQueue(@NotNull GlobalQueuePriority priority) {
        return new GlobalQueue(priority);
    }

    @NotNull
    public static Queue createQueue(@NotNull String serialName, @NotNull QueueType type) {
        return new CustomQueue(serialName, type);
    }

    @NotNull
    public static Queue createQueue(@NotNull String serialName, int maxConcurrentOperations) {

        return new CustomQueue(serialName, maxConcurrentOperations);
    }

    @NotNull
    public static Queue createQueue(@NotNull Looper looper) {
        return new LooperQueue(looper);
    }

    @NotNull
    public static Queue getMainQueue() {
        return MainQueue.getMainQueue();
    }

    @Nullable
    public static Queue getCurrentQueue() {

        // Non-null only while a task wrapped by AbstractQueue runs on this thread.
        Queue queue = AbstractQueue.THREAD_QUEUE.get();
        try {
            // On the main thread this yields the shared main queue, and on any other Looper thread
            // a new LooperQueue built on each call. A thread with neither a queue nor a Looper, or
            // any exception thrown here, yields null.
            if (queue == null && Looper.myLooper() != null) {
                if (Looper.myLooper().equals(Looper.getMainLooper())) {
                    queue = getMainQueue();
                } else {
                    queue = createQueue(Looper.myLooper());
                }
            }
        } catch (Exception ignore) {
        }
        return queue;
    }

    @NotNull
    public static Queue getDefaultQueue() {
        Queue queue = getCurrentQueue();
        if (queue == null) {
            // Plain threads with no queue and no Looper get the main queue.
            queue = getMainQueue();
        }
        return queue;
    }

    public static boolean isMainQueue() {
        final Queue queue = getCurrentQueue();
        boolean result = false;
        if (queue != null) {
            // The main thread counts whether it was found as the shared main queue or as a
            // LooperQueue built over the main Looper.
            if (getMainQueue().equals(queue)) {
                result = true;
            } else if (queue instanceof LooperQueue
                       && Looper.getMainLooper().equals(((LooperQueue)queue).getHandler().getLooper())) {
                result = true;
            }
        }
        return result;
    }

    @NotNull
    public static Group createGroup() {

        return new DefaultGroup();
    }

    @NotNull
    public static Once createOnce() {
        return new DefaultOnce();
    }
}
