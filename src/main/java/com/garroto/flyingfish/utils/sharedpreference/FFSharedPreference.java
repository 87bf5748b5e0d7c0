/*
 * Holds one shared instance wrapping a single SharedPreferences file named by SP_KEY, and stores
 * or reads a type, token, order count, three cache timestamps, phone and name under fixed keys.
 * Every store and get method goes through mSharedPreferences, so init must have run with a Context
 * before any of them is called; until then the field is null.
 */
package com.garroto.flyingfish.utils.sharedpreference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.SystemClock;

import com.garroto.flyingfish.utils.TimeManager;

public final class FFSharedPreference {
    /**
     * Public and non-final, so it can be changed, but a change only affects calls to init made
     * after it.
     */
    public static String SP_KEY = "com.garroto.flyingfish";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null.
     */
    private static FFSharedPreference instance = new FFSharedPreference();
    public SharedPreferences mSharedPreferences;

    private FFSharedPreference() {
    }

    public static FFSharedPreference getInstance() {
        return instance;
    }

    private void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_KEY, 4);
    }

    private void storeType(int type) {
        @SuppressLint({"CommitPrefEdits"}) Editor shareData = mSharedPreferences.edit();
        shareData.putInt("type", type);
        // Unlike the other store methods, which call commit and block until the write is on disk,
        // this uses apply, which returns at once and writes in the background.
        shareData.apply();
    }

    private int getType() {
        // -1 means that no type has been stored yet.
        return mSharedPreferences.getInt("type", -1);
    }

    private void storeToken(String token) {
        @SuppressLint({"CommitPrefEdits"}) Editor shareData = mSharedPreferences.edit();
        shareData.putString("token", token);
        shareData.commit();
    }

    private String getToken() {
        String Str = null;
        // A ClassCastException, for example when "token" holds a non-string value, is swallowed,
        // so callers get null both for a missing token and for an unreadable one.
        try {
            Str = mSharedPreferences.getString("token", null);
        } catch (Exception e) {
        }
        return Str;
    }

    public final void storeOrderCount(int cnt) {
        @SuppressLint({"CommitPrefEdits"}) Editor shareData = mSharedPreferences.edit();
        shareData.putInt("order_count", cnt);
        shareData.commit();
    }

    private int getOrderCount() {
        // Returns 0 when no count has been stored.
        return mSharedPreferences.getInt("order_count", 0);
    }

    private void storeOrderCacheTime() {
        @SuppressLint({"CommitPrefEdits"}) Editor editor = mSharedPreferences.edit();
        // Order and tag times come from TimeManager.
        editor.putLong("order_time", TimeManager.getInstance().getLongTime());
        editor.commit();
    }

    private long getOrderCacheTime() {
        return mSharedPreferences.getLong("order_time", 0L);
    }

    private void storeTagCacheTime() {
        @SuppressLint({"CommitPrefEdits"}) Editor editor = mSharedPreferences.edit();
        editor.putLong("tag_time", TimeManager.getInstance().getLongTime());
        editor.commit();
    }

    private long getTagCacheTime() {
        return mSharedPreferences.getLong("tag_time", 0L);
    }

    private void storeRequestCacheTime() {
        @SuppressLint({"CommitPrefEdits"}) Editor editor = mSharedPreferences.edit();
        // This one instead stores milliseconds since boot, which restart at zero after a reboot,
        // so it cannot be compared with order_time or tag_time.
        editor.putLong("request_time", SystemClock.elapsedRealtime());
        editor.commit();
    }

    private long getRequestCacheTime() {
        return mSharedPreferences.getLong("request_time", 0L);
    }

    private void storePhone(String phone) {
        @SuppressLint({"CommitPrefEdits"}) Editor editor = mSharedPreferences.edit();
        editor.putString("phone", phone);
        editor.commit();
    }

    private String getPhone() {
        // Phone and name default to an empty string rather than null.
        return mSharedPreferences.getString("phone", "");
    }

    private void storeName(String name) {
        @SuppressLint({"CommitPrefEdits"}) Editor editor = mSharedPreferences.edit();
        editor.putString("name", name);
        editor.commit();
    }

    private String getName() {
        return mSharedPreferences.getString("name", "");
    }
}
