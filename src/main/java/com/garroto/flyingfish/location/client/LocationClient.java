/*
 * Drives continuous location tracking in a bound Android service that is reached through the
 * LocationInterface binder, using a query-first flow. registerContinuousLocationCallback builds
 * the remote callback stub, the local callback and the ServiceConnection, and it must run before
 * any other call. queryContinuousLocation stores the wanted BindType in NativeCache and rebinds
 * with QUERY_LOCATION. The service's status reply then chooses a rebind with START_LOCATION or
 * END_LOCATION, and onBind turns that into the matching remote call. New fixes are posted to
 * EventBus as ILocationEvent, and every step shares the state held in mLocationCallbackInfo.
 */
package com.garroto.flyingfish.location.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.location.client.model.DPoint;
import com.garroto.flyingfish.location.service.LocationCallback;
import com.garroto.flyingfish.location.service.LocationInterface;

import de.greenrobot.event.EventBus;

public final class LocationClient {
    private static final String TAG = "LocationClient";

    /**
     * volatile makes the double-checked locking in getInstance work, so other threads never see a
     * partly built instance.
     */
    private static volatile LocationClient mInstance;

    public static LocationClient getInstance() {
        if(mInstance == null){
            synchronized (LocationClient.class){
                if(mInstance == null){
                    mInstance = new LocationClient();
                }
            }
        }
        return mInstance;
    }

    public enum BindType{
        NOP, START_LOCATION, QUERY_LOCATION,END_LOCATION
    }

    /**
     * The client rewrites bindType before each bindService call, and onServiceConnected reads it
     * back to pick the action in onBind.
     */
    public static class LocalLocationCallback implements ILocalLocationCallback{
        Context context;
        private String token;
        BindType bindType;
        private LocationClient client;
        public LocalLocationCallback(Context context,String token,BindType bindType,LocationClient client) {
            this.context = context;
            this.token=token;
            this.bindType = bindType;
            this.client=client;
        }

        private Context getContext() {
            return context;
        }

        private BindType getBindType() {
            return bindType;
        }

        private String getToken() {
            return token;
        }

        public void onBind(String token, BindType bindType) {
        }

        public void onStart(String token) {

        }

        public void onLocationStatusReturned(String token, boolean isRunning) {
            // The bind type requested before the status query decides whether to start or stop
            BindType sourceBindType= (BindType) NativeCache.getInstance().get("bind_type");
            // Only two cases act. Not running with START_LOCATION stored rebinds to start, and
            // running with END_LOCATION stored rebinds to stop. A missing cache entry (null), NOP,
            // QUERY_LOCATION, or a state that already matches the request does nothing.
            if(!isRunning&&BindType.START_LOCATION==sourceBindType){
                client.startContinuousLocation();
            }else if(isRunning&&BindType.END_LOCATION==sourceBindType){
                client.stopContinuousLocation();
            }
        }

        public void onEnd(String token) {

        }

        @Override
        public int hashCode() {
            // The hash uses only the token, matching equals. A null token hashes to the bare
            // constant 629.
            return 629+(token==null?0:token.hashCode());
        }

        @Override
        public boolean equals(Object obj) {

            if(this==obj){
                return true;
            }
            if(obj==null||getClass()!=obj.getClass()){
                return false;
            }
            final LocalLocationCallback other=(LocalLocationCallback)obj;
            // A null token is never equal to another instance, even one whose token is also null;
            // only the same reference matches, through the check above.
            if(token==null||!token.equals(other.token)){
                return false;
            }
            return true;
        }
    }

    public static interface ILocalLocationCallback {
        public void onBind(String token, BindType bindType);

        public void onStart(String token);

        public void onLocationStatusReturned(String token, boolean isRunning);

        public void onEnd(String token);
    }

    public static interface ILocationEvent {
        public DPoint getDPoint();
    }

    /**
     * One mutable holder shared by the binder callbacks, the connection and the public methods.
     * register replaces its fields and onServiceDisconnected clears two of them.
     */
    public static final class LocationCallbackInfo {

