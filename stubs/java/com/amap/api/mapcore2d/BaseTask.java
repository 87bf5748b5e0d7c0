package com.amap.api.mapcore2d;

/**
 * Stand-in for the 2D map SDK's network task base: the address RequestExecutor fetches.
 */
abstract class BaseTask {
    protected abstract String getUrl();
}
