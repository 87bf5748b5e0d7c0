/*
 * Builds log index strings of the form session_counter, with the session part fixed on first use
 * and the counter rising by one per call.
 */
package com.alibaba.analytics.utils;

import java.util.concurrent.atomic.AtomicLong;

public final class LogUtil {
    private static AtomicLong mIndex = new AtomicLong(0);
    private static String mSession = null;

    /**
     * Synchronized so mSession is set once. With session "123", successive calls return "123_0",
     * "123_1" and so on.
     */
    private synchronized static String generateLogIndex() {
    	if(mSession == null) {
    		mSession = String.valueOf(mIndex.hashCode() % 1000);
    	}
        return mSession + "_" + mIndex.getAndIncrement();
    }
}
