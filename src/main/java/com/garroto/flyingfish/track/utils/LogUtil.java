/*
 * Holds a log tag and debug flags for leveled logging helpers (v, i, d, w, e, plus format and
 * thread variants); none of them writes output, and the five that take a Class only look up its
 * simple name when isDebug is true, discarding the result.
 */
package com.garroto.flyingfish.track.utils;

/**
 * FlyingFish LogUtil
 * <p>
 * Log output is disabled; only the debug check and the class name lookup remain.
 */
final public class LogUtil {
    private static final String TAG = "mauiie";
    /**
     * Non-final, so it can be reassigned; it is read only by the five Class-taking helpers.
     */
    private static boolean isDebug = true;
    private static final boolean IS_DEBUG_OF_THREAD = false;

    /**
     * With isDebug true, a null clazz throws NullPointerException at getSimpleName; with it false,
     * the argument is never touched.
     */
    private static void v(Class<?> clazz) {
        if (isDebug) {
            clazz.getSimpleName();
        }
    }

    private static void v() {
    }

    private static void vFormat() {
    }

    private static void i(Class<?> clazz) {
        if (isDebug) {
            clazz.getSimpleName();
        }
    }

    private static void i() {
    }

    private static void iFormat() {
    }

    private static void d(Class<?> clazz) {
        if (isDebug) {
            clazz.getSimpleName();
        }
    }

    private static void d() {
    }

    private static void dFormat() {
    }

    private static void w(Class<?> clazz) {
        if (isDebug) {
            clazz.getSimpleName();
        }
    }

    private static void w() {
    }

    private static void wFormat() {
    }

    private static void e(Class<?> clazz) {
        if (isDebug) {
            clazz.getSimpleName();
        }
    }

    private static void e() {
    }

    private static void eFormat() {
    }

    private static void printThread() {
    }

    private static void printThreadFormat() {
    }
}
