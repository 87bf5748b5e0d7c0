/*
 * Relays login broadcasts to an ILoginCallBack: the intent's action string is turned into a
 * LoginAction constant by name, and the matching callback method is called for success, cancel,
 * failure or logout.
 */
package com.garroto.flyingfish.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DefaultLoginBroadcastReceiver extends BroadcastReceiver {

    private final ILoginCallBack callBack;

    public DefaultLoginBroadcastReceiver(ILoginCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Enum valueOf needs the action string to match a constant name exactly.
        LoginAction loginAction = LoginAction.valueOf(intent.getAction());
        if (loginAction == null) {
            return;
        }

        switch (loginAction) {
            case NOTIFY_LOGIN_SUCCESS:
                // A receiver built with a null callback still accepts broadcasts but acts on none
                // of them.
                if (callBack != null) {
                    callBack.onSuccess();
                }
                break;
            case NOTIFY_LOGIN_CANCEL:
                if (callBack != null) {
                    callBack.onCancel();
                }
                break;
            case NOTIFY_LOGIN_FAILED:
                if (callBack != null) {
                    callBack.onFailed();
                }
                break;
            case NOTIFY_LOGOUT:
                if (callBack != null) {
                    callBack.onLogout();
                }
                break;
            default:
                break;
        }

    }
}
