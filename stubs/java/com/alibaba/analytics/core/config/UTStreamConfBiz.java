package com.alibaba.analytics.core.config;

import java.util.Map;

/**
 * Stand-in for the analytics stream configuration. No event is routed to a separate stream, so
 * every log goes to the default one (no stream name).
 */
public final class UTStreamConfBiz {
    private static final UTStreamConfBiz INSTANCE = new UTStreamConfBiz();

    private UTStreamConfBiz() {
    }

    public static UTStreamConfBiz getInstance() {
        return INSTANCE;
    }

    public String getStreamName(Map<String, String> log) {
        return null;
    }
}
