/*
 * Converts any object to JSON text with the Gson from GsonHelper, so Date fields come out as epoch
 * seconds.
 */
package com.garroto.flyingfish.location.post;

import com.google.gson.Gson;

public final class DataParser {
    private static final String TAG = "DataParser";

    private DataParser() {
    }

    public static String parse(Object object) {
        String result = "";

        // Any exception leaves the initial empty string as the result.
        try {
            Gson gson = GsonHelper.buildGson();
            result = gson.toJson(object);
        } catch (Exception ignored) {
        }
        return result;
    }
}
