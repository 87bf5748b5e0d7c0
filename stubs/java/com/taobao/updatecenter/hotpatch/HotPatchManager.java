package com.taobao.updatecenter.hotpatch;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the hot patch manager. No patch is ever published for this build: a query finds
 * none, so there is nothing to start.
 */
public final class HotPatchManager {
    private static final String TAG = "HotPatchManager";
    private static final HotPatchManager INSTANCE = new HotPatchManager();

    private String appVersion;
    private String ttid;

    private HotPatchManager() {
    }

    public static HotPatchManager getInstance() {
        return INSTANCE;
    }

    public void appendInit(Context context, String appVersion, String ttid, Map<String, Object> extra) {
        this.appVersion = appVersion;
        this.ttid = ttid;
    }

    public void queryNewHotPatch(String group) {
        Log.d(TAG, "no hot patch for " + group + " " + appVersion);
    }

    public void startHotPatch() {
        Log.d(TAG, "no hot patch to start");
    }
}
