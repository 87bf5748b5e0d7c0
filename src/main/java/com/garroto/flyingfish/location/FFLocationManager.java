/*
 * Keeps one process-wide last known position in a static field and computes great-circle distances
 * in kilometres between longitude/latitude pairs given in degrees. The search-route screen stores
 * each successful fix through storeLocation, and getDistanceFromMyPoint measures from that stored
 * point, returning 0 until one has been stored.
 */
package com.garroto.flyingfish.location;

public final class FFLocationManager {

    private static LngLatPoint myLocation;
    /**
     * Equatorial Earth radius in kilometres, so every distance computed here comes out in
     * kilometres.
     */
    private static double EARTH_RADIUS = 6378.137;

    /**
     * Constructor arguments and fields are longitude first, then latitude; the getters are private
     * but still reachable from the enclosing class.
     */
    public static final class LngLatPoint {
        double longitude;
        double latitude;

        public LngLatPoint(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        private void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        private void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        private double getLongitude() {
            return longitude;
        }

        private double getLatitude() {
            return latitude;
        }
    }

    public static void storeLocation(LngLatPoint loc) {
        myLocation = loc;
    }

    public static LngLatPoint getMyLocation() {
        return myLocation;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Haversine formula on a sphere of EARTH_RADIUS, then rounded to one decimal: a raw 1.234 km
     * becomes round(12.34) = 12, then 1.2.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10) / 10.0;
        return s;
    }

    /**
     * Same distance by the spherical law of cosines, with no rounding applied.
     */
    private static double getDistance2(double jingdu1, double weidu1, double jingdu2, double weidu2) {
        double radLat1 = (weidu1 * Math.PI / 180.0);
        double radLat2 = (weidu2 * Math.PI / 180.0);
        double radLng1 = jingdu1 * Math.PI / 180.0;
        double radLng2 = jingdu2 * Math.PI / 180.0;
        double s = EARTH_RADIUS * Math.acos(Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng1 - radLng2) + Math.sin(radLat1) * Math.sin(radLat2));
        return s;
    }

    public static double getDistanceFromMyPoint(double lng2, double lat2) {
        // A result of 0 can mean either that no location has been stored or that both points
        // coincide.
        return myLocation == null ? 0 : getDistance(myLocation.getLongitude(), myLocation.getLatitude(), lng2, lat2);
    }
}
