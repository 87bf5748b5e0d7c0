/*
 * fastjson's JSONArray is a List; this one has only isEmpty and getJSONObject.
 */
package com.alibaba.fastjson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Stand-in for fastjson's JSON array, kept as a Gson tree.
 */
public class JSONArray extends JSON {
    private final JsonArray array;

    JSONArray(JsonArray array) {
        this.array = array;
    }

    @Override
    JsonElement tree() {
        return array;
    }

    public boolean isEmpty() {
        return array.size() == 0;
    }

    /** The object at the index, or the object a text there holds; null for a JSON null. */
    public JSONObject getJSONObject(int index) {
        JsonElement value = array.get(index);
        if (value.isJsonPrimitive()) {
            value = parse(value.getAsString());
        }
        return value == null || value.isJsonNull() ? null : new JSONObject(value.getAsJsonObject());
    }
}
