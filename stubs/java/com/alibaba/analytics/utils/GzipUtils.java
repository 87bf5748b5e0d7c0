package com.alibaba.analytics.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the analytics packer: text gzipped, then RC4-encrypted with the upload key.
 */
public final class GzipUtils {
    private static final String RC4_KEY = "analytics-upload";

    private GzipUtils() {
    }

    public static byte[] gzipAndRc4Bytes(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(text.getBytes("UTF-8"));
            gzip.close();
            return RC4.rc4(bytes.toByteArray(), RC4_KEY);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
