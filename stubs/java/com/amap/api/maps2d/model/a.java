package com.amap.api.maps2d.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the 2D map SDK's parcel creator of BitmapDescriptor (obfuscated name kept, as
 * BitmapDescriptor names it): reads the bitmap, the width and the height in the order
 * BitmapDescriptor.writeToParcel writes them.
 */
public final class a implements Parcelable.Creator<BitmapDescriptor> {
    @Override
    public BitmapDescriptor createFromParcel(Parcel parcel) {
        BitmapDescriptor descriptor = new BitmapDescriptor(
                (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader()));
        descriptor.width = parcel.readInt();
        descriptor.height = parcel.readInt();
        return descriptor;
    }

    @Override
    public BitmapDescriptor[] newArray(int size) {
        return new BitmapDescriptor[size];
    }
}
