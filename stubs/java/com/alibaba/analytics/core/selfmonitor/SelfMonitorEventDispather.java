package com.alibaba.analytics.core.selfmonitor;

import android.util.Log;

/**
 * Stand-in for the analytics self-monitoring dispatcher: events are written to android.util.Log.
 */
public class SelfMonitorEventDispather {
    public void onEvent(SelfMonitorEvent event) {
        Log.d("SelfMonitor", String.valueOf(event));
    }
}
