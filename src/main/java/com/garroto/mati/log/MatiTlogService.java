/*
 * Receives ACCS service callbacks and uses only onData. It decodes the incoming bytes as UTF-8 and
 * passes the text, userId and serviceId to TLogCommandPareser.parseCommond. A null payload is
 * skipped, and the other callbacks ignore their events.
 */
package com.garroto.mati.log;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.tao.log.TLogCommandPareser;

import java.io.UnsupportedEncodingException;

public class MatiTlogService extends TaoBaseService {

    @Override public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) { }

    @Override public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) { }

    @Override public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) { }

    @Override public void onData(String serviceId, String userId, String dataId, byte[] bytes, ExtraInfo extraInfo) {
        if (bytes != null) {
            String result = null;
            try {
                result = new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            // Runs only for a non-null payload; result holds the decoded text, or null if decoding
            // threw.
            TLogCommandPareser.parseCommond(result, userId, serviceId);
        }
    }

    @Override public void onResponse(String serviceId, String dataId, int errorCode, byte[] bytes, ExtraInfo extraInfo) { }
}
