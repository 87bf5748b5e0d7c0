/*
 * Runs a single high-accuracy AMap location request under a timer and checks the fix against a
 * reference point and radius. When the fix is missing, fails or is too coarse, it falls back to
 * points held by the shared LocationClient. queryLocation starts the timer, and the timer's
 * onStart builds the AMap client with this object as its listener. The fix, or a null fix on
 * timeout, reaches onLocationChanged, which answers OnGetGeoLocationListener with coordinates plus
 * a text code, or with an error code. The history path picks a point with one of three
 * calculators, chosen by a config value, and shares the result through the mDPoint field.
 */
package com.garroto.flyingfish.location;

import android.content.Context;
import android.location.LocationManager;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garroto.flyingfish.location.client.LocationClient;
import com.garroto.flyingfish.location.client.model.DPoint;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.utils.timer.Timer;

import java.io.Serializable;
import java.util.Map;

public final class LocationHelper implements AMapLocationListener {
    /**
     * 参考距离缩放系数
     */
    private static final double SCALE_REF_DISTANCE =
        Utils.parseDoubleSecure(OrangeConfigUtil.getConfig("scale_ref_distance", "1.1"));

    /**
     * Largest accuracy value a live fix may report and still be used; a fix whose getAccuracy() is
     * greater is handled like a failed fix.
     */
    private static final float ACCURACY = Utils.getAccuracy();

    /**
     * 历史数据处理方式：0 最近点，1 最后一个点，2 平均值
     */
    private static final int HISTORY_DATA_HANDLING_METHOD =
        Utils.parseIntSecure(OrangeConfigUtil.getConfig("history_data_handling_method", "0"));

    public static final int GPS_OPEN = 0;

    private static final String TAG = "LocationHelper";

    /**
     * Shared singleton: queryContinuousLocation delegates to it, and useHistoryData reads its
     * stored points from it.
     */
    private static LocationClient CLIENT = LocationClient.getInstance();

    /**
     * Drives each query: onStart launches the request and onTimeout forces the failure path; the
     * second argument is the timeout read from config, default 6000.
     */
    public Timer mTimer =
            Timer.getTimer(20, Utils.parseLongSecure(OrangeConfigUtil.getConfig("once_location_time_out", "6000")));

    Context mContext;

    /**
     * Reference point in degrees and radius in metres; the radius is multiplied by
     * SCALE_REF_DISTANCE (default 1.1) before each check, so 500 becomes 550.
     */
    private double mRefLongitude;
    private double mRefLatitude;
    private double mRefDistance;
    /**
     * When true, a missing or rejected fix falls back to useHistoryData instead of producing an
     * error.
     */
    private boolean mUseHistoryData;
    /**
     * When true, a result is delivered only if it lies within the scaled radius; when false, any
     * accepted live fix is passed on and history results go out through the error overload with
     * coordinates.
     */
    private boolean mDistanceLimit;

    /**
     * Receives the single result of the current query; while it is null, onLocationChanged
     * delivers nothing.
     */
    public OnGetGeoLocationListener mListener;
    /**
     * AMap client of the current query, created in onStart and released by destroyLocationClient.
     */
    AMapLocationClient mAMapLocationClient;

    public LocationHelper(Context context,
                          double refLongitude,
                          double refLatitude,
                          double refDistance,
                          boolean useHistoryData,
                          boolean distanceLimit) {
        mContext = context;
        mRefLongitude = refLongitude;
        mRefLatitude = refLatitude;
        mRefDistance = refDistance;
        mUseHistoryData = useHistoryData;
        mDistanceLimit = distanceLimit;
    }

    /**
     * Label for the history method inside result codes; 0 gives MIN_DISTANCE rather than the enum
     * name MIN, and any value other than 0, 1 or 2 gives UNKNOWN even though useHistoryData then
     * uses the average.
     */
    private static String getMethod() {
        String method = "UNKNOWN";
        switch (HISTORY_DATA_HANDLING_METHOD) {
            case 0:
                method = "MIN_DISTANCE";
                break;
            case 1:
                method = CalculatorType.LAST.name();
                break;
            case 2:
                method = CalculatorType.AVERAGE.name();
                break;
            default:
                break;
        }
        return method;
    }

