/*
 * Unlike fastjson's JSONObject, a Map with public constructors, this class reads values only
 * through getString and getJSONArray.
 */
package com.alibaba.fastjson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for fastjson's JSON object, kept as a Gson tree. Values read as fastjson reads them:
 * a text as itself, any other value as its JSON text.
 */
public class JSONObject extends JSON {
    private final JsonObject object;

    JSONObject(JsonObject object) {
        this.object = object;
    }

    @Override
    JsonElement tree() {
        return object;
    }

    public String getString(String key) {
        final JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A JSON array under the key, or a text holding one; null when the key is missing. */
    public JSONArray getJSONArray(String key) {
        JsonElement value = object.get(key);
        if (value != null && value.isJsonPrimitive()) {
            value = parse(value.getAsString());
        }
        return value == null || value.isJsonNull() ? null : new JSONArray(value.getAsJsonArray());
    }
}
