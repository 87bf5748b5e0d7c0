package com.amap.api.mapcore.util;

/**
 * Stand-in for the 3D map SDK's obfuscated checked error (name kept as OfflineMapTaskManager
 * throws it).
 */
public class z extends Exception {
    public z(String message) {
        super(message);
    }
}
