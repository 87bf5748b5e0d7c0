/*
 * Wraps a caller's TimerListener so that MTOP request results get shared handling before they are
 * passed on. Each of the three callbacks first calls completeTimeStat and then ends by forwarding
 * to the wrapped listener. In between, business errors commit a tracking event named after the
 * failed API and may show a toast. A session-invalid error also logs the user out and finishes the
 * activity, and system errors show a network toast. The activity is held only weakly, so none of
 * this UI work happens once it has been collected.
 */
package com.garroto.flyingfish.mtop;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.garroto.flyingfish.base.network.RequestUtil;
import com.garroto.flyingfish.exit.ExitCode;

import java.lang.ref.WeakReference;
import java.util.Properties;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFRequestTimerListener implements IRemoteBaseListener {
    private static final String TAG = FFRequestTimerListener.class.getSimpleName();

    /**
     * Weak so that a pending request does not keep the activity alive; every UI step checks get()
     * for null first.
     */
    private WeakReference<Activity> mActivity;
    private Context mAppContext;
    private TimerListener mTimerListener;
    private String mInfo;

    /**
     * Exceptions are swallowed, so a null activity leaves mTimerListener set but the context,
     * activity reference and info fields null.
     */
    public FFRequestTimerListener(TimerListener timerListener, Activity activity, String info) {
        try {
            mTimerListener = timerListener;
            mAppContext = activity.getApplicationContext();
            mActivity = new WeakReference<Activity>(activity);
            mInfo = info;
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onSuccess(int i,
                          MtopResponse mtopResponse,
                          BaseOutDo baseOutDo,
                          Object o) {
        completeTimeStat();
        mTimerListener.onSuccess(i, mtopResponse, baseOutDo, o);
    }

    @Override
    public void onError(int i,
                        MtopResponse mtopResponse,
                        Object o) {
        // The if/else chain picks an event key from the API name; an API outside the chain keeps
        // the key it was initialised with.
        completeTimeStat();
        Properties properties = new Properties();
        String key = "";
        if (mtopResponse.getApi().equals("mtop.wdkloc.checkVersion")) {
            key = "VersionError";
        } else if (mtopResponse.getApi().equals("mtop.wdkloc.tokenLogin")) {
            key = "TokenLoginError";
        } else if (mtopResponse.getApi().equals("mtop.wdkloc.login")) {
            key = "LoginError";
        } else if (mtopResponse.getApi().equals("mtop.wdkloc.getOperatorInfo")) {
            key = "GetMyInfoError";
        } else if (mtopResponse.getApi().equals("mtop.wdkloc.getShippingOrders")) {
            key = "GetShippingOrdersError";
        } else if (mtopResponse.getApi().equals("mtop.wdkloc.shipBatch")) {
            key = "ShipBatchError";
        } else if (mtopResponse.getApi().equals("mtop.wdkloc.getHistoryOrdersByPage")) {
            key = "GetHistoryError";
        } else if (mtopResponse.getApi().equals("mtop.wdkloc.reSignOrder")) {
            key = "ReSignOrderError";
        } else if (mtopResponse.getApi().equals("mtop.wdkloc.refuseSubOrder")) {
            key = "RefuseSubOrderError";
        }
        properties.setProperty("error_msg", mtopResponse.getRetMsg());
        TBS.Ext.commitEvent(key, properties);
        if (mActivity.get() != null) {
            // The version-check, token-login and login APIs get no toast or logout here; only the
            // tracking event and the forwarding apply to them.
            if (!mtopResponse.getApi().equals("mtop.wdkloc.checkVersion")
                && !mtopResponse.getApi().equals("mtop.wdkloc.tokenLogin")
                && !mtopResponse.getApi().equals("mtop.wdkloc.login")) {
                // The session counts as invalid when ExitCode flags the return code, or when the
                // fixed token-error text appears as either the message or the code. In that case
                // the user is shown a status toast, logged out and the activity is finished;
                // otherwise the server's message is shown.
                if (ExitCode.shouldExit(mtopResponse.getRetCode())
                    || mtopResponse.getRetMsg().equals("错误的Token")
                    || mtopResponse.getRetCode().equals("错误的Token")) {
                    Toast.makeText(mActivity.get(), "配送员状态异常", Toast.LENGTH_SHORT).show();
                    RequestUtil.logout(mActivity.get());
                    mActivity.get().finish();
                } else {
                    Toast.makeText(mActivity.get(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // This runs even after the activity has been finished above, so the wrapped listener must
        // cope with a closing screen.
        mTimerListener.onError(i, mtopResponse, o);
    }

    @Override
    public void onSystemError(int i,
                              MtopResponse mtopResponse,
                              Object o) {
        completeTimeStat();
        // Unlike onError, no tracking event is committed here; only the generic network-failure
        // toast is shown, with the same three APIs left out.
        if (mActivity.get() != null) {
            if (!mtopResponse.getApi().equals("mtop.wdkloc.checkVersion")
                && !mtopResponse.getApi().equals("mtop.wdkloc.tokenLogin")
                && !mtopResponse.getApi().equals("mtop.wdkloc.login")) {
                Toast.makeText(mActivity.get(), "网络连接失败, 请连接网络", Toast.LENGTH_SHORT).show();
            }
        }
        mTimerListener.onSystemError(i, mtopResponse, o);
    }

    private void completeTimeStat() {

    }

    /**
     * Receives the same callbacks as IRemoteBaseListener, but only after this class has done its
     * tracking and UI handling.
     */
    public interface TimerListener {
        void onSuccess(int i,
                       MtopResponse mtopResponse,
                       BaseOutDo baseOutDo,
                       Object o);

        void onError(int i, MtopResponse mtopResponse, Object o);

        void onSystemError(int i,
                           MtopResponse mtopResponse,
                           Object o);
    }
}
