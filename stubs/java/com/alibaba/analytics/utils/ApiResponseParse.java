package com.alibaba.analytics.utils;

import org.json.JSONObject;

/**
 * Stand-in for the parser of analytics server replies: a JSON object with "success" (boolean)
 * and "ret" (the business code).
 */
public final class ApiResponseParse {
    private ApiResponseParse() {
    }

    public static BizResponse parseResult(String text) {
        BizResponse response = new BizResponse();
        try {
            JSONObject json = new JSONObject(text);
            response.isSuccess = json.optBoolean("success", false);
            response.bizCode = json.optString("ret", null);
        } catch (Exception ignore) {
        }
        return response;
    }

    public static class BizResponse {
        public static BizResponse defaultResponse = new BizResponse();

        public boolean isSuccess;
        public int receiveLen;
        public String bizCode;
        public long rt;
        public String errCode;
    }
}
