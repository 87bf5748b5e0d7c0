package com.taobao.uikit.feature.callback;

/**
 * Stand-in for the UI kit's callback around a host view's layout pass.
 */
public interface LayoutCallback {
    void beforeOnLayout(boolean changed, int left, int top, int right, int bottom);

    void afterOnLayout(boolean changed, int left, int top, int right, int bottom);
}
