/*
 * Wraps a Bitmap together with its width and height so it can be parcelled, copied or freed. Width
 * and height are captured when the object is built and are not refreshed later.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.mapcore2d.ck;
import com.pnf.dex2jar2;

public final class BitmapDescriptor implements Parcelable, Cloneable {
    public static final a CREATOR = new a();
    public Bitmap bitmap = null;
    public int height = 0;
    public int width = 0;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final BitmapDescriptor clone() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        try {
            // A null bitmap makes createBitmap throw, and the catch below then hands the throwable
            // to ck.a so the clone returns null.
            return new BitmapDescriptor(Bitmap.createBitmap(this.bitmap), this.width, this.height);
        } catch (Throwable th) {
            ck.a(th, "BitmapDescriptor", "clone");
            return null;
        }
    }

    private BitmapDescriptor(Bitmap bitmap2, int i, int i2) {
        this.width = i;
        this.height = i2;
        this.bitmap = bitmap2;
    }

    /**
     * With a null bitmap every field keeps its default: no bitmap, width 0 and height 0.
     */
    BitmapDescriptor(Bitmap bitmap2) {
        if (bitmap2 != null) {
            this.width = bitmap2.getWidth();
            this.height = bitmap2.getHeight();
            this.bitmap = bitmap2;
        }
    }

    private Bitmap getBitmap() {
        return this.bitmap;
    }

    private int getWidth() {
        return this.width;
    }

    private int getHeight() {
        return this.height;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The values are written as bitmap, width, then height, and a reader must take them in
        // that order.
        parcel.writeParcelable(this.bitmap, i);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }

    public final void recycle() {
        // Nulling the field after recycling makes a second call do nothing, while width and height
        // keep their old values.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
