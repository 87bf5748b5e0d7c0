package com.taobao.phenix.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for Phenix's pooled bitmap drawable. Bitmaps are left to the garbage collector, so
 * releasing one from outside has nothing to return to a pool.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    public RecyclingBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public void releaseFromExternal() {
    }
}
