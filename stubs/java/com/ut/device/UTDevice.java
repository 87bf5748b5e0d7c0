package com.ut.device;

import android.content.Context;

/**
 * Stand-in for the second device id entry point; it answers the same id as
 * com.ta.utdid2.device.UTDevice.
 */
public final class UTDevice {
    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }
}
