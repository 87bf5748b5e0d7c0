package com.amap.api.maps.offlinemap.file;

import android.content.Context;

import com.amap.api.mapcore.util.y;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the 3D map SDK's offline file helper: sizes and deletion of the download files.
 */
public final class Utility {
    private Utility() {
    }

    /** Deletes the package's partial download, zip and unzipped directory. */
    public static void deleteTemFiles(String adcode, Context context) throws IOException {
        String directory = y.b(context);
        deleteFile(new File(directory, adcode + ".zip.tmp"));
        deleteFile(new File(directory, adcode + ".zip"));
        deleteFile(new File(directory, adcode));
    }

    /** Free bytes where the downloads go (the data directory). */
    public static long getSDAvailaleSize() {
        return android.os.Environment.getDataDirectory().getUsableSpace();
    }

    public static long getFileSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSize(child);
                }
            }
            return size;
        }
        return file.length();
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
