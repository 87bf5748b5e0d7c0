package com.amap.api.maps.offlinemap.file;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the 3D map SDK's obfuscated download file (name kept as the offline task makes
 * it): writes the downloaded bytes into the file from the given offset on, so a download resumes.
 */
public final class a {
    private final String path;
    private final long offset;
    private RandomAccessFile file;

    public a(String path, long offset) {
        this.path = path;
        this.offset = offset;
    }

    public void write(byte[] bytes, int start, int length) throws IOException {
        if (file == null) {
            file = new RandomAccessFile(path, "rw");
            file.seek(offset);
        }
        file.write(bytes, start, length);
    }

    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
