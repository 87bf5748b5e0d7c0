package com.alibaba.analytics.core.logbuilder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the analytics log (dis)assembler. A log's content is a JSON object of its fields;
 * content that is not one yields no fields.
 */
public final class LogAssemble {
    private LogAssemble() {
    }

    public static Map<String, String> disassemble(String content) {
        Map<String, String> fields = new HashMap<String, String>();
        if (content == null) {
            return fields;
        }
        try {
            JSONObject json = new JSONObject(content);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fields.put(key, json.optString(key));
            }
        } catch (Exception ignore) {
        }
        return fields;
    }
}
