package com.amap.api.mapcore.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/**
 * Stand-in for the 3D map SDK's obfuscated storage and network helper (names kept as the offline
 * map classes call them): a(context) the map cache directory (ending in '/'), b(context) the
 * offline download directory, c(context) whether a network is connected.
 */
public final class y {
    private y() {
    }

    public static String a(Context context) {
        return new File(context.getFilesDir(), "amap").getAbsolutePath() + File.separator;
    }

    public static String b(Context context) {
        return new File(context.getFilesDir(), "amap" + File.separator + "offlinemap").getAbsolutePath();
    }

    public static boolean c(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
