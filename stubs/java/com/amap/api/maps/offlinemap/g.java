package com.amap.api.maps.offlinemap;

import android.content.Context;

import com.amap.api.mapcore.util.y;
import com.amap.api.maps.offlinemap.file.Utility;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the 3D map SDK's obfuscated clean-up of a failed package (name kept as the offline
 * task calls it): deletes the package's partial, zip and unzipped files so it downloads afresh;
 * true when none is left.
 */
final class g {
    private g() {
    }

    static boolean a(String adcode, Context context) {
        try {
            Utility.deleteTemFiles(adcode, context);
        } catch (IOException e) {
            return false;
        }
        String directory = y.b(context);
        return !new File(directory, adcode + ".zip.tmp").exists() && !new File(directory, adcode + ".zip").exists()
                && !new File(directory, adcode).exists();
    }
}
