package com.pnf;

/**
 * Stand-in for the outside marker class com.pnf.dex2jar0 that the code calls as a probe.
 * It marks nothing and reports itself disabled.
 */
public final class dex2jar0 {
    private dex2jar0() {
    }

    public static boolean a() {
        return false;
    }

    public static void b(int flag) {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void mark(int flag) {
    }
}
