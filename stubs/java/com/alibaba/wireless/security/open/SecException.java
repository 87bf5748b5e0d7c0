package com.alibaba.wireless.security.open;

/**
 * Stand-in for the security guard's checked exception.
 */
public class SecException extends Exception {
    public SecException(String message) {
        super(message);
    }
}
