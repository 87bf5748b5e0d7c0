package com.amap.api.services.route;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the search SDK's route search. No route service is asked: a walking query is
 * answered with one straight path from start to target, whose distance is the great-circle
 * (haversine) distance in metres. The answer reaches the listener later on the main thread with
 * code 1000 (success), or, while the device has no network, with the client's unknown-host code
 * 1804 and no result.
 */
public class RouteSearch {
    public static final int SUCCESS_CODE = 1000;
    public static final int UNKNOWN_HOST_CODE = 1804;
    private static final double EARTH_RADIUS_METRES = 6371008.8;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConnectivityManager connectivity;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        List<LatLonPoint> polyline = new ArrayList<LatLonPoint>();
        polyline.add(from);
        polyline.add(to);
        WalkPath path = new WalkPath(polyline, (float) distance(from, to));
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        final WalkRouteResult result = online ? new WalkRouteResult(Collections.singletonList(path), from, to) : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, online ? SUCCESS_CODE : UNKNOWN_HOST_CODE);
                }
            }
        });
    }

    private static double distance(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        /** The stand-in has one way to walk, so the route mode is not kept. */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }
}
