package com.amap.api.mapcore2d;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMapOptions;

/**
 * Stand-in for the 2D map SDK's delegate behind MapView and MapFragment: it makes the map view
 * and follows the host's lifecycle.
 */
public interface MapFragmentDelegate {
    void setContext(Context context);

    void setOptions(AMapOptions options);

    MapProjection getMapProjection() throws RemoteException;

    void onInflate(Activity activity, AMapOptions options, Bundle savedInstanceState) throws RemoteException;

    void onCreate(Bundle savedInstanceState) throws RemoteException;

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(Bundle outState) throws RemoteException;
}
