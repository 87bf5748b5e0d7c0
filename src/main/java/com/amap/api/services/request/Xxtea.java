/*
 * Encrypts a byte array with XXTEA under a given key. encrypt pads the input to a whole number of
 * 4-byte words, packs it into little-endian ints, runs the block cipher over all words at once and
 * unpacks the result back to bytes. The key bytes are packed with the same little-endian rule.
 * Only encryption is provided; an empty input is returned as is.
 */
package com.amap.api.services.request;

/**
 * 使用XXTEA算法作为密码算法
 */
public final class Xxtea {
    private static int blockSize = 4;

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length != 0) {
            // Padding is always added, 1 to 4 bytes each holding the pad length; for example, 5
            // bytes get 3 bytes of value 3 for 8 in total, and 8 bytes get a full extra word of
            // 4s.
            int padLength = blockSize - data.length % blockSize;
            byte[] paddedData = new byte[(data.length / blockSize + 1) * blockSize];
            System.arraycopy(data, 0, paddedData, 0, data.length);
            for (int i = data.length; i < paddedData.length; i++) paddedData[i] = (byte) padLength;
            int[] intData = toIntArray(paddedData);
            int[] result = encryptBlocks(intData, toIntArray(key));
            data = toByteArray(result);
        }

        return data;
    }

    private static int[] encryptBlocks(int[] v, int[] k) {
        // n is the index of the last word; with a single word (input of 1 to 3 bytes) n is 0 and
        // the padded array comes back unchanged.
        int n = v.length - 1;
        if (n > 0) {
            // make sure the key has 128 bits
            if (k.length < 4) {
                // Shorter keys are zero-filled to four words; words past the fourth are never
                // read, since the index p & 3 ^ e stays within 0 to 3.
                int newK[] = new int[4];
                System.arraycopy(k, 0, newK, 0, k.length);
                k = newK;
            }
            int z = v[n], y = v[0], sum = 0, e;
            int DELTA = 0x9e3779b9;
            // The round count shrinks as the data grows: two words (n = 1) get 6 + 26 = 32 rounds,
            // while 52 words get 7.
            int p, q = 6 + 52 / (n + 1);
            while (q-- > 0) {
                sum = sum + DELTA;
                e = (sum >>> 2) & 3;
                for (p = 0; p < n; p++) {
                    y = v[p + 1];
                    int mx = (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
                    // Each word is updated in place and feeds the next mixing step as z, so v is
                    // both input and output.
                    z = v[p] += mx;
                }
                y = v[0];
                // The last word wraps around and mixes with v[0]; p equals n here, so the key
                // index is taken from it.
                int mx = (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
                z = v[n] += mx;
            }
        }

        return v;
    }

    private static int[] toIntArray(byte[] b) {
        // Rounds up, so 5 bytes give 2 ints, and the missing high bytes stay zero.
        int[] result = new int[(b.length + 3) >>> 2];
        // Byte i goes into bits 8*(i & 3) of int i / 4, so bytes 01 02 03 04 become 0x04030201.
        for (int i = 0, n = b.length; i < n; i++)
            result[i >>> 2] |= (0x000000ff & (int) b[i]) << ((i & 3) << 3); // little endian
        return result;
    }

    private static byte[] toByteArray(int[] i) {
        // Inverse of toIntArray, always 4 bytes per int, so the output length is a multiple of 4.
        byte[] result = new byte[i.length << 2];

        for (int j = 0, n = result.length; j < n; j++)
            result[j] = (byte) ((i[j >>> 2] >>> ((j & 3) << 3)) & 0xff);

        return result;
    }
}
