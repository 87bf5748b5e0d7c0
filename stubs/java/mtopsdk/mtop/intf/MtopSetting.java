package mtopsdk.mtop.intf;

/**
 * Stand-in for the network client's global settings. The stand-in server needs no app key or
 * app version, so these are accepted and not used.
 */
public final class MtopSetting {
    private MtopSetting() {
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
    }

    public static void setAppVersion(String appVersion) {
    }
}
