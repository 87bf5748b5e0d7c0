/*
 * IResponse whose callbacks all do nothing, for callers that need a response object but no
 * handling of the result. Its four boolean hooks (the two error toasts, logout and tlog) all
 * return true, and it returns null for both the response class and the request.
 */
package com.garroto.flyingfish.base.network;

import android.content.Context;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class EmptyResponse implements IResponse {
    private static final String TAG = EmptyResponse.class.getSimpleName();

    private Context context;

    public EmptyResponse(Context c) {
        this.context = c;
    }

    @Override
    public void onFrequent(Map<Class<?>, Object> params) {

    }

    @Override
    public void onTokenInvalid(Map<Class<?>, Object> params) {

    }

    @Override
    public Class<?> getResponseObjectClass() {
        return null;
    }

    @Override
    public void onRequest(Map<Class<?>, Object> params) {

    }

    @Override
    public boolean showToastWhenError() {
        return true;
    }

    @Override
    public boolean showToastWhenSystemError() {
        return true;
    }

    @Override
    public boolean logout() {
        return true;
    }

    @Override
    public boolean tlog() {
        return true;
    }

    @Override
    public void onLocation() {

    }

    @Override
    public Request getRequest() {
        return null;
    }

    /**
     * The three result callbacks from IRemoteBaseListener are empty as well, so success, error and
     * system error are all dropped silently.
     */
    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object mtopParam) {
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object mtopParam) {
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object mtopParam) {
    }
}
