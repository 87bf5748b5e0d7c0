/*
 * Runs a task on a fixed queue: inline when no queue is set or the caller is already on that
 * queue, otherwise by async submission.
 */
package com.taobao.android.dispatchqueue;

import org.jetbrains.annotations.NotNull;

public class RunQueueContext {
    private Queue queue;

    public RunQueueContext() {
        // Captures the default queue at construction time.
        this(DispatchUtil.getDefaultQueue());
    }

    public RunQueueContext(@NotNull Queue queue) {
        this.queue = queue;
    }

    public void run(Runnable runnable) {
        Queue currentQueue = DispatchUtil.getCurrentQueue();

        if (queue == null) {
            runnable.run();
        } else if (queue.equals(currentQueue)) {
            runnable.run();
        } else {
            queue.async(runnable);
        }
    }
}