        public LocationCallback callback;
        public LocationInterface service;
        public ServiceConnection connection;
        public LocalLocationCallback localCallback;

    }

    public LocationCallbackInfo mLocationCallbackInfo = new LocationCallbackInfo();
    /**
     * Binder callbacks arrive on binder threads, so status, start and end events are posted here
     * to reach the local callback on the main thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public void registerContinuousLocationCallback(final Context context) {
        // Removes any earlier remote callback and binding before the fields are replaced. This
        // method itself never binds the service.
        unregisterContinuousLocationCallback();
        mLocationCallbackInfo.callback = new LocationCallback.Stub() {

            public void onLocationStatusReturned(final String token,final boolean isRunning) throws RemoteException {
                mHandler.post(new Runnable() {
                    public final void run() {
                        if (mLocationCallbackInfo.localCallback != null) {
                            mLocationCallbackInfo.localCallback.onLocationStatusReturned(token, isRunning);
                        }
                    }
                });
            }
            // Posted straight from the binder thread, not through mHandler. The event reads
            // dPoints[currentPointIndex] only when a subscriber calls getDPoint, so an index
            // outside the array throws there.
            public void onLocationChanged(final DPoint[] dPoints, final int currentPointIndex) throws RemoteException {
                EventBus.getDefault().post(new ILocationEvent() {
                    @Override
                    public DPoint getDPoint() {
                        return dPoints[currentPointIndex];
                    }
                });
            }

            public void onLocationStarted(final String token) throws RemoteException {
                mHandler.post(new Runnable() {
                    public final void run() {
                        if (mLocationCallbackInfo.localCallback != null) {
                            mLocationCallbackInfo.localCallback.onStart(token);
                        }
                    }
                });
            }

            public void onLocationEnded(final String token) throws RemoteException {
                mHandler.post(new Runnable() {
                    public final void run() {
                        if (mLocationCallbackInfo.localCallback != null) {
                            mLocationCallbackInfo.localCallback.onEnd(token);
                        }
                    }
                });
            }
        };
        // The token is fixed as "continuous_location". bindType starts as NOP, which matches no
        // case in the switch, so a bind with it triggers no remote call.
        mLocationCallbackInfo.localCallback = new LocalLocationCallback(context, "continuous_location", BindType.NOP,this) {
            public final void onBind(String token, BindType bindType) {
                switch (bindType) {
                    case START_LOCATION:
                        // Passes true for both flags. The END_LOCATION branch below also passes
                        // true, true to endLocation.
                        startLocation(token, true, true);
                        break;
                    case QUERY_LOCATION:
                        queryLocationStatus(token);
                        break;
                    case END_LOCATION:
                        endLocation(token, true, true);
                        break;
                }
            }
        };
        mLocationCallbackInfo.connection = new ServiceConnection() {
            public final void onServiceConnected(ComponentName paramAnonComponentName, IBinder paramAnonIBinder) {
                try {
                    mLocationCallbackInfo.service = LocationInterface.Stub.asInterface(paramAnonIBinder);
                    mLocationCallbackInfo.service.registerCallback(mLocationCallbackInfo.callback);
                    // Runs only after the callback is registered, so the service's reply to the
                    // query or start can reach the stub. Any failure here is swallowed and the
                    // bind action is silently skipped.
                    mLocationCallbackInfo.localCallback.onBind("continuous_location", mLocationCallbackInfo.localCallback.bindType);
                } catch (Exception ex) {
                    //do nothing
                }
            }

            public final void onServiceDisconnected(ComponentName paramAnonComponentName) {
                try {
                    // After this, service is null, so startLocation, queryLocationStatus,
                    // endLocation and getDPoints fail inside their catch blocks and do nothing, or
                    // return null.
                    mLocationCallbackInfo.service.unregisterCallback(mLocationCallbackInfo.callback);
                    mLocationCallbackInfo.callback= null;
                    mLocationCallbackInfo.service= null;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public final void unregisterContinuousLocationCallback() {
        try {
            // On the first call all fields are still null. The exception is swallowed, and the
            // statements after the failing one are skipped.
            mLocationCallbackInfo.service.unregisterCallback(mLocationCallbackInfo.callback);
            mLocationCallbackInfo.localCallback.context.unbindService(mLocationCallbackInfo.connection);
            mLocationCallbackInfo.callback = null;
        } catch (Exception localRemoteException) {
            //do nothing
        }
    }

    /**
     * Public entry point: pass START_LOCATION or END_LOCATION. The value goes into NativeCache
     * under "bind_type" before rebinding, so onLocationStatusReturned can read it when the status
     * reply arrives.
     */
    public final void queryContinuousLocation(BindType bindType) {
        try {
            NativeCache.getInstance().put("bind_type",bindType);
            // The unbind and then bind make onServiceConnected fire again, so onBind sees the
            // bindType set on the next line. Flag 1 on bindService is Context.BIND_AUTO_CREATE.
            unbindLocationService();
            mLocationCallbackInfo.localCallback.bindType = BindType.QUERY_LOCATION;
            Intent intent = new Intent("com.garroto.flyingfish.location.service.LocationService");
            // Limiting the intent to this app's own package makes the bind resolve to the service
            // inside the app.
            intent.setPackage(mLocationCallbackInfo.localCallback.context.getPackageName());
            mLocationCallbackInfo.localCallback.context.bindService(intent, mLocationCallbackInfo.connection, 1);
        } catch (Exception localRemoteException) {
            //do nothing
        }
    }

