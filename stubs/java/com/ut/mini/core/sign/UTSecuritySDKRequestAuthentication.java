package com.ut.mini.core.sign;

import java.security.MessageDigest;

/**
 * Stand-in for the UT signer backed by the security guard. No secret is held here: the sign is
 * the MD5 hex of the app key followed by the signed text.
 */
public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    private final String appKey;

    public UTSecuritySDKRequestAuthentication(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getSign(String toBeSigned) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (appKey + toBeSigned).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
