/*
 * Base for weather queries: it exposes the constructor's request data through getData and points
 * every request at the weather info path on the current API host.
 */
package com.amap.api.services.request;

import android.content.Context;

import com.pnf.dex2jar2;

/**
 * 天气查询请求的基类
 */
abstract class WeatherRequest<T, V> extends SimpleRequest<T, V>{
    public WeatherRequest(Context context, T requestData) {
        super(context, requestData);
    }

    public final T getData() {
        return requestData;
    }

    /**
     * 返回请求的地址
     */
    @Override
    public String getUrl() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        StringBuffer url = new StringBuffer();
        url.append(ApiHost.getHost()).append("/weather/weatherInfo?");
        return url.toString();
    }
}
