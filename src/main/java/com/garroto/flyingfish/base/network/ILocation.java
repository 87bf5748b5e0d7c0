/*
 * Location hooks Request.start consults: whether to locate, how to ask for GPS through onOpen,
 * when to skip through onIgnore, and whether to locate without sending.
 */
package com.garroto.flyingfish.base.network;

import com.garroto.flyingfish.location.LocationHelper;

public interface ILocation extends LocationHelper.OnGetGeoLocationListener {
    void onLocation();

    boolean locationOnly();

    boolean location();

    boolean open();

    void onOpen(Runnable runnable);

    void onIgnore();
}
