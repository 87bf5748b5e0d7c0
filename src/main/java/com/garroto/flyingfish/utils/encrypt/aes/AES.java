/*
 * Encrypts short texts with AES: encrypt looks up the key text on every call, uses its UTF-8 bytes
 * directly as the key, and returns the cipher text as single-line Base64.
 */
package com.garroto.flyingfish.utils.encrypt.aes;

import android.text.TextUtils;
import android.util.Base64;

import com.garroto.flyingfish.utils.OrangeConfigUtil;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the fields of the shop beacon. The key (16, 24 or 32 bytes of text) comes from the
 * config key "aes_key", or else from the system property "aes.key"; no key is built in.
 */
public final class AES {

    private static final String CONFIG_KEY = "aes_key";
    private static final String PROPERTY_KEY = "aes.key";

    private AES() {
    }

    /**
     * Encrypts the UTF-8 text with AES/ECB/PKCS5Padding and returns it as Base64 without line
     * breaks. Throws GeneralSecurityException when no key is set or the key is not a valid AES key.
     */
    public static String encrypt(String text) throws Exception {
        final String key = OrangeConfigUtil.getConfig(CONFIG_KEY, System.getProperty(PROPERTY_KEY));
        // A null or empty key stops here, before any cipher is made.
        if (TextUtils.isEmpty(key)) {
            throw new GeneralSecurityException("AES key not set (config " + CONFIG_KEY + " or property " + PROPERTY_KEY + ")");
        }
        final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 byte count must be 16, 24 or 32; any other length makes init throw an
        // InvalidKeyException, which is a GeneralSecurityException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // PKCS5 padding always adds 1 to 16 bytes, so a 20-byte text becomes 32 bytes and 44
        // Base64 characters, and a 16-byte text gets a full extra block with the same result.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
