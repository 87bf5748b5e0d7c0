/*
 * Callback set the adapter passes to every row it binds.
 */
package com.garroto.flyingfish.time.listener;

public interface OnCheckAllListener {
    void onCheckListener();
    void onUnCheckListener();
    void onSwitchListener(String addrs);
}
