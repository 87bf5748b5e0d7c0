package com.amap.api.services.core;

/**
 * Stand-in for the search SDK's settings: protocol (1 http, 2 https), answer language and how
 * requests go out (1 through HttpProtocol.send, 2 through HttpProtocol.sendDirect).
 */
public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();

    public int protocol = 1;
    public String language = "zh-CN";
    public int netWorkType = 1;

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }
}
