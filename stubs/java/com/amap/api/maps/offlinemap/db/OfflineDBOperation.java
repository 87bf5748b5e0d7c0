package com.amap.api.maps.offlinemap.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.maps.offlinemap.UpdateItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the 3D map SDK's offline download records: one record per area code, kept in the
 * app's shared preferences.
 */
public final class OfflineDBOperation {
    private static OfflineDBOperation instance;
    private final SharedPreferences records;

    private OfflineDBOperation(Context context) {
        records = context.getApplicationContext().getSharedPreferences("amap_offline_map", Context.MODE_PRIVATE);
    }

    public static synchronized OfflineDBOperation getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineDBOperation(context);
        }
        return instance;
    }

    public void insert(UpdateItem item) {
        try {
            JSONObject record = new JSONObject().put("name", item.name).put("url", item.url)
                    .put("isProvince", item.isProvince).put("state", item.mState)
                    .put("completeCode", item.completeCode);
            records.edit().putString(item.adcode, record.toString()).apply();
        } catch (JSONException e) {
            com.amap.api.mapcore.util.am.a(e, "OfflineDBOperation", "insert");
        }
    }

    public void delete(String adcode) {
        records.edit().remove(adcode).apply();
    }
}
