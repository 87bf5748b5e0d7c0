package com.ut.mini.crashhandler;

import java.util.Map;

/**
 * Stand-in for the UT crash listener: asked for extra fields when a crash is caught.
 */
public interface IUTCrashCaughtListner {
    Map<String, String> onCrashCaught(Thread thread, Throwable throwable);
}
