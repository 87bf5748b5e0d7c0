package com.amap.api.mapcore.util;

/**
 * Stand-in for the 3D map SDK's obfuscated key check state (name kept as the offline task reads
 * it): 1 means the key was accepted. The stand-in checks no key, so it stays 1.
 */
public final class ab {
    public static int a = 1;

    private ab() {
    }
}
