/*
 * Logout listener for DebugSettingActivity: when onFailed reports NOTIFY_LOGOUT it calls the
 * activity's killAll, and it ignores every other action.
 */
package com.garroto.flyingfish.debug;

import com.garroto.flyingfish.login.LoginAction;
import com.garroto.flyingfish.login.SimpleLoginCallBack;

final class LogoutCallback extends SimpleLoginCallBack {
    final DebugSettingActivity activity;

    LogoutCallback(final DebugSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed(final LoginAction loginAction) {
        if (loginAction.equals(LoginAction.NOTIFY_LOGOUT)) {
            activity.killAll();
        }
    }
}
