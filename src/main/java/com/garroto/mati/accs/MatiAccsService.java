/*
 * Receives the TaoBaseService callbacks for bind, unbind, sent data, incoming data and responses;
 * every override has an empty body, so each event is accepted and dropped.
 */
package com.garroto.mati.accs;

import com.taobao.accs.base.TaoBaseService;

public class MatiAccsService extends TaoBaseService {

    @Override public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) { }

    @Override public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) { }

    @Override public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) { }

    @Override public void onData(String serviceId, String userId, String dataId, byte[] bytes, ExtraInfo extraInfo) { }

    @Override public void onResponse(String serviceId, String dataId, int errorCode, byte[] bytes, ExtraInfo extraInfo) { }
}
