package com.amap.api.maps.offlinemap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the 3D map SDK's parcel creator of OfflineMapCity.
 */
final class OfflineMapCityCreator implements Parcelable.Creator<OfflineMapCity> {
    @Override
    public OfflineMapCity createFromParcel(Parcel source) {
        return new OfflineMapCity(source);
    }

    @Override
    public OfflineMapCity[] newArray(int size) {
        return new OfflineMapCity[size];
    }
}
