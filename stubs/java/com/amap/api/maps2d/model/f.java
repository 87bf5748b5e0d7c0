package com.amap.api.maps2d.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the 2D map SDK's parcel creator of LatLng (obfuscated name kept, as LatLng names
 * it): reads the longitude, then the latitude, as LatLng.writeToParcel writes them.
 */
public final class f implements Parcelable.Creator<LatLng> {
    @Override
    public LatLng createFromParcel(Parcel parcel) {
        double longitude = parcel.readDouble();
        double latitude = parcel.readDouble();
        return new LatLng(latitude, longitude);
    }

    @Override
    public LatLng[] newArray(int size) {
        return new LatLng[size];
    }
}
