/*
 * Lifecycle states a queue reports; AbstractQueue starts each at NORMAL.
 */
package com.taobao.android.dispatchqueue;

public enum QueueState {
    NORMAL, DESTROYED
}
