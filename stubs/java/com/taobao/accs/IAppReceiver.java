package com.taobao.accs;

import java.util.Map;

/**
 * Stand-in for the ACCS app receiver interface: the callbacks the app implements and the service
 * map it answers.
 */
public interface IAppReceiver {
    void onBindApp(int errCode);

    void onBindUser(String userId, int errCode);

    void onUnbindApp(int errCode);

    void onUnbindUser(int errCode);

    void onData(String userId, String dataId, byte[] data);

    void onSendData(String dataId, int errCode);

    Map<String, String> getAllServices();

    String getService(String serviceId);
}
