/*
 * Rebuilds an AMapOptions from a Parcel by reading a CameraPosition, then an int, then a boolean
 * array whose first six entries fill the flag fields. The read order is fixed, so whatever writes
 * these options must write the same values in the same order.
 */
package com.amap.api.maps2d;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.CameraPosition;
import com.pnf.dex2jar2;

final class AMapOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AMapOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        AMapOptions aMapOptions = new AMapOptions();
        CameraPosition cameraPosition = (CameraPosition) parcel.readParcelable(CameraPosition.class.getClassLoader());
        // The int is read after the camera because parcel reads are positional, and swapping these
        // two reads would misalign every later value.
        aMapOptions.a = parcel.readInt();
        aMapOptions.f = cameraPosition;
        boolean[] createBooleanArray = parcel.createBooleanArray();
        // A null array or one with fewer than six entries leaves all six boolean fields at the
        // values new AMapOptions() gave them, so nothing is read past the end.
        if (createBooleanArray != null && createBooleanArray.length >= 6) {
            aMapOptions.b = createBooleanArray[0];
            aMapOptions.c = createBooleanArray[1];
            aMapOptions.d = createBooleanArray[2];
            aMapOptions.e = createBooleanArray[3];
            aMapOptions.g = createBooleanArray[4];
            aMapOptions.h = createBooleanArray[5];
        }
        return aMapOptions;
    }

    private static AMapOptions[] newOptionsArray(int i) {
        return new AMapOptions[i];
    }

    /**
     * Follows the same reading sequence as createFromParcel but returns the typed AMapOptions.
     */
    private static AMapOptions readOptions(Parcel parcel) {
        AMapOptions aMapOptions = new AMapOptions();
        CameraPosition cameraPosition = (CameraPosition) parcel.readParcelable(CameraPosition.class.getClassLoader());
        aMapOptions.a = parcel.readInt();
        aMapOptions.f = cameraPosition;
        boolean[] createBooleanArray = parcel.createBooleanArray();
        if (createBooleanArray != null && createBooleanArray.length >= 6) {
            aMapOptions.b = createBooleanArray[0];
            aMapOptions.c = createBooleanArray[1];
            aMapOptions.d = createBooleanArray[2];
            aMapOptions.e = createBooleanArray[3];
            aMapOptions.g = createBooleanArray[4];
            aMapOptions.h = createBooleanArray[5];
        }
        return aMapOptions;
    }
}
