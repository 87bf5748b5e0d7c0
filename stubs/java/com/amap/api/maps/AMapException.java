package com.amap.api.maps;

/**
 * Stand-in for the 3D map SDK's checked error, carrying its message.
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
