/*
 * Values are kept only in memory and come only from setConfig. Here init does nothing, unlike the
 * orange client, whose init starts its configuration service.
 */
package com.taobao.orange;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the orange remote configuration: a key/value store per group that answers the
 * caller's default for every key no value was set for, and keeps the registered listeners.
 */
public final class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> groups = new HashMap<String, Map<String, String>>();
    private final Map<String, List<OrangeConfigListenerV1>> listeners = new HashMap<String, List<OrangeConfigListenerV1>>();

    private OrangeConfig() {
    }

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public synchronized String getConfig(String group, String key, String defaultValue) {
        Map<String, String> values = groups.get(group);
        if (values == null || !values.containsKey(key)) {
            return defaultValue;
        }
        return values.get(key);
    }

    public synchronized Map<String, String> getConfigs(String group) {
        Map<String, String> values = groups.get(group);
        return values == null ? null : new HashMap<String, String>(values);
    }

    /**
     * Sets a value, as a configuration push would, and tells the group's listeners.
     */
    public void setConfig(String group, String key, String value) {
        List<OrangeConfigListenerV1> toNotify;
        synchronized (this) {
            Map<String, String> values = groups.get(group);
            if (values == null) {
                values = new HashMap<String, String>();
                groups.put(group, values);
            }
            values.put(key, value);
            List<OrangeConfigListenerV1> registered = listeners.get(group);
            toNotify = registered == null ? new ArrayList<OrangeConfigListenerV1>()
                    : new ArrayList<OrangeConfigListenerV1>(registered);
        }
        for (OrangeConfigListenerV1 listener : toNotify) {
            listener.onConfigUpdate(group, false);
        }
    }

    public synchronized void registerListener(String[] groupNames, OrangeConfigListenerV1 listener) {
        for (String group : groupNames) {
            List<OrangeConfigListenerV1> registered = listeners.get(group);
            if (registered == null) {
                registered = new ArrayList<OrangeConfigListenerV1>();
                listeners.put(group, registered);
            }
            registered.add(listener);
        }
    }

    public synchronized void unregisterListener(String[] groupNames) {
        for (String group : groupNames) {
            listeners.remove(group);
        }
    }

    public void enterForeground() {
    }

    public void enterBackground() {
    }
}
