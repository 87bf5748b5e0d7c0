package mtopsdk.common.util;

/**
 * Stand-in for the network client's log switch. The stand-in client writes no log, so both
 * switches are accepted and not used.
 */
public final class TBSdkLog {
    private TBSdkLog() {
    }

    public static void setTLogEnabled(boolean enabled) {
    }

    public static void setPrintLog(boolean enabled) {
    }
}
