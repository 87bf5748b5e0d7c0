package com.amap.api.mapcore2d;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the 2D map SDK's screen values, read from the display when a map gets its context.
 */
final class ScreenDensity {
    static float density = 1.0f;
    static int screenWidth;
    static int screenHeight;

    private ScreenDensity() {
    }

    static void read(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
