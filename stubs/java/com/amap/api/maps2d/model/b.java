package com.amap.api.maps2d.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the 2D map SDK's parcel creator of CameraPosition (obfuscated name kept, as
 * CameraPosition names it): reads bearing, latitude, longitude, tilt and zoom in the order
 * CameraPosition.writeToParcel writes them.
 */
public final class b implements Parcelable.Creator<CameraPosition> {
    @Override
    public CameraPosition createFromParcel(Parcel parcel) {
        float bearing = parcel.readFloat();
        float latitude = parcel.readFloat();
        float longitude = parcel.readFloat();
        float tilt = parcel.readFloat();
        float zoom = parcel.readFloat();
        return new CameraPosition(new LatLng(latitude, longitude), zoom, tilt, bearing);
    }

    @Override
    public CameraPosition[] newArray(int size) {
        return new CameraPosition[size];
    }
}
