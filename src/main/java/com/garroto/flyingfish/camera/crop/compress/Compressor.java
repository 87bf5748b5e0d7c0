/*
 * Holds the settings for shrinking a photo. Only quality can be set through the Builder; the other
 * fields are public and assigned directly. The destination defaults to the context's cache folder,
 * read when the builder is created.
 */
package com.garroto.flyingfish.camera.crop.compress;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Settings for scaling down a photo: at most maxWidth x maxHeight (800 x 800 unless changed), in
 * compressFormat at quality, written under destinationDirectoryPath. Built with {@link Builder}.
 */
public final class Compressor {

    public Context context;
    public int maxWidth = 800;
    public int maxHeight = 800;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public int quality = 80;
    public String destinationDirectoryPath;

    private Compressor(Context context) {
        this.context = context;
        this.destinationDirectoryPath = context.getCacheDir().getPath();
    }

    public static final class Builder {
        /**
         * The builder writes straight into this one instance, so later builder calls also change a
         * Compressor already taken from it.
         */
        public final Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }
    }
}
