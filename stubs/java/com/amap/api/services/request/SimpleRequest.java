package com.amap.api.services.request;

import android.content.Context;

/**
 * Stand-in for the search SDK's plain request: a BaseRequest whose parameters go in the URL.
 */
abstract class SimpleRequest<T, V> extends BaseRequest<T, V> {
    SimpleRequest(Context context, T requestData) {
        super(context, requestData);
    }
}
