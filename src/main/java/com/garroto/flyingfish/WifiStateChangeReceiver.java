/*
 * Reacts to connectivity broadcasts by deciding whether the device is on one of the configured
 * shop Wi-Fi networks. It records that in DeliveryManInfo.inShop and, when the device is on such a
 * network and the "udpOpen" config is "true", starts UdpCaster. Any broadcast that fails a check
 * leaves inShop false, so disconnects and non-Wi-Fi changes reset the flag.
 */
package com.garroto.flyingfish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.udp.UdpCaster;

import java.util.Arrays;

public class WifiStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean inShop = false;
        // The broadcast must both report connectivity and name Wi-Fi as its network type before
        // the active network is queried.
        if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) && intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1) == ConnectivityManager.TYPE_WIFI) {
            NetworkInfo wifinetInfo = connectivityManager.getActiveNetworkInfo();
            if (wifinetInfo != null && wifinetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (mainWifi != null) {
                    WifiInfo currentWifi = mainWifi.getConnectionInfo();
                    if (currentWifi != null) {
                        String ssid = currentWifi.getSSID();
                        if (!TextUtils.isEmpty(ssid)) {
                            inShop = ssidInRange(ssid);
                            // The flag must equal the exact string "true"; the default is "true",
                            // so UDP starts unless the config explicitly says otherwise.
                            if (inShop && OrangeConfigUtil.getConfig("udpOpen", "true").equals("true")) {
                                UdpCaster.start(context);
                            }
                        }
                    }
                }
            }
        }
        try {
            DeliveryManInfo.getInstance().inShop = inShop;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean ssidInRange(String ssid) {
        // getSSID can return the name wrapped in double quotes, for example "\"shop1\"", which
        // becomes shop1 before matching.
        ssid = ssid.replace("\"", "");
        // The config holds a comma-separated list matched exactly and without trimming, so "a, b"
        // contains " b" and will not match an SSID of b.
        return Arrays.asList(OrangeConfigUtil.getConfig("ssid", "alibaba-inc").split(",")).contains(ssid);
    }


}
