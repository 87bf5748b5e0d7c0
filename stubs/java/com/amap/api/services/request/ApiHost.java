package com.amap.api.services.request;

/**
 * Stand-in for the search SDK's service address. No outside service is reached: the setting
 * amap.services.url (a system property) names the host, by default this machine.
 */
final class ApiHost {
    private ApiHost() {
    }

    static String getHost() {
        return System.getProperty("amap.services.url", "http://127.0.0.1:8090");
    }
}
