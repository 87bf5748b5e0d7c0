package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WindVane's plugin registry: plugin classes by name.
 */
public final class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> PLUGINS =
            new HashMap<String, Class<? extends WVApiPlugin>>();

    private WVPluginManager() {
    }

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> plugin) {
        PLUGINS.put(name, plugin);
    }
}
