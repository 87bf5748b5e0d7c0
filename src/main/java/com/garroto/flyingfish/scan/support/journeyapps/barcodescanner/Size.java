/*
 * Plain pixel dimensions, fixed at construction in public final fields, with no check on zero or
 * negative values.
 */
package com.garroto.flyingfish.scan.support.journeyapps.barcodescanner;

/**
 * A width and height in pixels, of a preview frame or of the viewfinder.
 */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
