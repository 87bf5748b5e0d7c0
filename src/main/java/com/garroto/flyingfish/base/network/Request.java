/*
 * Runs one remote call described by a params map that the caller's ICallback fills, keyed by
 * IRequest, IResponse, ILocation, IContext and IRequest.Type. start drops a request equal to the
 * last one of its class within TIME_LIMIT, and logs the user out when the token is invalid.
 * Otherwise it may first get a location, possibly after asking for GPS, before request builds and
 * starts a RemoteBusiness call. The repeat check uses the static historyRequests shared by all
 * instances, and the callback fills a new map again when the call is sent.
 */
package com.garroto.flyingfish.base.network;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.location.FFLocationManager;
import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.utils.MatiLogUtil;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.Utils;

import java.util.Map;

public class Request implements IRequest {
    private static final String TAG = Request.class.getSimpleName();
    /**
     * Window in milliseconds within which an equal request of the same class counts as a repeat.
     */
    private static final long TIME_LIMIT = 1000L;
    /**
     * Read once when the class loads, from config key conn_time_out with default 15000. It is used
     * for both the connect and the socket timeout.
     */
    private static final int CONN_TIME_OUT =
            Utils.parseIntSecure(OrangeConfigUtil.getConfig("conn_time_out", "15000"));
    /**
     * Last accepted request and its send time for each request class, shared by every Request
     * instance.
     */
    private static volatile Map<Class<?>, Pair<IRequest, Long>> historyRequests = new ArrayMap<>();
    private LocationHelper mLocationHelper;

    public Request() {
    }

    public String getAPIName() {
        return "";
    }

    /**
     * frequent() calls this overload. Because it returns false here, a request class that does not
     * override it is never treated as a repeat.
     */
    @Override
    public boolean equals(IRequest request) {
        return false;
    }

    /**
     * A null request is never a repeat. Example: an accepted request at 1000 ms is stored. An
     * equal one at 1500 is a repeat because 1500 < 1000 + 1000, and the entry is left as it is, so
     * the window counts from the last accepted send. One at 2100 is accepted and replaces the
     * entry, as does any unequal request.
     */
    private boolean frequent(IRequest request) {
        if (request != null) {
            final long currentTime = System.currentTimeMillis();
            final Class<?> clazz = request.getClass();
            // The check and the store happen together under the class lock, so two threads cannot
            // both pass the check for the same repeat.
            synchronized (Request.class) {
                final Pair<IRequest, Long> requestPair = historyRequests.get(clazz);
                if (requestPair != null
                        && request.equals(requestPair.first)
                        && (currentTime < requestPair.second + TIME_LIMIT)) {
                    return true;
                } else {
                    historyRequests.put(clazz, new Pair<>(request, currentTime));
                }
            }
        }
        return false;
    }

    @Override
    public boolean tokenValid() {
        return true;
    }

    @Override
    public final void start(final Context context, final IRequest.ICallback callback) {
        if (callback != null) {
            final Map<Class<?>, Object> params = new ArrayMap<>();
            callback.onStart(params);
            final IRequest request = (IRequest) params.get(IRequest.class);
            final Object response = params.get(IResponse.class);

            if (frequent(request)) {
                // A repeat is only reported, never sent. Without an IResponse in the map it is
                // dropped silently.
                if (response instanceof IResponse) {
                    ((IResponse) response).onFrequent(params);
                }
            }
            else if (request != null && !request.tokenValid()) {
                // Logout runs only when an IResponse was supplied, and the request is not sent in
                // either case.
                if (response instanceof IResponse) {
                    ((IResponse) response).onTokenInvalid(params);
                    getAPIName();
                    RequestUtil.logout(context);
                }
            }
            else {
                final ILocation location = (ILocation) params.get(ILocation.class);
                if (location != null) {
                    // If GPS is on, locating starts now. If GPS is off and open() is true,
                    // locating waits for the runnable given to onOpen. If GPS is off and open() is
                    // false, it still tries to locate.
                    if (location.location()) {
                        if (LocationHelper.isOpenGPS(context)) {
                            location(location, context, callback);
                        }
                        else {
                            if (location.open()) {
                                location.onOpen(new Runnable() {
                                    @Override
                                    public final void run() {
                                        location(location, context, callback);
                                    }
                                });
                            }
                            else {
                                location(location, context, callback);
                            }
                        }
                    }
                    else {
                        // When location() is false, locating is skipped: onIgnore is called and
                        // the call goes out at once.
                        location.onIgnore();
                        request(context, callback);
                    }
                }
                else {
                    request(context, callback);
                }
            }
        }
    }

