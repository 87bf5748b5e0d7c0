package com.ut.mini;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the UT tracker: page appearances and hits are written to android.util.Log.
 */
public class UTTracker {
    private static final String TAG = "UT";

    public void pageAppear(Object page, String pageName) {
        Log.d(TAG, "pageAppear " + pageName + " " + page);
    }

    public void pageDisAppear(Object page) {
        Log.d(TAG, "pageDisAppear " + page);
    }

    public void send(Map<String, String> hit) {
        Log.d(TAG, "send " + hit);
    }
}
