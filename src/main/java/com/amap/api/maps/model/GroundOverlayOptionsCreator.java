/*
 * Rebuilds GroundOverlayOptions from a Parcel. createFromParcel hands the parcel to readOptions,
 * which reads every field in a fixed order, and newArray allocates typed arrays for parcelled
 * arrays of options.
 */
package com.amap.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar2;

/**
 *
 * define a class to create ground overlay options from a parcel
 */
public final class GroundOverlayOptionsCreator implements Parcelable.Creator {

	public static final int CONTENT_DESCRIPTION = 0;

	private static GroundOverlayOptions readOptions(Parcel in) {
		// Values must be read in exactly the order they were written; swapping any two reads
		// shifts every later value.
		int version = in.readInt();
		BitmapDescriptor bitmapDescriptor = in.readParcelable(BitmapDescriptor.class
				.getClassLoader());
		LatLng latng = in.readParcelable(LatLng.class.getClassLoader());
		float width = in.readFloat();
		float height = in.readFloat();
		LatLngBounds bounds = in
				.readParcelable(LatLngBounds.class.getClassLoader());
		float bearing = in.readFloat();
		float transparency = in.readFloat();
		// The boolean travels as one byte; any nonzero byte reads as true.
		boolean visible = in.readByte() != 0;
		float zIndex = in.readFloat();
		float anchorU = in.readFloat();
		float anchorV = in.readFloat();

		GroundOverlayOptions tileOverlayOpt = new GroundOverlayOptions(version, latng, width,
				height, bounds, bearing, transparency, visible, zIndex, anchorU, anchorV);

		// The descriptor is not a constructor argument, so it is attached after construction.
		tileOverlayOpt.b = bitmapDescriptor;

		return tileOverlayOpt;

	}

	private static GroundOverlayOptions[] newOptionsArray(int size) {
		return new GroundOverlayOptions[size];
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		return readOptions(source);
	}

	@Override
	public final Object[] newArray(int size) {
		// Entries start out null.
		return newOptionsArray(size);
	}

}