    /**
     * Stores the listener; the AMap request itself only begins in the timer's onStart callback.
     */
    public void queryLocation(OnGetGeoLocationListener listener) {
        mListener = listener;
        mTimer.start(new Timer.ICallback() {

            @Override
            public void onStart() {
                // destroyLocationClient clears mListener, so the listener is saved and put back;
                // without this the new fix would find mListener null and be dropped.
                if (mAMapLocationClient != null) {
                    final OnGetGeoLocationListener current = mListener;
                    destroyLocationClient();
                    mListener = current;
                }
                // This object is registered as the AMap listener, so fixes arrive in
                // onLocationChanged.
                mAMapLocationClient = Utils.buildLocationClient(
                        mContext, Utils.getMinTime(), true,
                        AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, LocationHelper.this);

                // onLocation is signalled before startLocation, so the listener hears of the start
                // before any result can arrive.
                if (mListener != null) {
                    mListener.onLocation();
                }

                mAMapLocationClient.startLocation();
            }

            @Override
            public void onTimeout() {
                // A null location takes the failure path of onLocationChanged, which yields
                // history data or an error instead of no answer.
                onLocationChanged(null);
                mTimer.stop();
            }

            @Override
            public void onBeat(long mills) {

            }

            @Override
            public void onStop() {
                // Releasing the client also clears mListener, so a fix that arrives after the
                // query has ended is ignored.
                destroyLocationClient();
            }
        });
    }

    /**
     * 连续定位
     */
    public static void queryContinuousLocation(LocationClient.BindType type) {
        // Starts continuous tracking on the shared client, the same object that useHistoryData
        // reads stored points from.
        CLIENT.queryContinuousLocation(type);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Without a listener nothing is delivered, but the timer is still stopped at the end.
        if (mListener != null) {

            // Error code 0 is the only accepted AMap status; a null location here comes from
            // onTimeout.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {

                double lng = amapLocation.getLongitude();
                double lat = amapLocation.getLatitude();

                // A longitude or latitude of exactly 0 is rejected, as is any accuracy above
                // ACCURACY; for example, with ACCURACY 100 a fix of accuracy 150 goes to the
                // fallback.
                if (Double.compare(0d, lng) != 0 && Double.compare(0d, lat) != 0 &&
                        Float.compare(amapLocation.getAccuracy(), ACCURACY) <= 0) {

                    if (mDistanceLimit) {
                        // One-element array that isInScope fills with the measured distance, so
                        // the distance can be reported whether the check passes or fails.
                        double[] dis = {0d};
                        // Example: refDistance 500 gives a radius of 550; a fix 530 m away passes
                        // with codes ending in that distance, while one 600 m away yields
                        // ERROR::REAL::LIMIT followed by that distance.
                        if (isInScope(mRefLongitude, mRefLatitude, lng, lat, mRefDistance * SCALE_REF_DISTANCE, dis)) {
                            mListener.getGeo(lng + "," + lat, "GET_GEO::REAL::LIMIT::" + dis[0]);
                            mListener.lngAndLat(lng, lat, "LNG_AND_LAT::REAL::LIMIT::" + dis[0]);
                        } else {
                            mListener.error("ERROR::REAL::LIMIT::" + dis[0]);
                        }
                    } else {
                        // Without the limit, the raw fix is delivered with no distance check.
                        mListener.getGeo(lng + "," + lat, "GET_GEO::REAL::UN_LIMIT");
                        mListener.lngAndLat(lng, lat, "LNG_AND_LAT::REAL::UN_LIMIT");
                    }

                } else {
                    // A fix with a zero coordinate or poor accuracy falls back to history when
                    // allowed, otherwise to a fixed error code.
                    if (mUseHistoryData) {
                        useHistoryData();
                    } else {
                        mListener.error("ERROR::XXX");
                    }
                }

            } else {

                // Same fallback for a failed or missing fix.
                if (mUseHistoryData) {
                    useHistoryData();
                } else {
                    mListener.error("ERROR::XXX");
                }
            }
        }

