package com.alibaba.analytics.utils;

import java.security.MessageDigest;

/**
 * Stand-in for the analytics MD5 helpers.
 */
public final class MD5Utils {
    private MD5Utils() {
    }

    public static byte[] getMd5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMd5Hex(byte[] data) {
        byte[] digest = getMd5(data);
        if (digest == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
