/*
 * Adapts request timer callbacks to an FFFreshProxy by adding the sub-order id and option captured
 * at construction. Each of the three outcomes, success, error and system error, forwards its own
 * arguments unchanged and appends those two values. One proxy can then serve many requests and
 * still tell which order each response belongs to.
 */
package com.garroto.flyingfish.scan.listener;

import android.content.Context;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.mtop.FFRequestTimerListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public final class FFFreshListener implements FFRequestTimerListener.TimerListener {

    private static final String TAG = "FFFreshListener";

    private FFFreshProxy mProxy;

    private String mSubOrderId;

    private int mOption;

    private Context context;

    /**
     * Each instance is bound to one sub-order and option, so a separate listener is needed for
     * each request.
     */
    private FFFreshListener(FFFreshProxy proxy, String subOrderId, int option, Context context) {
        mProxy = proxy;
        mSubOrderId = subOrderId;
        mOption = option;
        this.context = context;
    }

    @Override
    public final void onSuccess(int id, MtopResponse mtopRsp, BaseOutDo baseOutDo, Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mProxy.onSuccess(id, mtopRsp, baseOutDo, o, mSubOrderId, mOption);
    }

    @Override
    public final void onError(int id, MtopResponse mtopRsp, Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mProxy.onError(id, mtopRsp, o, mSubOrderId, mOption);
    }

    @Override
    public final void onSystemError(int id, MtopResponse mtopRsp, Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mProxy.onSystemError(id, mtopRsp, o, mSubOrderId, mOption);
    }

    /**
     * Receives request outcomes with the order id and option appended. The orderId passed here is
     * the sub-order id the listener was built with.
     */
    public interface FFFreshProxy {

        void onSuccess(int id, MtopResponse mtopRsp, BaseOutDo baseOutDo, Object o, String orderId,
                       int option);

        void onError(int id, MtopResponse mtopRsp, Object o, String orderId, int option);

        void onSystemError(int id, MtopResponse mtopRsp, Object o, String orderId, int option);
    }
}
