/*
 * Builders put hit fields in a map, and build returns a copy, so later setters leave built hits
 * unchanged.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UT hit builders: each builds the map of fields a hit carries.
 */
public final class UTHitBuilders {
    private UTHitBuilders() {
    }

    public static class UTHitBuilder {
        protected final Map<String, String> fields = new HashMap<String, String>();

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            fields.put("event", eventLabel);
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String pageName, String controlName) {
            fields.put("page", pageName);
            fields.put("control", controlName);
        }
    }
}
