package com.alibaba.analytics.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the analytics TNet channel. No TNet server is served: a pack is the JSON of the
 * request fields, and sending it is refused as a denied service, so callers fall back to HTTP.
 */
public final class TnetUtils {
    private TnetUtils() {
    }

    public static byte[] getTnetPackRequest(Map<String, String> request) throws Exception {
        return new JSONObject(request).toString().getBytes("UTF-8");
    }

    public static TnetBizResponse sendRequest(byte[] pack) {
        TnetBizResponse response = new TnetBizResponse();
        response.errCode = "unavailable";
        return response;
    }

    public static class TnetBizResponse {
        public long rt;
        public String errCode;
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public boolean isDenyService() {
            return !success;
        }
    }
}
