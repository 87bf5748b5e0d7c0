package com.amap.api.services.core;

/**
 * Stand-in for the search SDK's checked error, carrying its message.
 */
public class AMapException extends Exception {
    private final String errorMessage;

    public AMapException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
