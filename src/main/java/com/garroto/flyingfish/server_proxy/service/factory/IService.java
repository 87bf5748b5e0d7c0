/*
 * One method: getBinder exposes the service's IBinder, which for TimeTickService is its
 * TimeTickInterface stub.
 */
package com.garroto.flyingfish.server_proxy.service.factory;

import android.os.IBinder;

/**
 * A service created by a factory inside ServiceProxy. Clients reach it through its binder.
 */
public interface IService {

    IBinder getBinder();
}
