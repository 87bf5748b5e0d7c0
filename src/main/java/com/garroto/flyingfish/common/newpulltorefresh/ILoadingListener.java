/*
 * Callbacks that decide whether to load in each direction, run the load and receive its result.
 */
package com.garroto.flyingfish.common.newpulltorefresh;

public interface ILoadingListener {
    boolean isNeededToDownLoad();

    boolean isNeededToUpLoad();

    void onLoad(ILoadingHost loadingHost);

    void onUpdateComplete(boolean success);
}
