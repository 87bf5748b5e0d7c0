package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's obfuscated "inside China" test (name kept as CameraPosition calls
 * it). The stand-in tests the box around China's land (latitude 3.86 to 53.56, longitude 73.66
 * to 135.05), not its border.
 */
public final class cj {
    private cj() {
    }

    public static boolean a(double latitude, double longitude) {
        return latitude >= 3.86 && latitude <= 53.56 && longitude >= 73.66 && longitude <= 135.05;
    }
}
