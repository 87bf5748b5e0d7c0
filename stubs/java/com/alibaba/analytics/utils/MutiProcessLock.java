package com.alibaba.analytics.utils;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Stand-in for the analytics cross-process lock: a lock on a file in the app's files folder, so
 * only one process uploads at a time.
 */
public final class MutiProcessLock {
    private static FileChannel channel;
    private static FileLock lock;

    private MutiProcessLock() {
    }

    public static synchronized boolean lock(Context context) {
        if (lock != null) {
            return true;
        }
        try {
            File file = new File(context.getFilesDir(), "analytics_upload.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.tryLock();
            if (lock == null) {
                channel.close();
                channel = null;
            }
        } catch (Exception e) {
            lock = null;
            channel = null;
        }
        return lock != null;
    }

    public static synchronized void release() {
        try {
            if (lock != null) {
                lock.release();
            }
            if (channel != null) {
                channel.close();
            }
        } catch (Exception ignore) {
        }
        lock = null;
        channel = null;
    }
}
