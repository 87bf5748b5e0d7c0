package com.amap.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the 3D map SDK's ground overlay options, written to a parcel in the order
 * GroundOverlayOptionsCreator reads. The image keeps the SDK's obfuscated field name b.
 */
public final class GroundOverlayOptions implements Parcelable {
    public static final GroundOverlayOptionsCreator CREATOR = new GroundOverlayOptionsCreator();

    public BitmapDescriptor b;
    private final int version;
    private final LatLng location;
    private final float width;
    private final float height;
    private final LatLngBounds bounds;
    private final float bearing;
    private final float transparency;
    private final boolean visible;
    private final float zIndex;
    private final float anchorU;
    private final float anchorV;

    GroundOverlayOptions(int version, LatLng location, float width, float height, LatLngBounds bounds,
                         float bearing, float transparency, boolean visible, float zIndex, float anchorU,
                         float anchorV) {
        this.version = version;
        this.location = location;
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        this.bearing = bearing;
        this.transparency = transparency;
        this.visible = visible;
        this.zIndex = zIndex;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(version);
        parcel.writeParcelable(b, flags);
        parcel.writeParcelable(location, flags);
        parcel.writeFloat(width);
        parcel.writeFloat(height);
        parcel.writeParcelable(bounds, flags);
        parcel.writeFloat(bearing);
        parcel.writeFloat(transparency);
        parcel.writeByte((byte) (visible ? 1 : 0));
        parcel.writeFloat(zIndex);
        parcel.writeFloat(anchorU);
        parcel.writeFloat(anchorV);
    }
}
