/*
 * Rebuilds Province objects from a Parcel and allocates Province arrays for Android's Parcelable
 * machinery; the private static helpers do the same work as the public overrides.
 */
package com.amap.api.maps.offlinemap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Province的创建
 *
 */
final class ProvinceCreator implements Parcelable.Creator {

    private static Province createProvince(Parcel parcel) {
        return new Province(parcel);
    }

    private static Province[] createProvinceArray(int i) {
        return new Province[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Province(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Province[i];
    }

}
