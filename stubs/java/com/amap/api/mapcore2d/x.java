package com.amap.api.mapcore2d;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

/**
 * Stand-in for the 2D map SDK's obfuscated circle delegate (names kept as Circle calls them):
 * b() remove, c() id, a/g centre, a/h radius, b/i stroke width, a/j stroke colour, b/k fill
 * colour, a/d z index, a/e visible, b(LatLng) contains, a(x) same circle, f() hash.
 */
public interface x {
    void b() throws RemoteException;

    String c() throws RemoteException;

    void a(LatLng center) throws RemoteException;

    LatLng g() throws RemoteException;

    void a(double radius) throws RemoteException;

    double h() throws RemoteException;

    void b(float strokeWidth) throws RemoteException;

    float i() throws RemoteException;

    void a(int strokeColor) throws RemoteException;

    int j() throws RemoteException;

    void b(int fillColor) throws RemoteException;

    int k() throws RemoteException;

    void a(float zIndex) throws RemoteException;

    float d() throws RemoteException;

    void a(boolean visible) throws RemoteException;

    boolean e() throws RemoteException;

    boolean b(LatLng point) throws RemoteException;

    boolean a(x other) throws RemoteException;

    int f() throws RemoteException;
}
