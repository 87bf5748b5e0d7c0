/*
 * Holds immutable camera state (target, zoom, tilt and bearing), built directly, through
 * fromLatLngZoom or through Builder, and every path ends in the one constructor. The constructor
 * passes zoom and tilt through ck helpers, folds bearing into the range [0, 360) and derives
 * isAbroad from the target's coordinates. equals and hashCode use the same four fields, and
 * writeToParcel flattens the position into five floats.
 */
package com.amap.api.maps2d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.mapcore2d.ch;
import com.amap.api.mapcore2d.cj;
import com.amap.api.mapcore2d.ck;
import com.pnf.dex2jar2;

public final class CameraPosition implements Parcelable {
    public static final b CREATOR = new b();
    public final float bearing;
    public final boolean isAbroad;
    public final LatLng target;
    public final float tilt;
    public final float zoom;

    public static final CameraPosition fromLatLngZoom(LatLng latLng, float f) {
        return new CameraPosition(latLng, f, 0.0f, 0.0f);
    }

    public static final class Builder {
        public float bearing;
        public LatLng target;
        public float tilt;
        public float zoom;

        public Builder() {
        }

        public Builder(CameraPosition cameraPosition) {
            this.target = cameraPosition.target;
            this.bearing = cameraPosition.bearing;
            this.tilt = cameraPosition.tilt;
            this.zoom = cameraPosition.zoom;
        }

        private Builder target(LatLng latLng) {
            this.target = latLng;
            return this;
        }

        private Builder zoom(float f) {
            this.zoom = f;
            return this;
        }

        private Builder tilt(float f) {
            this.tilt = f;
            return this;
        }

        private Builder bearing(float f) {
            this.bearing = f;
            return this;
        }

        /**
         * Returns null instead of throwing when target is unset or construction fails, and passes
         * the exception to ck.a.
         */
        public final CameraPosition build() {
            CameraPosition cameraPosition;
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            try {
                if (this.target == null) {
                    throw new NullPointerException("null reference");
                }
                cameraPosition = new CameraPosition(this.target, this.zoom, this.tilt, this.bearing);
            } catch (Exception e) {
                ck.a(e, "CameraPosition", "build");
                cameraPosition = null;
            }
            return cameraPosition;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private static Builder builder(CameraPosition cameraPosition) {
        return new Builder(cameraPosition);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraPosition)) {
            return false;
        }
        CameraPosition cameraPosition = (CameraPosition) obj;
        // Comparing float bits makes NaN equal NaN while 0.0 and -0.0 differ. isAbroad is not
        // compared because it is derived from the target's coordinates at construction.
        return this.target.equals(cameraPosition.target) && Float.floatToIntBits(this.zoom) == Float.floatToIntBits(cameraPosition.zoom) && Float.floatToIntBits(this.tilt) == Float.floatToIntBits(cameraPosition.tilt) && Float.floatToIntBits(this.bearing) == Float.floatToIntBits(cameraPosition.bearing);
    }

    @Override // java.lang.Object
    public final String toString() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        return ck.a(ck.a("target", this.target), ck.a("zoom", Float.valueOf(this.zoom)), ck.a("tilt", Float.valueOf(this.tilt)), ck.a("bearing", Float.valueOf(this.bearing)));
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The floats go out as bearing, latitude, longitude, tilt, then zoom, and a reader must
        // take them in this order.
        parcel.writeFloat(this.bearing);
        // Latitude and longitude are narrowed from double to float here, so coordinates with more
        // precision than a float can hold are rounded.
        parcel.writeFloat((float) this.target.latitude);
        parcel.writeFloat((float) this.target.longitude);
        parcel.writeFloat(this.tilt);
        parcel.writeFloat(this.zoom);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Built from the fields equals compares, so equal positions hash alike.
        return ((this.target.hashCode() * 31 + Float.floatToIntBits(this.zoom)) * 31 + Float.floatToIntBits(this.tilt)) * 31 + Float.floatToIntBits(this.bearing);
    }

    public CameraPosition(LatLng latLng, float f, float f2, float f3) {
        float f4;
        ch.a(latLng, "CameraPosition 位置不能为null");
        this.target = latLng;
        this.zoom = ck.b(f);
        this.tilt = ck.a(f2);
        // Negative bearings are shifted into range: -90 gives -90 % 360 = -90, then (360 - 90) %
        // 360 = 270. Zero gives (360 + 0) % 360 = 0.
        if (f3 <= 0.0f) {
            f4 = (360.0f + (f3 % 360.0f)) % 360.0f;
        } else {
            f4 = f3;
        }
        // Positive bearings are only reduced here, for example 450 % 360 = 90, so any finite
        // bearing ends up in [0, 360).
        this.bearing = f4 % 360.0f;
        // isAbroad is the negation of cj.a applied to the target's latitude and longitude, and it
        // is fixed at construction.
        this.isAbroad = !cj.a(latLng.latitude, latLng.longitude);
    }
}
