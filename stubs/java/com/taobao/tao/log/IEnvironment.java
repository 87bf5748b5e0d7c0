package com.taobao.tao.log;

import android.content.Context;

/**
 * Stand-in for TLog's environment interface: the identifiers the app supplies.
 */
public interface IEnvironment {
    String getUtdid(Context context);

    String getAppkey(Context context);

    String getTTID(Context context);

    String getAppVersion(Context context);
}
