package com.amap.api.mapcore.util;

/**
 * Stand-in for the 3D map SDK's obfuscated request base (name kept as the offline task uses it):
 * the address, a the connect and b the read timeout in milliseconds.
 */
public abstract class cb {
    public int a = 15000;
    public int b = 15000;

    public abstract String getUrl();
}
