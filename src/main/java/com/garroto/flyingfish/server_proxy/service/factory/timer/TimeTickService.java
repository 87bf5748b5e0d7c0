/*
 * Runs one timer per instance on a single-thread scheduler and reports its events to every
 * registered TimeTickCallback. Binder threads call mBinder's methods and the scheduler thread runs
 * mTick; both share the started, paused, interval and executor state under the service's own
 * monitor, and broadcast takes the same monitor, so deliveries never overlap.
 */
package com.garroto.flyingfish.server_proxy.service.factory.timer;

import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.garroto.flyingfish.server_proxy.service.factory.IService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Timer made by Factory.TIME_TICK_FACTORY. Once started it calls onTimeTick with the current time
 * every interval on its own thread; pause holds the ticks back until resume, and stop ends the
 * timer and its thread.
 */
public final class TimeTickService implements IService {

    private static final long DEFAULT_INTERVAL = 1000;

    private final RemoteCallbackList<TimeTickCallback> mCallbacks = new RemoteCallbackList<>();
    /**
     * Created lazily by schedule and dropped by stop, so each start after a stop gets a fresh
     * thread.
     */
    private ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mFuture;
    private long mInterval = DEFAULT_INTERVAL;
    private boolean mStarted;
    private boolean mPaused;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            synchronized (TimeTickService.this) {
                if (mPaused) {
                    return;
                }
            }
            // Paused ticks are skipped, not queued: the fixed-rate schedule keeps running and
            // resume lets the next tick through. With a 1000 ms interval started at 0, pausing at
            // 2500 and resuming at 4200 drops the ticks at 3000 and 4000 and delivers the one at
            // 5000.
            broadcast(TimeTickCallback.Stub.TRANSACTION_onTimeTick, System.currentTimeMillis());
        }
    };

    private final TimeTickInterface.Stub mBinder = new TimeTickInterface.Stub() {
        @Override
        public void registerCallback(TimeTickCallback callback) {
            if (callback != null) {
                mCallbacks.register(callback);
            }
        }

        @Override
        public void start() {
            synchronized (TimeTickService.this) {
                // A second start sends no second onStart and leaves the running schedule as it is.
                if (mStarted) {
                    return;
                }
                mStarted = true;
                // A pause made before start is cleared here, so every start begins unpaused.
                mPaused = false;
                schedule();
            }
            broadcast(TimeTickCallback.Stub.TRANSACTION_onStart, 0);
        }

        @Override
        public void stop() {
            synchronized (TimeTickService.this) {
                if (!mStarted) {
                    return;
                }
                mStarted = false;
                // shutdownNow also cancels the pending ticks of mFuture and interrupts one that is
                // running.
                mExecutor.shutdownNow();
                mExecutor = null;
            }
            broadcast(TimeTickCallback.Stub.TRANSACTION_onStop, 0);
        }

        /**
         * A non-positive interval is ignored. A running timer starts its next interval now.
         */
        @Override
        public void setInterval(long interval) {
            if (interval <= 0) {
                return;
            }
            synchronized (TimeTickService.this) {
                mInterval = interval;
                if (mStarted) {
                    // cancel(false) lets a tick already in progress finish; the new schedule
                    // counts from this call, so switching to 500 ms at 2300 gives ticks at 2800,
                    // 3300 and so on.
                    mFuture.cancel(false);
                    schedule();
                }
            }
        }

        @Override
        public void resume() {
            synchronized (TimeTickService.this) {
                mPaused = false;
            }
        }

        @Override
        public void pause() {
            synchronized (TimeTickService.this) {
                mPaused = true;
            }
        }
    };

    @Override
    public IBinder getBinder() {
        return mBinder;
    }

    private void schedule() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // The first tick comes one interval after scheduling, not at once, and later ticks keep a
        // fixed rate from that point.
        mFuture = mExecutor.scheduleAtFixedRate(mTick, mInterval, mInterval, TimeUnit.MILLISECONDS);
    }

    /**
     * Calls every registered callback; a callback whose process is gone is skipped.
     */
    private synchronized void broadcast(int what, long time) {
        // beginBroadcast must be paired with finishBroadcast and not nested; the synchronized
        // method keeps the tick thread and binder threads from overlapping here.
        final int n = mCallbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            final TimeTickCallback callback = mCallbacks.getBroadcastItem(i);
            try {
                // The callback's transaction codes double as event selectors; any other value is
                // treated as onStop, and time is used only for onTimeTick.
                if (what == TimeTickCallback.Stub.TRANSACTION_onStart) {
                    callback.onStart();
                } else if (what == TimeTickCallback.Stub.TRANSACTION_onTimeTick) {
                    callback.onTimeTick(time);
                } else {
                    callback.onStop();
                }
            } catch (RemoteException e) {
                // the client is gone; RemoteCallbackList drops it
            }
        }
        mCallbacks.finishBroadcast();
    }
}
