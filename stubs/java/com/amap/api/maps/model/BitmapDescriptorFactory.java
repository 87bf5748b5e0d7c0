package com.amap.api.maps.model;

/**
 * Stand-in for the 3D map SDK's image factory. The screen asks for its marker image under the
 * name fromResource$59ecb356, without a resource id: the stand-in answers the plain marker image.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource$59ecb356() {
        return new BitmapDescriptor(null);
    }
}
