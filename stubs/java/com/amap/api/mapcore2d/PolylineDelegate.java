package com.amap.api.mapcore2d;

import android.graphics.Canvas;
import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

/**
 * Stand-in for the 2D map SDK's polyline delegate interface that PolylineDelegateImp implements.
 */
interface PolylineDelegate extends Overlay {
    void remove() throws RemoteException;

    void setPoints(List<LatLng> points) throws RemoteException;

    List<LatLng> getPoints() throws RemoteException;

    void setLineWidth(float width) throws RemoteException;

    float getLineWidth() throws RemoteException;

    void setDashed(boolean dashed) throws RemoteException;

    boolean isDashed() throws RemoteException;

    void setGeodesic(boolean geodesic) throws RemoteException;

    boolean isGeodesic() throws RemoteException;

    void setColor(int color) throws RemoteException;

    int getColor() throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    float getZIndex() throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    boolean isVisible() throws RemoteException;

    boolean isSameOverlay(Overlay overlay) throws RemoteException;

    int identityHash() throws RemoteException;

    boolean isInBounds() throws RemoteException;

    void draw(Canvas canvas) throws RemoteException;

    void destroy() throws RemoteException;
}
