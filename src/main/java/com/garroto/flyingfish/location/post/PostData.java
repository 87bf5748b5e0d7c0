/*
 * Holds the upload fields as plain private values. The courier id can only be set, while point and
 * orders can also be read back before sending.
 */
package com.garroto.flyingfish.location.post;

import java.util.ArrayList;

/**
 * Body of the location upload sent over ACCS: the courier, the position and the ids of the
 * orders on hand. Encoded with GsonHelper.
 */
public final class PostData {

    private String tbUserId;
    private Point point;
    /**
     * Stored by reference, not copied, so changing the list after setOrders changes what is sent.
     */
    private ArrayList<String> orders;

    public void setTbUserId(String tbUserId) {
        this.tbUserId = tbUserId;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public ArrayList<String> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<String> orders) {
        this.orders = orders;
    }

    /**
     * Longitude and latitude as decimal text.
     */
    public static final class Point {
        /**
         * Kept as text, so whatever precision the caller formats is sent unchanged.
         */
        private String lon;
        private String lat;

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }
}
