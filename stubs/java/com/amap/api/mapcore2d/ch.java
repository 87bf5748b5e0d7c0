package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's obfuscated null check (name kept as CameraPosition calls it).
 */
public final class ch {
    private ch() {
    }

    public static <T> T a(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
