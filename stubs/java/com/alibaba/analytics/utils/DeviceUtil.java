package com.alibaba.analytics.utils;

import android.content.Context;

import com.alibaba.analytics.core.model.LogField;
import com.ta.utdid2.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics device info: app version, platform and device id, keyed by the
 * LogField names.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        if (context == null) {
            return info;
        }
        try {
            info.put(LogField.APPVERSION.toString(), context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignore) {
        }
        info.put(LogField.OS.toString(), "android");
        info.put(LogField.UTDID.toString(), UTDevice.getUtdid(context));
        return info;
    }
}