    /**
     * Reached only from onLocationStatusReturned. It is the same rebind as the query, without
     * touching the cache, and onBind then calls startLocation.
     */
    private void startContinuousLocation() {
        try {
            unbindLocationService();
            mLocationCallbackInfo.localCallback.bindType = BindType.START_LOCATION;
            Intent intent = new Intent("com.garroto.flyingfish.location.service.LocationService");
            intent.setPackage(mLocationCallbackInfo.localCallback.context.getPackageName());
            mLocationCallbackInfo.localCallback.context.bindService(intent, mLocationCallbackInfo.connection, 1);
        } catch (Exception localRemoteException) {
            //do nothing
        }
    }

    /**
     * Reached only from onLocationStatusReturned when the service reports running. onBind then
     * calls endLocation.
     */
    private void stopContinuousLocation() {
        try {
            unbindLocationService();
            mLocationCallbackInfo.localCallback.bindType = BindType.END_LOCATION;
            Intent intent = new Intent("com.garroto.flyingfish.location.service.LocationService");
            intent.setPackage(mLocationCallbackInfo.localCallback.context.getPackageName());
            mLocationCallbackInfo.localCallback.context.bindService(intent, mLocationCallbackInfo.connection, 1);
        } catch (Exception localRemoteException) {
            //do nothing
        }

    }

    private void unbindLocationService() {
        try {
            // Android throws IllegalArgumentException when the connection is not bound, for
            // example before the first bind; it is swallowed here.
            mLocationCallbackInfo.localCallback.context.unbindService(mLocationCallbackInfo.connection);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * The three forwarders make one remote call each. Failures, including a null service, are
     * swallowed, so the caller gets no sign that they failed.
     */
    private void startLocation(String token, boolean isNewTrack, boolean keepAlive) {
        try {
            mLocationCallbackInfo.service.startLocation(token, isNewTrack, keepAlive);
        } catch (Exception localRemoteException) {
            //do nothing
        }
    }

    private void queryLocationStatus(String token) {
        try {
            mLocationCallbackInfo.service.queryLocationStatus(token);
        } catch (Exception localRemoteException) {
            //do nothing
        }
    }

    private void endLocation(String token, boolean isRunning, boolean showResult) {
        try {
            mLocationCallbackInfo.service.endLocation(token, isRunning, showResult);
        } catch (Exception localRemoteException) {
            //do nothing
        }
    }

    /**
     * A synchronous remote call on the caller's thread. It returns null when the service is not
     * connected or the call fails.
     */
    public final DPoint[] getDPoints() {
        try {
            DPoint[] dpoints = mLocationCallbackInfo.service.getLocationResults();
            return dpoints;
        } catch (Exception localRemoteException) {
            //do nothing
        }
        return null;
    }
}
