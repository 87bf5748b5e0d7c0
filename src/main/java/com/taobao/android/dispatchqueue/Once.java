package com.taobao.android.dispatchqueue;

/**
 * createOnce returns a new instance per call, so the guarantee is per instance.
 */
public interface Once {
    /**
     * 只执行一次
     *
     * @param runnable 需要执行的任务
     */
    void once(Runnable runnable);
}
