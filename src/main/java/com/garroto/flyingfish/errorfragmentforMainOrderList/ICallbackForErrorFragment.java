/*
 * Retry hooks for the network-error and system-error screens.
 */
package com.garroto.flyingfish.errorfragmentforMainOrderList;

public interface ICallbackForErrorFragment {

    void onNetErrorCallback();

    void onSystemErrorCallback();
}
