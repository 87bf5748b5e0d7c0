package com.taobao.orange;

/**
 * Stand-in for the orange listener told when a group's configuration changes.
 */
public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String group, boolean fromCache);
}
