/*
 * Picks the fallback folder EasyImage uses for public temp photos when no folder location is
 * stored.
 */
package com.garroto.flyingfish.camera;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders EasyImage writes its photos to.
 */
public final class EasyImageFiles {

    private EasyImageFiles() {
    }

    /**
     * The app's own pictures folder on external storage, or its internal files folder when no
     * external storage is mounted.
     */
    public static File publicAppExternalDir(Context context) {
        final File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is unavailable, hence the fallback to
        // internal files.
        return dir != null ? dir : context.getFilesDir();
    }
}
