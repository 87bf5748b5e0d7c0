/*
 * Sends the value an IPost produces through ACCSManager.sendData under the Login user id and a
 * fixed service id, encoded as JSON bytes with GsonHelper's Gson.
 */
package com.garroto.flyingfish.location.post;

import android.content.Context;

import com.taobao.accs.ACCSManager;
import com.taobao.login4android.Login;

/**
 * 数据传输
 */
public final class PostUtils {
    private static final String SERVICE_ID = "wdktmsPoiTransfer";

    private PostUtils() {
    }

    /**
     * 通过ACCS发送数据
     */
    private static <T> void post(Context context, IPost<T> post) {
        // A null context, a null source or a null produced value sends nothing.
        if (context == null || post == null) {
            return;
        }
        T data = post.post();
        if (data == null) {
            return;
        }
        ACCSManager.sendData(context, Login.getUserId(), SERVICE_ID, GsonHelper.buildGson().toJson(data).getBytes(), "");
    }
}
