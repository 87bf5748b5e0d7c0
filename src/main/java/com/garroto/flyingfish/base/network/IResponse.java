/*
 * Handler for one call that extends the remote listener's result callbacks. Request.start calls
 * onFrequent for a repeated request and onTokenInvalid before logging the user out.
 */
package com.garroto.flyingfish.base.network;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Map;

public interface IResponse extends IRemoteBaseListener {

    Class<?> getResponseObjectClass();

    void onRequest(Map<Class<?>, Object> params);

    void onFrequent(Map<Class<?>, Object> params);

    void onTokenInvalid(Map<Class<?>, Object> params);

    boolean tlog();

    boolean showToastWhenError();

    boolean showToastWhenSystemError();

    boolean logout();

    void onLocation();

    Request getRequest();

}
