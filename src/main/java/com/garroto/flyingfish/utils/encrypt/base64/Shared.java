/*
 * Holds the standard Base64 alphabet, indexed by 6-bit values, and the '=' padding character.
 */
package com.garroto.flyingfish.utils.encrypt.base64;

final class Shared {

    static String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    static char pad = '=';

}
