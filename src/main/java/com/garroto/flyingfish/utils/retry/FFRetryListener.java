/*
 * Adapts the IRemoteBaseListener callbacks of one sign-order request to a RequestListener. Each
 * callback calls release first and then forwards; the error callbacks append the wrapped request,
 * while onSuccess passes only the response arguments.
 */
package com.garroto.flyingfish.utils.retry;

import android.content.Context;

import com.pnf.dex2jar0;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.garroto.flyingfish.mtop.request.MtopWdklocSignOrderRequest;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFRetryListener implements IRemoteBaseListener {

    private static final String TAG = "FFRetryListener";
    private MtopWdklocSignOrderRequest mRequest;
    private RequestListener mListener;
    private Context mContext;
    private String mInfo;

    public MtopWdklocSignOrderRequest getRequest() {
        return mRequest;
    }

    /**
     * onSuccess carries no request, so a handler that needs to know which order succeeded must
     * keep a reference to this listener and call getRequest.
     */
    public interface RequestListener {
        void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o);

        void onError(int i, MtopResponse mtopResponse, Object o,
                     MtopWdklocSignOrderRequest request);

        void onSystemError(int i, MtopResponse mtopResponse, Object o,
                           MtopWdklocSignOrderRequest request);
    }

    /**
     * request must be non-null because its API name is read immediately, and requestListener must
     * be non-null because every callback dereferences it.
     */
    public FFRetryListener(MtopWdklocSignOrderRequest request,
                           RequestListener requestListener, Context context) {
        mRequest = request;
        mListener = requestListener;
        mContext = context;
        mInfo = request.getAPI_NAME();
    }


    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        release();
        mListener.onSuccess(i, mtopResponse, baseOutDo, o);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        release();
        mListener.onSystemError(i, mtopResponse, o, mRequest);
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        release();
        mListener.onError(i, mtopResponse, o, mRequest);
    }

    private void release() {
    }
}
