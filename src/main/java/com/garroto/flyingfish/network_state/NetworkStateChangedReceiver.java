/*
 * On each connectivity broadcast, posts a sticky EventBus event whose state is computed lazily.
 * The connectivity service is queried every time a subscriber calls getNetworkState, not when the
 * broadcast arrives, so the value reflects the moment of that call. Because the event is sticky,
 * each post replaces the previous one and is also delivered to subscribers registered later.
 */
package com.garroto.flyingfish.network_state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

/**
 * Posts a {@link NetworkEvent sticky event} to let subscribers know what current network state of the device
 *
 */
public class NetworkStateChangedReceiver extends BroadcastReceiver {

    public interface NetworkEvent {
        NetworkUtil.NetworkState getNetworkState();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        EventBus.getDefault().postSticky(new NetworkEvent() {
            @Override
            public final NetworkUtil.NetworkState getNetworkState() {
                ConnectivityManager conn = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo net = conn.getActiveNetworkInfo();
                if (net != null) {
                    switch (net.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            return NetworkUtil.NetworkState.MOBILE;
                        case ConnectivityManager.TYPE_WIFI:
                            return NetworkUtil.NetworkState.WIFI;
                        // Any other active type, such as Ethernet, falls through to NOT_CONNECTED
                        // just like having no active network.
                        default:
                            break;
                    }
                }
                return NetworkUtil.NetworkState.NOT_CONNECTED;
            }
        });
    }
}
