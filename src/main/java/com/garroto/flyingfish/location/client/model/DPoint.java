/*
 * A mutable longitude/latitude pair that can be written to a Parcel and rebuilt through CREATOR,
 * longitude first.
 */
package com.garroto.flyingfish.location.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DPoint implements Parcelable {
    /**
     * These fields are public and mutable. CommonModel reads them directly and treats a 0 in
     * either one as an empty point.
     */
    public double lng;//经度
    public double lat;//纬度

    /**
     * @param lng 经度
     * @param lat 纬度
     */
    public DPoint(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    private double getLng() {
        return lng;
    }

    private void setLng(double lng) {
        this.lng = lng;
    }

    private double getLat() {
        return lat;
    }

    private void setLat(double lat) {
        this.lat = lat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lng);
        dest.writeDouble(lat);
    }

    /**
     * Android finds this field by name when it unparcels a DPoint.
     */
    public static final Creator<DPoint> CREATOR = new Creator<DPoint>() {
        @Override
        public DPoint createFromParcel(Parcel source) {
            return createDPoint(source);
        }

        @Override
        public DPoint[] newArray(int size) {
            return newDPointArray(size);
        }

        private DPoint createDPoint(Parcel source) {
            // Java evaluates arguments left to right, so the first double read becomes lng and the
            // second becomes lat, which matches writeToParcel.
            return new DPoint(source.readDouble(), source.readDouble());
        }

        private DPoint[] newDPointArray(int size) {
            return new DPoint[size];
        }
    };

    @Override
    public String toString() {
        return "DPoint{" +
                "lng=" + lng +
                ", lat=" + lat +
                '}';
    }
}
