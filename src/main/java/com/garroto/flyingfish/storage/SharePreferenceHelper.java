/*
 * Eagerly created singleton around one SharedPreferences store holding a last-notice timestamp and
 * several debug settings. Every getter and setter reads the sharedPreferences field, which only
 * init assigns, so init must have run with a Context before any of them, or they throw
 * NullPointerException. Setters write one key through a fresh editor and commit synchronously, so
 * the value is saved when they return; getters supply a default when the key is absent.
 */
package com.garroto.flyingfish.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.pnf.dex2jar0;

/**
 * 存储action
 */
public final class SharePreferenceHelper {
    private static final String SHAREPREFERENCE_NAME = "flyingfish";
    private static final String LAST_NOTICE_UPDATE_TIME = "last_notice_update_time";
    private static final String DEBUG_ENV_MODE = "debug_env_mode";
    private static final String DEBUG_BARRIER_SWITCH = "debug_barrier_switch";
    private static final String DEBUG_SPDY_DEGRADE_SWITCH = "debug_spdy_degrade_switch";
    private static final String DEBUG_BUY2_SUFFIX="debug_buy2_suffix";

    /**
     * Created at class load, so getInstance needs no locking and always returns this same
     * instance.
     */
    private static SharePreferenceHelper sharePreferenceHelper =
            new SharePreferenceHelper();
    private SharedPreferences.Editor editor;
    public SharedPreferences sharedPreferences;

    private SharePreferenceHelper() {
    }

    public static SharePreferenceHelper getInstance() {
        return sharePreferenceHelper;
    }

    private void init(Context context) {
        // Opens the fixed-name store shared by every accessor in this class; calling again just
        // reassigns the field.
        sharedPreferences =
                context.getSharedPreferences(SHAREPREFERENCE_NAME,
                        Context.MODE_APPEND);
    }

    @SuppressWarnings({"unused"})
    private SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    @SuppressWarnings({"unused"})
    private SharedPreferences.Editor getSharedPreferencesEditor() {
        return sharedPreferences.edit();
    }

    private void setLastNoticeUpdateTime(long updateTime) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(LAST_NOTICE_UPDATE_TIME, updateTime);
        editor.commit();
    }

    @SuppressWarnings({"unused"})
    private long getLastNoticeUpdateTime() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Returns 0 when no update time was saved.
        return sharedPreferences.getLong(LAST_NOTICE_UPDATE_TIME, 0);
    }
    @SuppressWarnings({"unused"})
    private void setDebugEnvMode(int index) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(DEBUG_ENV_MODE, index);
        editor.commit();
    }
    @SuppressWarnings("unused")
    public final int getDebugEnvMode() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Returns -1 when no index is stored.
        return sharedPreferences.getInt(DEBUG_ENV_MODE, -1);
    }

    public final void setDebugBarrierSwitch(String value) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEBUG_BARRIER_SWITCH, value);
        editor.commit();
    }
    @SuppressWarnings("unused")
    private String getDebugBarrierSwitch() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Defaults to the string off when unset.
        return sharedPreferences.getString(DEBUG_BARRIER_SWITCH, "off");
    }
    @SuppressWarnings("unused")
    private String getDebugSpdyDegradeSwitch() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return sharedPreferences.getString(DEBUG_SPDY_DEGRADE_SWITCH, "off");
    }
    @SuppressWarnings("unused")
    private String getDebugBuy2Suffix(){
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    return sharedPreferences.getString(DEBUG_BUY2_SUFFIX,"");
    }

    public final void setDebugBuy2Suffix(String suffix) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Null becomes an empty string, which getDebugBuy2Suffix also returns when unset, so a
        // null suffix and no suffix read back the same.
        suffix=suffix==null?"":suffix;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEBUG_BUY2_SUFFIX, suffix);
        editor.commit();
    }
    /**
     * Pairs with getDebugSpdyDegradeSwitch, which returns off until a value is stored.
     */
    public final void setDebugSpdyDegradeSwitch(String value) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEBUG_SPDY_DEGRADE_SWITCH, value);
        editor.commit();
    }
}
