/*
 * Sorts the device's active connection into a Network constant and writes it, between banner
 * lines, ahead of caller messages through the MTLOG module. getNetwork first checks for Wi-Fi or
 * mobile by type name. A mobile connection with a default proxy host is reported as WAP. Otherwise
 * the telephony network type is mapped to a constant. Everything else, including no connection,
 * gives TYPE_UNKNOWN. loge writes its four entries in a fixed order and swallows any exception.
 */
package com.garroto.flyingfish.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garroto.mati.Mati;
import com.garroto.mati.log.MTLog;

public final class MatiLogUtil {

    private MatiLogUtil() {}

    /**
     * Each constant pairs a short name with a rate text. The rate is only a label, used by
     * toString and getRate.
     */
    public enum Network {
        TYPE_UNKNOWN("UNKNOWN", ""),
        TYPE_1xRTT("1xRTT", "50~100kbps"),
        TYPE_CDMA("CDMA", "14~64kbps"),
        TYPE_EDGE("EDGE", "50~100kbps"),
        TYPE_EVDO_0("EVDO_0", "400~1000kbps"),
        TYPE_EVDO_A("EVDO_A", "600~1400kbps"),
        TYPE_GPRS("GPRS", "100kbps"),
        TYPE_HSDPA("HSDPA", "2~14mbps"),
        TYPE_HSPA("HSPA", "700~1700kbps"),
        TYPE_HSUPA("HSUPA", "1~23mbps"),
        TYPE_UMTS("UMTS", "400~7000kbps"),

        TYPE_EHRPD("EHRPD", "1~2mbps"),
        TYPE_EVDO_B("EVDO_B", "5mbps"),
        TYPE_HSPAP("HSPAP", "10~20mbps"),
        TYPE_IDEN("IDEN", "25kbps"),
        TYPE_LTE("LTE", "10+mbps"),

        TYPE_WIFI("WIFI", ""),
        TYPE_WAP("WAP", "");

        /**
         * This field shadows the enum's own name(). For TYPE_LTE, getName() returns "LTE" while
         * name() returns "TYPE_LTE", and convert matches on this field.
         */
        private String name;
        private String rate;

        Network(String name, String rate) {
            this.name = name;
            this.rate = rate;
        }

        public final String getName() {
            return name;
        }

        public final String getRate() {
            return rate;
        }

        @Override
        public final String toString() {
            // Gives "[LTE, 10+mbps]"; constants with an empty rate print as "[WIFI, ]".
            return "[" + name + ", " + rate + "]";
        }

        /**
         * Case-sensitive match on the short name. "lte" or null returns TYPE_UNKNOWN, because
         * equals(null) is false.
         */
        public static Network convert(String name) {
            for (Network network : values()) {
                if (network.name.equals(name)) {
                    return network;
                }
            }
            return TYPE_UNKNOWN;
        }
    }

    private static Network getNetwork(Context context) {
        Network network = Network.TYPE_UNKNOWN;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, keeps TYPE_UNKNOWN. Type names other
        // than WIFI and MOBILE also keep it.
        if (info != null && info.isConnected()) {
            String type = info.getTypeName();
            if ("WIFI".equalsIgnoreCase(type)) {
                network = Network.TYPE_WIFI;
            } else if ("MOBILE".equalsIgnoreCase(type)) {
                // The proxy check comes before the radio check, so a mobile link with any
                // non-empty default proxy host reports TYPE_WAP whatever its radio type.
                if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                    network = Network.TYPE_WAP;
                } else {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int networkType = manager.getNetworkType();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            network = Network.TYPE_1xRTT;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            network = Network.TYPE_CDMA;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            network = Network.TYPE_EDGE;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            network = Network.TYPE_EVDO_0;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            network = Network.TYPE_EVDO_A;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            network = Network.TYPE_GPRS;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            network = Network.TYPE_HSDPA;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            network = Network.TYPE_HSPA;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            network = Network.TYPE_HSUPA;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            network = Network.TYPE_UMTS;
                            break;
                        case 12:
                            network = Network.TYPE_EVDO_B;
                            break;
                        case 14:
                            network = Network.TYPE_EHRPD;
                            break;
                        case 13:
                            network = Network.TYPE_LTE;
                            break;
                        case 15:
                            network = Network.TYPE_HSPAP;
                            break;
                        case 11:
                            network = Network.TYPE_IDEN;
                            break;
                        // Any network type not listed above leaves TYPE_UNKNOWN.
                        default:
                            break;
                    }

                }
            }
        }
        return network;
    }

    /**
     * Writes an opening banner, the network description, the caller's messages and a closing
     * banner, in that order. A missing or wrongly typed module fails inside the try, and the empty
     * catch keeps every Exception from reaching the caller.
     */
    public static void loge(final Context context, final String component, final String... context1) {
        try {
            final MTLog log = (MTLog) Mati.getModule("MTLOG");
            log.loge(component, "###############################################################\n");
            // StringBuilder.append uses Network.toString, so this writes for example "[WIFI, ]"
            // followed by a newline, as a one-element array.
            log.loge(component, new String[] { new StringBuilder().append(getNetwork(context)).append("\n").toString() });
            log.loge(component, context1);
            log.loge(component, "\n###############################################################");
        } catch (Exception e) {
        }
    }

}
