package com.amap.api.maps2d.model;

import android.graphics.Typeface;

/**
 * Stand-in for the 2D map SDK's text label options. The fields keep the SDK's obfuscated names,
 * as TextOverlayImp reads them: a text, b typeface, c visible, d alpha, e position, f rotation,
 * g background colour, h user data, i text colour, j text size, k horizontal and l vertical
 * anchor code.
 */
public final class TextOptions {
    public String a;
    public Typeface b = Typeface.DEFAULT;
    public boolean c = true;
    public float d = 1.0f;
    public LatLng e;
    public float f;
    public int g = 0xFFFFFFFF;
    public Object h;
    public int i = 0xFF000000;
    public int j = 20;
    public int k = 3;
    public int l = 6;
}
