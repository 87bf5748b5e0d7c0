package com.amap.api.services.request;

import java.net.Proxy;
import java.util.Map;

/**
 * Stand-in for the search SDK's request base: what HttpProtocol sends (URL, parameters, headers)
 * and how (protocol, language, network proxy).
 */
public abstract class Request2 {
    protected int protocol;
    protected String language;
    protected Proxy network;

    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getHeaders();

    public abstract String getUrl();
}