        // Runs after every callback, including the one from onTimeout and calls made while no
        // listener is set.
        mTimer.stop();
    }

    private void useRealData(double lng, double lat) {
        if (mDistanceLimit) {
            double[] dis = {0d};
            if (isInScope(mRefLongitude, mRefLatitude, lng, lat, mRefDistance * SCALE_REF_DISTANCE, dis)) {
                mListener.getGeo(lng + "," + lat, "GET_GEO::REAL::LIMIT::" + dis[0]);
                mListener.lngAndLat(lng, lat, "LNG_AND_LAT::REAL::LIMIT::" + dis[0]);
            } else {
                mListener.error("ERROR::REAL::LIMIT::" + dis[0]);
            }
        } else {
            mListener.getGeo(lng + "," + lat, "GET_GEO::REAL::UN_LIMIT");
            mListener.lngAndLat(lng, lat, "LNG_AND_LAT::REAL::UN_LIMIT");
        }
    }

    /**
     * Chooses a point from the shared client's stored points with the configured calculator, which
     * also writes that point into mDPoint, then checks its distance against the scaled radius.
     */
    private void useHistoryData() {
        double distance;
        final int method = HISTORY_DATA_HANDLING_METHOD;
        final double refLongitude = mRefLongitude, refLatitude = mRefLatitude;
        final DPoint[] dPoints = CLIENT.getDPoints();
        // mDPoint is one field reused by every call, so its values are those of the latest
        // calculation.
        final DPoint point = mDPoint;
        switch (method) {
            case 0: // min
                distance = getMinDistance(refLongitude, refLatitude, dPoints, point);
                break;
            case 1: // last
                distance = getLastDistance(refLongitude, refLatitude, dPoints, point);
                break;
            case 2: // ave
                distance = getAveDistance(refLongitude, refLatitude, dPoints, point);
                break;
            // Any config value outside 0 to 2 falls back to the average.
            default:
                distance = getAveDistance(refLongitude, refLatitude, dPoints, point);
                break;
        }
        // Same inclusive test as isInScope: a distance equal to the scaled radius counts as
        // inside.
        final boolean isInScope =
                Double.compare(distance, mRefDistance * SCALE_REF_DISTANCE) <= 0;

        if (mDistanceLimit) {
            if (isInScope) {
                // Delivers the chosen history point with a code naming the method and the
                // distance, e.g. GET_GEO::HIST::LIMIT::LAST:: followed by the distance.
                mListener.getGeo(
                        mDPoint.lng + "," + mDPoint.lat,
                        "GET_GEO::HIST::LIMIT::" + getMethod() + "::" + distance);
                mListener.lngAndLat(mDPoint.lng, mDPoint.lat, "LNG_AND_LAT::HIST::LIMIT::" + getMethod() + "::" + distance);
            } else {
                mListener.error("ERROR::HIST::LIMIT::" + getMethod() + "::" + distance);
            }
        } else {
            // Without the limit, the history point is still sent, but only through the error
            // overload that carries coordinates; this is the only call of that overload in the
            // class.
            mListener.error(mDPoint.lng, mDPoint.lat, "ERROR::HIST::UN_LIMIT");
        }
    }

    /**
     * Clears mListener along with the client and detaches this object from it, so no later result
     * reaches the old listener; a caller that still needs the listener must save it first, as
     * onStart does.
     */
    private void destroyLocationClient() {
        if (mAMapLocationClient != null) {
            mListener = null;
            mAMapLocationClient.setLocationListener(null);
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
        }
    }

    /**
     * Reports only whether the GPS provider is enabled; it returns false when the LocationManager
     * service is unavailable.
     */
    public static boolean isOpenGPS(Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Averages the offsets of the stored points from the reference and adds the reference back,
     * giving their mean position. Example: reference (120.0, 30.0) and points (120.002, 30.0) and
     * (120.004, 30.0) give offsets 0.002 and 0.004 and a mean of (120.003, 30.0), about 289 m
     * away. A null or empty array yields the reference point itself at distance 0.
     */
    private static ICalculator mAverage = new ICalculator() {
        @Override
        public double calculate(double refLongitude, double refLatitude, DPoint[] dPoints, DPoint point) {
            double lngSum = 0, latSum = 0, distance;

            if (dPoints != null) {
                int size = dPoints.length;
                if (size != 0) {
                    for (DPoint dPoint : dPoints) {
                        lngSum += (dPoint.lng - refLongitude);
                        latSum += (dPoint.lat - refLatitude);
                    }
                    lngSum = lngSum / size;
                    latSum = latSum / size;
                }
            }

            lngSum = lngSum + refLongitude;
            latSum = latSum + refLatitude;

            if (point != null) {
                point.lng = lngSum;
                point.lat = latSum;
            }

            distance = distance(refLongitude, refLatitude, lngSum, latSum);

            return distance;
        }
    };

    /**
     * Keeps the stored point nearest the reference; because the comparison is strict, a tie keeps
     * the earlier point. A null or empty array leaves (0, 0) as the point and returns
     * Double.MAX_VALUE, which lies outside any finite radius.
     */
    private static ICalculator mMin = new ICalculator() {
        @Override
        public double calculate(double refLongitude, double refLatitude, DPoint[] dPoints, DPoint point) {
            double lng = 0, lat = 0, distance, minDistance = Double.MAX_VALUE;
            if (dPoints != null) {
                for (DPoint dPoint : dPoints) {
                    distance = distance(refLongitude, refLatitude, dPoint.lng, dPoint.lat);
                    if (Double.compare(distance, minDistance) < 0) {
                        lng = dPoint.lng;
                        lat = dPoint.lat;
                        minDistance = distance;
                    }
                }
            }

            if (point != null) {
                point.lng = lng;
                point.lat = lat;
            }

            return minDistance;
        }
    };

    /**
     * Takes the final array element as the chosen point; a null or empty array yields (0, 0) and
     * its distance from the reference.
     */
    private static ICalculator mLast = new ICalculator() {
        @Override
        public double calculate(double refLongitude, double refLatitude, DPoint[] dPoints, DPoint point) {
            double lng = 0, lat = 0;
            if (dPoints != null) {
                int size = dPoints.length;
                if (size > 0) {
                    DPoint dPoint = dPoints[size - 1];
                    lng = dPoint.lng;
                    lat = dPoint.lat;
                }
            }

            if (point != null) {
                point.lng = lng;
                point.lat = lat;
            }

            return distance(refLongitude, refLatitude, lng, lat);
        }
    };

    private static double getDistance(int method, double refLongitude, double refLatitude, DPoint[] dPoints, DPoint point) {
        double distance;
        switch (method) {
            case 0: // min
                distance = getMinDistance(refLongitude, refLatitude, dPoints, point);
                break;
            case 1: // last
                distance = getLastDistance(refLongitude, refLatitude, dPoints, point);
                break;
            case 2: // ave
                distance = getAveDistance(refLongitude, refLatitude, dPoints, point);
                break;
            default:
                distance = getAveDistance(refLongitude, refLatitude, dPoints, point);
                break;
        }
        return distance;
    }

    private static double getMinDistance(double refLongitude, double refLatitude, DPoint[] dPoints, DPoint point) {
        return CalculatorType.MIN.calculate(refLongitude, refLatitude, dPoints, point);
    }

    private static double getLastDistance(double refLongitude, double refLatitude, DPoint[] dPoints, DPoint point) {
        return CalculatorType.LAST.calculate(refLongitude, refLatitude, dPoints, point);
    }

    private static double getAveDistance(double refLongitude, double refLatitude, DPoint[] dPoints, DPoint point) {
        return CalculatorType.AVERAGE.calculate(refLongitude, refLatitude, dPoints, point);
    }

    /**
     * Measures the distance from the order point and, when distanceOut has at least one slot,
     * stores it in slot 0; the boundary is inclusive, so a distance equal to radius is in scope.
     */
    public static boolean isInScope(double orderLng,
                                    double orderLat,
                                    double lng,
                                    double lat,
                                    double radius,
                                    double[] distanceOut) {
        double distance = distance(orderLng, orderLat, lng, lat);
        if (distanceOut != null && distanceOut.length > 0) {
            distanceOut[0] = distance;
        }
        return Double.compare(distance, radius) <= 0;
    }

    public static double distance(double refLongitude, double refLatitude, double lng, double lat) {
        // Every distance and radius in this class is in metres, as refDistance is given; the
        // display distance of FFLocationManager.getDistance is rounded to 100 m steps.
        float[] metres = new float[1];
        // distanceBetween takes latitude before longitude, so the arguments are reordered here;
        // the float result is widened to double.
        android.location.Location.distanceBetween(refLatitude, refLongitude, lat, lng, metres);
        return metres[0];
    }

    /**
     * Sends a custom statistics event named Location, with each argument under its own key and,
     * under the record key, the same values as a JSON string built by Record.
     */
    public static void locationStatistics(String delivery_boy_name,
                                   String delivery_boy_alias,
                                   String delivery_boy_id,
                                   String timestamp,
                                   String phone_longitude,
                                   String phone_latitude,
                                   String user_longitude,
                                   String user_latitude,
                                   String order_longitude,
                                   String order_latitude,
                                   String distance_deviation,
                                   String scales,
                                   String method,
                                   String oid) {

        Map<String, String> params = new ArrayMap<>();
        params.put("userName", delivery_boy_name);
        params.put("userNick", delivery_boy_alias);
        params.put("userID", delivery_boy_id);
        params.put("timeStamp", timestamp);
        params.put("longitude", phone_longitude);
        params.put("latitude", phone_latitude);
        params.put("client_longitude", user_longitude);
        params.put("client_latitude", user_latitude);
        params.put("shop_longitude", order_longitude);
        params.put("shop_latitude", order_latitude);
        params.put("distance", distance_deviation);
        params.put("condition", scales);
        params.put("method", method);
        params.put("order_id", oid);

        Record record = new Record(delivery_boy_name, delivery_boy_alias, delivery_boy_id, timestamp, phone_longitude, phone_latitude,
                user_longitude, user_latitude, order_longitude, order_latitude, distance_deviation, scales, method, oid);

        // String concatenation calls Record.toString, which yields the JSON text, or an empty
        // string if serialisation throws.
        params.put("record", record + "");

        UTStringUtil.customEvent("Location", params);
    }

    /**
     * Maps each history method to its calculator instance; calculate simply forwards to it.
     */
    private enum CalculatorType implements ICalculator {
        MIN(mMin),
        LAST(mLast),
        AVERAGE(mAverage);
        private ICalculator calculator;

        CalculatorType(ICalculator calculator) {
            this.calculator = calculator;
        }

        @Override
        public double calculate(double refLongitude, double refLatitude, DPoint[] dPoints, DPoint point) {
            return calculator.calculate(refLongitude, refLatitude, dPoints, point);
        }
    }

    /**
     * Output of the history calculators: written by calculate and read by useHistoryData when it
     * builds results; it starts at (0, 0).
     */
    private DPoint mDPoint = new DPoint(0d, 0d);

    /**
     * Contract of each calculator: pick one position from dPoints relative to the reference, copy
     * it into point when point is non-null, and return its distance from the reference in metres.
     */
    private interface ICalculator {
        double calculate(double refLongitude, double refLatitude, DPoint[] dPoints, DPoint point);
    }

    /**
     * Receiver of a query result; this class passes exactly one code string per call and ignores
     * the boolean each method returns.
     */
    public interface OnGetGeoLocationListener {

        void onLocation();

        boolean getGeo(String geo, String... code);

        boolean lngAndLat(double longitude, double latitude, String... code);

        boolean error(String... code);

        boolean error(double longitude, double latitude, String... code);

    }

    /**
     * Holder for the arguments of a query; this constructor always sets useHistoryData to true,
     * and the setters are private.
     */
    public static final class Param {

        public double refLongitude;
        public double refLatitude;
        public double refDistance;
        public boolean useHistoryData;
        public boolean distanceLimit;

        public Param(double refLongitude, double refLatitude, double refDistance, boolean distanceLimit) {
            this.refLongitude = refLongitude;
            this.refLatitude = refLatitude;
            this.refDistance = refDistance;
            this.useHistoryData = true;
            this.distanceLimit = distanceLimit;
        }

        private double getRefLongitude() {
            return refLongitude;
        }

        private double getRefLatitude() {
            return refLatitude;
        }

        private double getRefDistance() {
            return refDistance;
        }

        private boolean isUseHistoryData() {
            return useHistoryData;
        }

        private void setUseHistoryData(boolean useHistoryData) {
            this.useHistoryData = useHistoryData;
        }

        private boolean isDistanceLimit() {
            return distanceLimit;
        }

        private void setDistanceLimit(boolean distanceLimit) {
            this.distanceLimit = distanceLimit;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "refLongitude=" + refLongitude +
                    ", refLatitude=" + refLatitude +
                    ", refDistance=" + refDistance +
                    ", useHistoryData=" + useHistoryData +
                    ", distanceLimit=" + distanceLimit +
                    '}';
        }
    }

    /**
     * Snapshot of one statistics event, serialised to JSON by toString.
     */
    private static final class Record implements Serializable {

        private static final long serialVersionUID = -6792845012914035202L;
        private String userName;
        private String userNick;
        private String userID;
        private String timeStamp;
        private String longitude;
        private String latitude;
        private String clientLongitude;
        private String clientLatitude;
        private String shopLongitude;
        private String shopLatitude;
        private String distance;
        private String condition;
        private String method;
        private String orderId;

        public Record() {}

        public Record(String userName, String userNick, String userID, String timeStamp, String longitude, String latitude, String clientLongitude, String clientLatitude, String shopLongitude, String shopLatitude, String distance, String condition, String method, String orderId) {
            this.userName = userName;
            this.userNick = userNick;
            this.userID = userID;
            this.timeStamp = timeStamp;
            this.longitude = longitude;
            this.latitude = latitude;
            this.clientLongitude = clientLongitude;
            this.clientLatitude = clientLatitude;
            this.shopLongitude = shopLongitude;
            this.shopLatitude = shopLatitude;
            this.distance = distance;
            this.condition = condition;
            this.method = method;
            this.orderId = orderId;
        }

        /**
         * fastjson builds the JSON from these public getters, because the fields themselves are
         * private.
         */
        public final String getUserName() {
            return userName;
        }

        public final void setUserName(String userName) {
            this.userName = userName;
        }

        public final String getUserNick() {
            return userNick;
        }

        public final void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public final String getUserID() {
            return userID;
        }

        public final void setUserID(String userID) {
            this.userID = userID;
        }

        public final String getTimeStamp() {
            return timeStamp;
        }

        public final void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public final String getLongitude() {
            return longitude;
        }

        public final void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public final String getLatitude() {
            return latitude;
        }

        public final void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public final String getClientLongitude() {
            return clientLongitude;
        }

        public final void setClientLongitude(String clientLongitude) {
            this.clientLongitude = clientLongitude;
        }

        public final String getClientLatitude() {
            return clientLatitude;
        }

        public final void setClientLatitude(String clientLatitude) {
            this.clientLatitude = clientLatitude;
        }

        public final String getShopLongitude() {
            return shopLongitude;
        }

        public final void setShopLongitude(String shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        public final String getShopLatitude() {
            return shopLatitude;
        }

        public final void setShopLatitude(String shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public final String getDistance() {
            return distance;
        }

        public final void setDistance(String distance) {
            this.distance = distance;
        }

        public final String getCondition() {
            return condition;
        }

        public final void setCondition(String condition) {
            this.condition = condition;
        }

        public final String getMethod() {
            return method;
        }

        public final void setMethod(String method) {
            this.method = method;
        }

        public final String getOrderId() {
            return orderId;
        }

        public final void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public String toString() {
            // Any exception from JSON serialisation is caught, and the empty string is returned
            // instead.
            String text = "";
            try {
                text = JSON.toJSONString(this);
            } catch (Exception e) {
            }
            return text;
        }
    }
}
