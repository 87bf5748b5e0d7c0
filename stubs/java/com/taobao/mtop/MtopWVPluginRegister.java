package com.taobao.mtop;

/**
 * Stand-in for the registration of the network client's WindVane bridge plugin. Pages call no
 * server API through the bridge here, so nothing is registered.
 */
public final class MtopWVPluginRegister {
    private MtopWVPluginRegister() {
    }

    public static void register() {
    }
}
