package com.taobao.accs.utl;

/**
 * Stand-in for the ACCS log switch.
 */
public final class ALog {
    private static volatile boolean printLog;

    private ALog() {
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }
}
