/*
 * Converts text to UTF-8 bytes, digests them with the platform's MD5 MessageDigest and writes each
 * of the 16 digest bytes as two hex digits.
 */
package com.garroto.flyingfish.common;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string.
 */
public final class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    /**
     * @return the MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits
     */
    public static String generate(String text) {
        final byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked so callers need not handle it.
            throw new IllegalStateException(e);
        }
        final char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The mask drops the sign bits that >> copies in from negative bytes: (byte) 0xAB >> 4
            // is -6, and & 0x0F makes it 10, the digit 'a'.
            hex[2 * i] = HEX[(digest[i] >> 4) & 0x0F];
            hex[2 * i + 1] = HEX[digest[i] & 0x0F];
        }
        return new String(hex);
    }
}
