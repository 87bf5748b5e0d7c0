package com.amap.api.maps2d;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.CameraPosition;

/**
 * Stand-in for the 2D map SDK's map options. The fields keep the SDK's obfuscated names, as
 * AMapOptionsCreator fills them: a map type, f first camera position, b, c, d, e, g, h the
 * on/off settings. Only the camera is read by the stand-in map. Written in the order
 * AMapOptionsCreator reads.
 */
public final class AMapOptions implements Parcelable {
    public static final AMapOptionsCreator CREATOR = new AMapOptionsCreator();

    public int a = 1;
    public boolean b = true;
    public boolean c = true;
    public boolean d = true;
    public boolean e = true;
    public CameraPosition f;
    public boolean g = true;
    public boolean h = true;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(f, flags);
        parcel.writeInt(a);
        parcel.writeBooleanArray(new boolean[] {b, c, d, e, g, h});
    }
}
