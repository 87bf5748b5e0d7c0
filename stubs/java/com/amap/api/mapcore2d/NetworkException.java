package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's network error, carrying its message.
 */
final class NetworkException extends Exception {
    NetworkException(String message) {
        super(message);
    }

    String getErrorMessage() {
        return getMessage();
    }
}
