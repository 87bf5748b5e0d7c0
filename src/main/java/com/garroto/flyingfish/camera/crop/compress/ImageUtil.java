/*
 * Loads an image from a content URI in two passes through BitmapFactory, first reading only its
 * size and then decoding with a sample size, and finishes with an exact scale-down.
 */
package com.garroto.flyingfish.camera.crop.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images scaled down to a size limit.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Decodes the image with the largest power-of-two sample size that keeps it at least
     * maxWidth x maxHeight, then scales it to fit inside that size keeping its aspect ratio. Gives
     * null when the image cannot be read.
     */
    public static Bitmap getScaledBitmap(Context context, Uri imageUri, int maxWidth, int maxHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, imageUri, options);
        // A bounds pass that fails leaves the sizes unset (-1 or 0), which also rules out
        // unreadable images and non-positive limits.
        if (options.outWidth <= 0 || options.outHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Example: 4000 x 3000 with limits 800 x 800 passes at /2 (2000, 1500) but fails at /4
        // (750 < 800), so the sample size is 2 and about 2000 x 1500 is decoded; the ratio is then
        // min(0.4, 0.53) = 0.4, giving 800 x 600.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        final Bitmap bitmap = decode(context, imageUri, options);
        if (bitmap == null) {
            return null;
        }
        final float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // A ratio of 1 or more means the decoded image already fits and is returned unscaled.
        if (ratio >= 1) {
            return bitmap;
        }
        final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        // createScaledBitmap can return its source unchanged, so the source is recycled only when
        // a new bitmap was made.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static Bitmap decode(Context context, Uri imageUri, BitmapFactory.Options options) {
        try {
            // A stream is opened anew for each pass, since it cannot be rewound after the bounds
            // decode; a missing file is an IOException and so gives null.
            final InputStream in = context.getContentResolver().openInputStream(imageUri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }
}
