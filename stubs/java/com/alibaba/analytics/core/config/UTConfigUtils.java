package com.alibaba.analytics.core.config;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the analytics configuration helpers. Online configuration is a JSON object with
 * one member per group: {"group": {"t": time stamp, ...}}.
 */
public final class UTConfigUtils {
    private UTConfigUtils() {
    }

    public static List<UTDBConfigEntity> convertOnlineJsonConfToUTDBConfigEntities(JSONObject json) {
        List<UTDBConfigEntity> entities = new ArrayList<UTDBConfigEntity>();
        Iterator<String> groups = json.keys();
        while (groups.hasNext()) {
            String group = groups.next();
            JSONObject value = json.optJSONObject(group);
            UTDBConfigEntity entity = new UTDBConfigEntity();
            entity.mGroupname = group;
            if (value != null) {
                entity.mConfTimestamp = value.optLong("t", 0);
            }
            entities.add(entity);
        }
        return entities;
    }
}
