package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's obfuscated helper class (name kept as the model classes call it):
 * the error log, the toString helpers and the clamps of zoom (3 to 19, the 2D map's levels) and
 * tilt (0 to 45 degrees).
 */
public final class ck {
    private ck() {
    }

    public static void a(Throwable throwable, String className, String methodName) {
        ErrorLogger.log(throwable, className, methodName);
    }

    /** One "name=value" part. */
    public static String a(String name, Object value) {
        return name + "=" + value;
    }

    /** The parts joined as "{a,b,...}". */
    public static String a(String... parts) {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(parts[i]);
        }
        return text.append('}').toString();
    }

    public static float b(float zoom) {
        return Math.max(3f, Math.min(19f, zoom));
    }

    public static float a(float tilt) {
        return Math.max(0f, Math.min(45f, tilt));
    }
}
