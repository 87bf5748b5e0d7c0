/*
 * Decorates another IResponse: each callback is forwarded to the wrapped instance when one is
 * present, and the three completion callbacks add shared bookkeeping around that forwarding.
 * onRequest stamps the start time. onSuccess, onError and onSystemError then report the elapsed
 * milliseconds as an analytics event, store any server_time from the payload, unwrap the IParam
 * context before passing it on, optionally log and toast, and finally choose between starting or
 * ending continuous location and may log the user out. The flag queries (toasts, tlog, logout) all
 * read from the wrapped instance and are false when it is null, and exceptions in the completion
 * paths are swallowed.
 */
package com.garroto.flyingfish.base.network;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.garroto.flyingfish.exit.ExitCode;
import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.location.client.LocationClient;
import com.garroto.flyingfish.scan.utils.FFOrderCount;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.utils.env.EnvUtils;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class Response implements IResponse {
    private static final String TAG = Response.class.getSimpleName();

    /**
     * Start time in epoch milliseconds, set by onRequest; if onRequest never ran it stays 0 and
     * the reported timing becomes the whole current clock value.
     */
    private double elapsed;
    private Context context;
    /**
     * Wrapped handler; may be null, in which case forwarding is skipped and every flag or getter
     * returns false or null.
     */
    private IResponse rawResponse;

    public Response(Context context, IResponse response) {
        this.context = context;
        rawResponse = response;
    }

    @Override
    public void onLocation() {
        if (rawResponse != null) {
            rawResponse.onLocation();
        }
    }

    @Override
    public Request getRequest() {
        return rawResponse != null ? rawResponse.getRequest() : null;
    }

    @Override
    public void onSuccess(int requestCode, MtopResponse response, BaseOutDo data, Object context) {
        try {
            traceRequestTime(System.currentTimeMillis() - elapsed, getRequest(), response);
            save(response);
            // A context that is not an IParam throws ClassCastException here, and the catch then
            // skips forwarding, logging, toasting and the logout check.
            IParam param = (IParam)context;
            if (rawResponse != null) {
                rawResponse.onSuccess(requestCode, response, data, param.getContext());
            }
            if (tlog()) {
                RequestUtil.tlogTag(this.context, param, response);
            }

            printNativeLog(getRequest(), "onSuccess :=> " + response);
            logout(response, this.context);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(int requestCode, MtopResponse response, Object context) {
        try {
            traceRequestTime(System.currentTimeMillis() - elapsed, getRequest(), response);
            save(response);
            IParam param = (IParam)context;
            if (rawResponse != null) {
                rawResponse.onError(requestCode, response, param.getContext());
            }
            if (tlog()) {
                RequestUtil.tlogTag(this.context, param, response);
            }
            printNativeLog(getRequest(), "onError :=> " + response);

            if (showToastWhenError()) {
                Utils.showMsg(this.context, response.getRetMsg(), 1);
            }

            logout(response, this.context);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSystemError(int requestCode, MtopResponse response, Object context) {
        try {
            traceRequestTime(System.currentTimeMillis() - elapsed, getRequest(), response);
            save(response);
            IParam param = (IParam)context;
            // When the device is offline, the message is replaced with a fixed connection-failure
            // text, so both the wrapped handler and the toast below see it.
            if (!Utils.isNetworkAvailable(this.context)) {
                response.setRetMsg("网络连接失败, 请连接网络");
            }
            if (rawResponse != null) {
                rawResponse.onSystemError(requestCode, response, param.getContext());
            }
            if (tlog()) {
                RequestUtil.tlogTag(this.context, param, response);
            }
            printNativeLog(getRequest(), "onSystemError :=> " + response);
            if (showToastWhenSystemError()) {
                Utils.showMsg(this.context, response.getRetMsg(), 1);
            }

            logout(response, this.context);
        } catch (Exception ignored) {
        }
    }

    private void traceRequestTime(double elapsed, Request request, MtopResponse response) {
        try {
            Map<String, String> map = new ArrayMap<>();
            // A null request or response throws inside this try, so the event is dropped rather
            // than breaking the callback. Example: onRequest at 1000 and completion at 1350 give
            // timing "350.0", because the double difference is formatted with String.valueOf.
            map.put("apiName", request.getAPIName());
            map.put("timing", String.valueOf(elapsed));
            map.put("error", response.getRetCode());
            UTStringUtil.customEvent("ApiTiming", map);
        } catch (Exception ignored) {
        }
    }

    @Override
    public Class<?> getResponseObjectClass() {
        return rawResponse != null ? rawResponse.getResponseObjectClass() : null;
    }

    @Override
    public void onFrequent(Map<Class<?>, Object> params) {
        if (rawResponse != null) {
            rawResponse.onFrequent(params);
        }
    }

    @Override
    public void onTokenInvalid(Map<Class<?>, Object> params) {
        if (rawResponse != null) {
            rawResponse.onTokenInvalid(params);
        }
    }

    @Override
    public void onRequest(Map<Class<?>, Object> params) {
        // Must run before any completion callback, since traceRequestTime subtracts this stamp
        // from the completion time.
        elapsed = System.currentTimeMillis();
        if (rawResponse != null) {
            rawResponse.onRequest(params);
        }
    }

    @Override
    public boolean showToastWhenError() {
        return rawResponse != null && rawResponse.showToastWhenError();
    }

    @Override
    public boolean showToastWhenSystemError() {
        return rawResponse != null && rawResponse.showToastWhenSystemError();
    }

    private void save(MtopResponse response) {
        // A null payload is skipped, and optString yields an empty string when server_time is
        // absent, which isEmpty filters out so TimeManager only receives non-empty values.
        JSONObject data = response.getDataJsonObject();
        if (data != null) {
            String serverTime = data.optString("server_time");
            if (!TextUtils.isEmpty(serverTime))
                TimeManager.getInstance().storeTime(serverTime);
        }
    }

    @Override
    public boolean logout() {
        return rawResponse != null && rawResponse.logout();
    }

    @Override
    public boolean tlog() {
        return rawResponse != null && rawResponse.tlog();
    }

    private void printNativeLog(IRequest request, String message) {
        if (EnvUtils.Env.FF_ONLINE != EnvUtils.mEnv) {
            try {
                String apiName = getRequest().getAPIName();
                StringBuilder builder = new StringBuilder();
                builder.append("===================> ")
                       .append(apiName)
                       .append(" <===================");
                new StringBuilder().append(request);
                new StringBuilder("===================< ").append(apiName).append(" >===================");
            } catch (Exception ignored) {
                //ignored
            }
        }
    }

    private void logout(MtopResponse response, Context context) {
        // Logout is triggered when the wrapped handler opts in and ExitCode flags the return code,
        // or, regardless of that opt-in, when either the message or the code equals the literal
        // token-error string. A null retMsg or retCode throws here and is absorbed by the caller's
        // catch.
        boolean shouldLogout = (logout() && ExitCode.shouldExit(response.getRetCode()))
                || response.getRetMsg().equals("错误的Token")
                || response.getRetCode().equals("错误的Token");

        // Continuous location starts only while no logout is pending and FFOrderCount reports a
        // non-zero count. For example, count 2 with no logout gives START_LOCATION, while a logout
        // with count 2, or any call with count 0, gives END_LOCATION.
        if (!shouldLogout && FFOrderCount.getInstance().getCount() != 0) {
            LocationHelper.queryContinuousLocation(LocationClient.BindType.START_LOCATION);
        } else {
            LocationHelper.queryContinuousLocation(LocationClient.BindType.END_LOCATION);
        }

        // When logging out, END_LOCATION has already been requested above, so tracking is stopped
        // before RequestUtil.logout runs.
        if (shouldLogout) {
            RequestUtil.logout(context);
        }
    }
}
