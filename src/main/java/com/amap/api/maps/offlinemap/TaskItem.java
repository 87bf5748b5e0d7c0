/*
 * Base type for task items, each identified by a getId string.
 */
package com.amap.api.maps.offlinemap;

public abstract class TaskItem {
    public abstract String getId();
}
