package com.alibaba.analytics.core.selfmonitor;

/**
 * Stand-in for a self-monitoring event of the analytics SDK: a counter of a kind, with an
 * argument and a value.
 */
public class SelfMonitorEvent {
    public static final String UPLOAD_TRAFFIC = "upload_traffic";
    public static final String UPLOAD_FAILED = "upload_failed";

    public final String type;
    public final String arg;
    public final double value;

    private SelfMonitorEvent(String type, String arg, double value) {
        this.type = type;
        this.arg = arg;
        this.value = value;
    }

    public static SelfMonitorEvent buildCountEvent(String type, String arg, double value) {
        return new SelfMonitorEvent(type, arg, value);
    }

    @Override
    public String toString() {
        return type + " " + arg + " " + value;
    }
}
