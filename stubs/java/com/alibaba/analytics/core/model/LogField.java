package com.alibaba.analytics.core.model;

/**
 * Stand-in for the fields of an analytics log that the device info is keyed by.
 */
public enum LogField {
    APPVERSION,
    OS,
    UTDID
}
