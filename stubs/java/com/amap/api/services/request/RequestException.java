package com.amap.api.services.request;

/**
 * Stand-in for the search SDK's transport error: the message names the failure, the error info
 * is the text shown to callers.
 */
public class RequestException extends Exception {
    private final String errorInfo;

    public RequestException(String message, String errorInfo) {
        super(message);
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
