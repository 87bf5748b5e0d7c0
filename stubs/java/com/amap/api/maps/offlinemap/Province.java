package com.amap.api.maps.offlinemap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the 3D map SDK's province: name and code, parcelled in that order.
 */
public class Province implements Parcelable {
    public static final ProvinceCreator CREATOR = new ProvinceCreator();

    public String provinceName = "";
    public String provinceCode = "";

    public Province() {
    }

    public Province(Parcel source) {
        provinceName = source.readString();
        provinceCode = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provinceName);
        dest.writeString(provinceCode);
    }
}
