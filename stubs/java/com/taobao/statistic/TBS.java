package com.taobao.statistic;

import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for the TBS statistics: events and page visits are written to android.util.Log.
 */
public final class TBS {
    private static final String TAG = "TBS";

    private TBS() {
    }

    public static final class Ext {
        private Ext() {
        }

        public static void commitEvent(String eventName, Properties properties) {
            Log.d(TAG, "commitEvent " + eventName + " " + properties);
        }
    }

    public static final class Page {
        private Page() {
        }

        public static void enterWithPageName(String pageName, String className) {
            Log.d(TAG, "enter " + pageName + " " + className);
        }

        public static void leave(String pageName) {
            Log.d(TAG, "leave " + pageName);
        }
    }
}
