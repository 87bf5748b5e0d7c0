/*
 * Runs a bound Android service that keeps a ring buffer of recent location fixes from an AMap
 * location client and reports them, together with start, stop and status results, to remote
 * clients through registered callbacks. Each binder call goes to a synchronized service method,
 * which sets a mode on the shared LocationTask, runs the task on a new thread, waits for it with
 * join and then broadcasts the outcome. Fixes arrive in onLocationChanged, are filtered by error
 * code and accuracy, are written into the next buffer slot, and are pushed to every registered
 * callback along with that slot's index. Locks nest task before cache, and cache before the
 * callback list.
 */
package com.garroto.flyingfish.location.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garroto.flyingfish.location.client.model.Config;
import com.garroto.flyingfish.location.client.model.DPoint;
import com.garroto.flyingfish.utils.Utils;

@SuppressWarnings("All")
public class LocationService extends Service implements AMapLocationListener {

    /**
     * Sets both the buffer length and the modulus that wraps the write index.
     */
    private static final int CACHE_SIZE = Utils.getCachesize();

    private static final long MIN_TIME = Utils.getMinTime();

    /**
     * Largest accuracy figure accepted; fixes that report a larger value are dropped.
     */
    private static final float ACCURACY = Utils.getAccuracy();

    /**
     * Next slot to write in CACHE; it stays in 0..CACHE_SIZE-1 because it wraps modulo CACHE_SIZE.
     */
    private int index;

    /**
     * Ring buffer shared with LocationTask, which may zero it; writers lock on the array itself.
     */
    private final DPoint[] CACHE = new DPoint[CACHE_SIZE];

    private LocationTask location;

    private LocationInterface.Stub mBinder;

    private RemoteCallbackList<LocationCallback> mCallbacks;

    public LocationService() {
        // Each slot gets a point up front, so onLocationChanged and the clearing loops can write
        // fields in place without null checks.
        int size = CACHE.length;
        for (int index = 0; index < size; index ++) {
            CACHE[index] = new DPoint(0, 0);
        }
        mBinder = new LocationInterface.Stub() {
            @Override
            public void notifyConfigReady(Config mConfig) throws RemoteException {
                LocationService.notifyConfigReady();
            }

            @Override
            public DPoint[] getLocationResults() throws RemoteException {
                synchronized (CACHE) {
                    return CACHE;
                }
            }

            @Override
            public void queryLocationStatus(String uuid) throws RemoteException {
                LocationService.this.queryLocationStatus(uuid);
            }

            @Override
            public void startLocation(String uuid, boolean shouldForce, boolean shouldClearCache) throws RemoteException {
                LocationService.this.startLocation(uuid, shouldForce, shouldClearCache);
            }

            @Override
            public void endLocation(String uuid, boolean shouldForce, boolean shouldClearCache) throws RemoteException {
                LocationService.this.endLocation(uuid, shouldForce, shouldClearCache);
            }

            @Override
            public void registerCallback(LocationCallback mCallback) throws RemoteException {
                // Null callbacks are ignored rather than handed to the list.
                if (mCallback != null) {
                    mCallbacks.register(mCallback);
                }
            }

            @Override
            public void unregisterCallback(LocationCallback mCallback) throws RemoteException {
                if (mCallback != null) {
                    mCallbacks.unregister(mCallback);
                }
            }

        };
        mCallbacks = new RemoteCallbackList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service is both the Context and the listener, so fixes from the client built here
        // come back into onLocationChanged.
        location = new LocationTask(this, this, CACHE);
        BootstrapService.startForeground(this);
        Intent timer = new Intent(this, BootstrapService.class);
        startService(timer);
    }

