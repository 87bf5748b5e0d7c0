/*
 * Four levels for global work; HIGH is drained first, BACK_GROUND last.
 */
package com.taobao.android.dispatchqueue.queue;

public enum GlobalQueuePriority {
    HIGH,

    DEFAULT,

    LOW,

    BACK_GROUND
}