    /**
     * A null context does nothing, so neither location nor the request follows. Missing callback
     * params default to a zero reference point and distance with no history data. mLocationHelper
     * is replaced on each call.
     */
    private void location(final ILocation location, final Context context, final IRequest.ICallback callback) {
        if (context != null) {
            LocationHelper.Param param = callback.getParam();
            if (param == null) {
                param = new LocationHelper.Param(0, 0, 0, false);
            }
            mLocationHelper = new LocationHelper(context,
                    param.refLongitude, param.refLatitude,
                    param.refDistance,
                    param.useHistoryData, param.distanceLimit);
            mLocationHelper.mListener = new LocationHelper.OnGetGeoLocationListener() {
                @Override
                public void onLocation() {
                    location.onLocation();
                }

                @Override
                public boolean getGeo(String address, String... params) {
                    location.getGeo(address, params);
                    return false;
                }

                @Override
                public boolean error(String... params) {
                    // An error without coordinates stores the point (0, 0).
                    storeLocationAndRequest(0, 0, location.error(params));
                    return false;
                }

                @Override
                public boolean error(double longitude, double latitude, String... params) {
                    storeLocationAndRequest(longitude, latitude, location.error(longitude, latitude, params));
                    return false;
                }

                @Override
                public boolean lngAndLat(double longitude, double latitude, String... params) {
                    storeLocationAndRequest(longitude, latitude, location.lngAndLat(longitude, latitude, params));
                    return false;
                }

                // Stores the point in every case. A true result sends the request unless
                // locationOnly() is set, and a false result calls onIgnore, so locationOnly() with
                // a true result does neither.
                private void storeLocationAndRequest(double longitude, double latitude, boolean result) {
                    FFLocationManager.storeLocation(new FFLocationManager.LngLatPoint(longitude, latitude));
                    if (!location.locationOnly() && result) {
                        request(context, callback);
                    }
                    if (!result) {
                        location.onIgnore();
                    }

                }
            };
            mLocationHelper.queryLocation(mLocationHelper.mListener);
        }

    }

    /**
     * Asks the callback to fill a fresh map. Without an IRequest in that map, nothing is sent.
     */
    private void request(final Context context, final IRequest.ICallback c) {
        if (c != null) {
            final Map<Class<?>, Object> params = new ArrayMap<>();
            c.onStart(params);
            // request
            final IRequest request = (IRequest) params.get(IRequest.class);
            if (request != null) {
                final RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
                // context
                IParam param = (IParam) params.get(IContext.class);
                // Without an IContext entry, a Param with no delegate is used. It is tagged with
                // this object's runtime class name and gives a null context.
                if (param == null) {
                    final Param cp = new Param();
                    cp.defaultTlogTag = getClass().getSimpleName();
                    param = cp;
                }
                remoteBusiness.reqContext(param);
                // response
                final IResponse respone = (IResponse) params.get(IResponse.class);
                final Response finalResponse = new Response(context, respone);
                remoteBusiness.registeListener(finalResponse);
                // timeout
                remoteBusiness.setConnectionTimeoutMilliSecond(CONN_TIME_OUT);
                remoteBusiness.setSocketTimeoutMilliSecond(CONN_TIME_OUT);

                finalResponse.onRequest(params);
                final IRequest.Type type = (IRequest.Type) params.get(IRequest.Type.class);
                // With a Type, the call carries its int value and the wrapper's response class;
                // without one, the no-argument start is used.
                if (type != null) {
                    remoteBusiness.startRequest(type.getVal(), finalResponse.getResponseObjectClass());
                }
                else {
                    remoteBusiness.startRequest();
                }
                tlogTag(context, param);
            }
        }
    }

    /**
     * Logs this Request's string form under the param's tag.
     */
    private void tlogTag(final Context context, final IParam param) {
        // Tlog.
        MatiLogUtil.loge(context, param.getTlogTag(), String.valueOf(this));
    }
}
