package com.amap.api.mapcore2d;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.VisibleRegion;

/**
 * Stand-in for the 2D map SDK's projection delegate interface that ProjectionDelegateImp
 * implements and maps2d.Projection calls.
 */
public interface ProjectionDelegate {
    LatLng fromPixel(Point point) throws RemoteException;

    Point toPixel(LatLng latLng) throws RemoteException;

    PointF toPointF(LatLng latLng) throws RemoteException;

    VisibleRegion getVisibleRegion() throws RemoteException;
}