    @Override
    public void onDestroy() {
        try {
            // Killing the list first unregisters every callback, so the end notice sent by
            // endLocation below reaches no client.
            mCallbacks.kill();
            // A forced, clearing stop marks the task stopped and zeroes every cached point before
            // the client is destroyed.
            endLocation("", true, true);
            location.destroyLocation();
            location = null;
            stopForeground(true);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onLocationChanged(AMapLocation mAMapLocation) {
        /**
         * 解析定位结果
         */
        if (mAMapLocation != null && mAMapLocation.getErrorCode() == 0 &&
                Float.compare(mAMapLocation.getAccuracy(), ACCURACY) <= 0 ) {
            /**
             * 定位成功回调信息，设置相关消息
             * 1. 这里是整理后返回给客户端的定位信息
             * 2. 采用Cache方式
             */
            synchronized (CACHE) {
                // Only successful fixes (error code 0) with accuracy at most ACCURACY reach here;
                // with ACCURACY 50, a fix of 30 is kept and one of 80 is dropped.
                double lat = mAMapLocation.getLatitude();
                double lng = mAMapLocation.getLongitude();
                CACHE[index].lng = lng;
                CACHE[index].lat = lat;
                // Clients are handed the slot just written, the newest fix.
                int newest = index;
                // Wraps the write position: with CACHE_SIZE 5, writing slot 4 leaves newest at 4
                // and index at 0, so the oldest fix is overwritten next.
                index = (index + 1) % CACHE_SIZE;
                // The broadcast runs while the CACHE lock is still held, so clearing or a newer
                // write cannot change the buffer while clients receive it.
                synchronized (mCallbacks) {
                    int sum = mCallbacks.beginBroadcast();
                    // A failing client is logged and skipped, so the remaining clients still get
                    // the fix.
                    for (int i = 0; i < sum; i++) {
                        try {
                            mCallbacks.getBroadcastItem(i).onLocationChanged(CACHE, newest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mCallbacks.finishBroadcast();
                }
            }
        }
    }

    private static void notifyConfigReady() {
    }

    private synchronized void queryLocationStatus(String uuid) {
        try {
            // QUERY does nothing in the task's run, so the thread only waits its turn on the task
            // lock; the status is then read from the volatile started flag.
            Thread x = new Thread(location.setMode(LocationTask.Mode.QUERY));
            x.start();
            x.join();
            locationStatusReturned(uuid, location.started);
        } catch (Exception ignored) {
        }
    }

    private synchronized void startLocation(String uuid, boolean shouldForce, boolean shouldClearCache) {
        try {
            // The flags live on the shared enum constant; this method's lock stops concurrent
            // binder calls from overwriting them before the task reads them.
            LocationTask.Mode.START.force = shouldForce;
            LocationTask.Mode.START.clear = shouldClearCache;
            Thread x = new Thread(location.setMode(LocationTask.Mode.START));
            x.start();
            // Because of the join, the started notice goes out only after the client's
            // startLocation has been called.
            x.join();
            locationStarted(uuid);
        } catch (Exception ignored) {
        }
    }

    private synchronized void endLocation(String uuid, boolean shouldForce, boolean shouldClearCache) {
        try {
            LocationTask.Mode.END.force = shouldForce;
            LocationTask.Mode.END.clear = shouldClearCache;
            Thread x = new Thread(location.setMode(LocationTask.Mode.END));
            x.start();
            x.join();
            locationEnded(uuid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Like the other broadcast helpers, this locks the callback list so that only one
     * beginBroadcast/finishBroadcast pair is open at a time.
     */
    private void locationStatusReturned(String uuid, boolean started) {
        synchronized (mCallbacks) {
            int sum = mCallbacks.beginBroadcast();
            for (int i = 0; i < sum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).onLocationStatusReturned(uuid, started);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mCallbacks.finishBroadcast();
        }
    }

    private void locationStarted(String uuid) {
        synchronized (mCallbacks) {
            int sum = mCallbacks.beginBroadcast();
            for (int i = 0; i < sum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).onLocationStarted(uuid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mCallbacks.finishBroadcast();
        }
    }

    private void locationChanged() {
        synchronized (mCallbacks) {
            int sum = mCallbacks.beginBroadcast();
            for (int i = 0; i < sum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).onLocationChanged(CACHE, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mCallbacks.finishBroadcast();
        }
    }

    private void locationEnded(String uuid) {
        synchronized (mCallbacks) {
            int sum = mCallbacks.beginBroadcast();
            for (int i = 0; i < sum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).onLocationEnded(uuid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mCallbacks.finishBroadcast();
        }
    }

    /**
     * Carries out a start, stop or status request on the AMap client; setMode picks the request,
     * and run performs it once and then resets to NONE.
     */
    private static final class LocationTask implements Runnable {

        enum Mode {
            NONE, QUERY, START, END;
            /**
             * Options that run reads for START and END; the service sets them just before calling
             * setMode.
             */
            private boolean force, clear;
        }

        private Mode mode = Mode.NONE;

        /**
         * Changed only by a forced start or end; volatile so the service thread sees the value
         * written on the task thread.
         */
        volatile boolean started;

        private DPoint[] cache;

        AMapLocationClient mLocationClient;

        public LocationTask(Context context, AMapLocationListener listener, DPoint[] cache) {
            this.cache = cache;
            mLocationClient = Utils.buildLocationClient(context, MIN_TIME, false,
                    AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, listener);
        }

        public final synchronized LocationTask setMode(Mode mode) {
            // Acts as a toggle: setting the mode that is already pending cancels it to NONE. Since
            // run resets to NONE and the service joins each thread, the mode is normally NONE
            // here, so the requested mode is kept.
            this.mode = mode == this.mode ? Mode.NONE : mode;
            return this;
        }

        private void startLocation(boolean shouldForce, boolean shouldClearCache) {
            synchronized (this) {
                // Without force, the started flag keeps its previous value.
                if (shouldForce) {
                    this.started = true;
                }
            }
            synchronized (cache) {
                // Clearing zeroes the points in place under the array lock shared with
                // onLocationChanged; the service's write index is not reset.
                if (shouldClearCache) {
                    for (final DPoint x : cache) {
                        x.lng = 0;
                        x.lat = 0;
                    }
                }
            }
            /**
             * 启动定位
             */
            mLocationClient.startLocation();
        }

        private void endLocation(boolean shouldForce, boolean shouldClearCache) {
            synchronized (this) {
                if (shouldForce) {
                    this.started = false;
                }
            }
            synchronized (cache) {
                if (shouldClearCache) {
                    for (final DPoint x : cache) {
                        x.lng = 0;
                        x.lat = 0;
                    }
                }
            }
            /**
             * 停止定位
             */
            mLocationClient.stopLocation();
        }

        private boolean getLocationStatus() {
            /**
             * 是否启动了定位
             */
            return started;
        }

        /**
         * The null guard makes a second call do nothing.
         */
        private void destroyLocation() {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        }

        @Override
        public final void run() {
            synchronized (this) {
                try {
                    // Runs under the task lock, so setMode cannot change the mode partway through
                    // a run.
                    switch (this.mode) {
                        case QUERY: {
                            break;
                        }
                        case START: {
                            startLocation(Mode.START.force, Mode.START.clear);
                            break;
                        }
                        case END: {
                            endLocation(Mode.END.force, Mode.END.clear);
                            break;
                        }
                        case NONE: {
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }
                // Reset even after a swallowed failure, so the next setMode with the same mode is
                // not taken as a toggle off.
                this.mode = Mode.NONE;
            }
        }

    }

}
