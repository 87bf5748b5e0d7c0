package com.amap.api.maps.offlinemap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the 3D map SDK's city: name, city code and area code, parcelled in that order.
 */
public class City implements Parcelable {
    public String cityName = "";
    public String cityCode = "";
    public String adcode = "";

    public City() {
    }

    public City(Parcel source) {
        cityName = source.readString();
        cityCode = source.readString();
        adcode = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(adcode);
    }
}
