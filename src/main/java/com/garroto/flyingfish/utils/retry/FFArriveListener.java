/*
 * Adapts the IRemoteBaseListener callbacks of one order-arrive request to a RequestListener,
 * forwarding every callback with its arguments unchanged and the wrapped request appended. One
 * handler can therefore serve many in-flight requests and still tell which request each result
 * belongs to.
 */
package com.garroto.flyingfish.utils.retry;

import android.content.Context;

import com.pnf.dex2jar0;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.garroto.flyingfish.mtop.request.MtopWdklocOrderArriveRequest;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFArriveListener implements IRemoteBaseListener {

    private static final String TAG = "FFArriveListener";

    private Context mContext;
    private MtopWdklocOrderArriveRequest mRequest;
    private RequestListener mListener;

    /**
     * Exposes the wrapped request so callers can match this listener to it.
     */
    public MtopWdklocOrderArriveRequest getRequest() {
        return mRequest;
    }

    /**
     * Mirrors the three IRemoteBaseListener callbacks, each taking the originating request as an
     * extra last argument.
     */
    public interface RequestListener {
        void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o,
                       MtopWdklocOrderArriveRequest request);

        void onError(int i, MtopResponse mtopResponse, Object o,
                     MtopWdklocOrderArriveRequest request);

        void onSystemError(int i, MtopResponse mtopResponse, Object o,
                           MtopWdklocOrderArriveRequest request);
    }

    /**
     * requestListener must be non-null, since every callback dereferences it without a check.
     */
    public FFArriveListener(Context context, MtopWdklocOrderArriveRequest request,
                            RequestListener requestListener) {
        mContext = context;
        mRequest = request;
        mListener = requestListener;
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mListener.onSuccess(i, mtopResponse, baseOutDo, o, mRequest);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mListener.onSystemError(i, mtopResponse, o, mRequest);
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mListener.onError(i, mtopResponse, o, mRequest);
    }

}
