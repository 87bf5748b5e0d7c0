package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the location SDK's client. It hands on to android.location.LocationManager (GPS
 * provider), so a run sets the position through the system's location service. Each fix, or the
 * failure to get one, reaches the listener on the main thread.
 * Once mode stops after the first fix; continuous mode asks for a fix every interval. A last
 * known fix answers at once when the option allows a cached fix or asks for the latest one.
 */
public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (started && option.isOnceLocation()) {
                stopLocation();
            }
            report(new AMapLocation(fix));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public synchronized void startLocation() {
        if (started) {
            return;
        }
        // The option's location mode is never read, and only the GPS provider is used. The SDK's
        // client, in its default high-accuracy mode, also locates by network, so when GPS is
        // missing or off this fails at once where the SDK could still give a fix.
        String provider = LocationManager.GPS_PROVIDER;
        if (locationManager == null || locationManager.getProvider(provider) == null
                || !locationManager.isProviderEnabled(provider)) {
            post(new AMapLocation(provider, AMapLocation.ERROR_NO_PROVIDER));
            return;
        }
        try {
            Location lastKnown = locationManager.getLastKnownLocation(provider);
            boolean cachedAnswers = option.isLocationCacheEnable()
                    || (option.isOnceLocation() && option.isOnceLocationLatest());
            if (lastKnown != null && cachedAnswers) {
                post(new AMapLocation(lastKnown));
                if (option.isOnceLocation()) {
                    return;
                }
            }
            started = true;
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0f,
                    providerListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            started = false;
            post(new AMapLocation(provider, AMapLocation.ERROR_NO_PERMISSION));
        }
    }

    public synchronized void stopLocation() {
        if (started && locationManager != null) {
            locationManager.removeUpdates(providerListener);
        }
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void post(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                report(location);
            }
        });
    }

    private void report(AMapLocation location) {
        AMapLocationListener current = listener;
        if (current != null) {
            current.onLocationChanged(location);
        }
    }
}
