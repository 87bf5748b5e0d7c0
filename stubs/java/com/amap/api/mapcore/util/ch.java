package com.amap.api.mapcore.util;

/**
 * Stand-in for the 3D map SDK's obfuscated pool task (names kept as the offline map classes call
 * them): b() is the work, run by the pool; d is the pool's cancel hook, set when it is submitted.
 */
public abstract class ch implements Runnable {
    public CancelHook d;

    public abstract void b();

    @Override
    public final void run() {
        b();
    }

    /** c(task) cancels a submitted task. */
    public interface CancelHook {
        void c(ch task);
    }
}
