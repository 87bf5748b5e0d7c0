package com.alibaba.analytics.core.config;

/**
 * Stand-in for one cached configuration group of the analytics SDK: its name and time stamp.
 */
public class UTDBConfigEntity {
    public String mGroupname;
    public long mConfTimestamp;
}
