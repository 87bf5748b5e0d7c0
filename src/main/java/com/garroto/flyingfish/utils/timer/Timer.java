/*
 * Runs a countdown of TIME_OUT milliseconds that ticks every TIME_INTERVAL milliseconds on a
 * Handler's looper, which is the main looper unless another handler is given. start records the
 * base time and queues TaskWrapper; each run reports the remaining time through onBeat and
 * requeues itself until the deadline passes, then calls onTimeout. pause, resume and stop remove
 * or requeue that same Runnable. Every state change locks on TASK_WRAPPER, and so does run.
 */
package com.garroto.flyingfish.utils.timer;

import android.os.Handler;
import android.os.Looper;

public final class Timer {
    private final Handler HANDLER;
    private final long TIME_INTERVAL;
    private final TaskWrapper TASK_WRAPPER = new TaskWrapper();
    /**
     * Total duration, counted from mTimeBase.
     */
    final long TIME_OUT;
    volatile boolean mIsStarted;
    volatile boolean mIsPaused;
    /**
     * Written only while holding the TASK_WRAPPER lock; volatile so that a read from any thread
     * sees the latest value.
     */
    volatile long mTimeBase;

    private Timer(Handler handler, long timeInterval, long timeout) {
        if (handler != null) {
            HANDLER = handler;
        } else {
            HANDLER = new Handler(Looper.getMainLooper());
        }
        TIME_INTERVAL = timeInterval;
        TIME_OUT = timeout;
    }

    public static Timer getTimer(long timeInterval, long timeout) {
        return new Timer(timeInterval, timeout);
    }

    private static Timer getTimer(Handler handler, long timeInterval, long timeout) {
        return new Timer(handler, timeInterval, timeout);
    }

    private Timer(long timeInterval, long timeout) {
        this(new Handler(Looper.getMainLooper()), timeInterval, timeout);
    }

    /**
     * A second start while running is ignored. onStart and onBeat(TIME_OUT) run on the caller's
     * thread, and the first tick follows one TIME_INTERVAL later.
     */
    public final void start(ICallback task) {

        synchronized (TASK_WRAPPER) {
            if (mIsStarted) {
                return;
            }

            TASK_WRAPPER.setTask(task);
            TASK_WRAPPER.onStart();
            TASK_WRAPPER.onBeat(TIME_OUT);
            mTimeBase = System.currentTimeMillis();
            mIsPaused = false;
            mIsStarted = true;
            postDelayed();
        }
    }

    /**
     * Only the pending tick is removed and mTimeBase is kept, so the deadline keeps running while
     * paused; resuming after it has passed gives onTimeout at the next tick.
     */
    public final void pause() {

        synchronized (TASK_WRAPPER) {
            if (mIsPaused) {
                return;
            }
            remove();
            mIsPaused = true;
        }
    }

    public final void resume() {

        synchronized (TASK_WRAPPER) {
            if (!mIsPaused) {
                return;
            }
            mIsPaused = false;
            // The next tick comes a full TIME_INTERVAL after resume.
            postDelayed();
        }
    }

    /**
     * After a timeout, run has already cleared mIsStarted, so stop returns here without calling
     * onStop.
     */
    public final void stop() {

        synchronized (TASK_WRAPPER) {
            if (!mIsStarted) {
                return;
            }
            remove();
            mIsPaused = false;
            mIsStarted = false;
            TASK_WRAPPER.onStop();
            TASK_WRAPPER.setTask(null);
        }
    }

    final void postDelayed() {

        // Removing first keeps at most one tick queued, even if this is called twice.
        remove();
        HANDLER.postDelayed(TASK_WRAPPER, TIME_INTERVAL);
    }

    final void remove() {

        HANDLER.removeCallbacks(TASK_WRAPPER);
    }

    public interface ICallback {
        public void onStart();

        public void onTimeout();

        public void onBeat(long timeToLeave);

        public void onStop();
    }

    private final class TaskWrapper implements ICallback, Runnable {
        ICallback task;

        private void setTask(ICallback task) {
            this.task = task;
        }

        @Override
        public final void run() {

            // This is the same object that the outer methods lock on. A tick that was already
            // dequeued before pause or stop took the lock exits at the next check.
            synchronized (this) {
                remove();
                if (!mIsStarted || mIsPaused) {
                    return;
                }
                if (task == null) {
                    mIsStarted = false;
                    return;
                }
                long now = System.currentTimeMillis();
                // With TIME_OUT 10000 and an interval of 1000, a tick at base+3000 reports
                // onBeat(7000) and requeues. The first tick at or after base+10000 calls onTimeout
                // without onStop.
                if (now < mTimeBase + TIME_OUT) {
                    onBeat(mTimeBase + TIME_OUT - now);
                    postDelayed();
                } else {
                    onTimeout();
                    mIsStarted = false;
                }
            }
        }

        @Override
        public final void onStart() {
            // These forwarders do nothing once stop has cleared the task.
            if (task != null) {
                task.onStart();
            }
        }

        @Override
        public final void onTimeout() {
            if (task != null) {
                task.onTimeout();
            }
        }

        @Override
        public final void onBeat(long timeToLeave) {
            if (task != null) {
                task.onBeat(timeToLeave);
            }
        }

        @Override
        public final void onStop() {
            if (task != null) {
                task.onStop();
            }
        }
    }
}
