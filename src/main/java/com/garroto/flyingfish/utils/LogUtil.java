/*
 * myLog builds the message wrapped in dashed markers only when EnvUtils.mEnv is not FF_ONLINE.
 */
package com.garroto.flyingfish.utils;

import com.garroto.flyingfish.utils.env.EnvUtils;

public final class LogUtil {

    public static final String TAG = "fish";

    public static void myLog(String log) {
        if (EnvUtils.mEnv != EnvUtils.Env.FF_ONLINE) {
            StringBuilder builder = new StringBuilder();
            builder.append("----------  ").append(log).append("  ----------");
        }
    }
}
