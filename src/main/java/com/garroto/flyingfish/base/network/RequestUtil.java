/*
 * Static helpers for network calls. start runs a Request from a prebuilt params map, logout clears
 * cached user state and signs out, and tlogTag logs a response under a param's tag.
 */
package com.garroto.flyingfish.base.network;

import android.content.Context;

import com.taobao.login4android.Login;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.scan.utils.FFOrderCount;
import com.garroto.flyingfish.settings.FFSettingsActivity;
import com.garroto.flyingfish.utils.MatiLogUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public final class RequestUtil {
    private RequestUtil() {

    }

    public static void start(final Context context, final Map<Class<?>, Object> params) {
        new Request().start(context, new IRequest.ICallback() {
            @Override
            public void onStart(Map<Class<?>, Object> p) {
                // Copies the same entries into every map Request asks for, so the send step sees
                // what start's checks saw.
                p.putAll(params);
            }

            @Override
            public LocationHelper.Param getParam() {
                // The ILocationParam entry must be a LocationHelper.Param or absent; if absent,
                // null selects default location settings.
                return (LocationHelper.Param) params.get(ILocationParam.class);
            }
        });
    }

    public static void logout(final Context context) {
        if (context != null) {
            // The steps run in order. An exception stops the remaining steps and is discarded, and
            // a null context skips everything.
            try {
                NativeCache.getInstance().memory.clear();
                NativeCache.getInstance().put("log_out", true);
                DeliveryManInfo.getInstance().mDeliveryMan = null;

                FFOrderCount.getInstance().setCount(0);
                Login.logout(context);
                Login.refreshCookies();
                EventBus.getDefault().post(new FFSettingsActivity.LogoutEvent() {});

            } catch (Exception e) {
            }
        }
    }

    /**
     * param must not be null, because it is dereferenced for its tag.
     */
    public static void tlogTag(final Context context, IParam param, final MtopResponse response) {
        // Tlog.
        MatiLogUtil.loge(context, param.getTlogTag(), String.valueOf(response));
    }
}
