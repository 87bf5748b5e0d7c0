package com.alibaba.analytics.core.store;

import com.alibaba.analytics.core.model.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics log store: the logs waiting for upload, kept in memory.
 */
public final class LogStoreMgr {
    private static final LogStoreMgr INSTANCE = new LogStoreMgr();

    public final LogStore mStore = new LogStore();

    private LogStoreMgr() {
    }

    public static LogStoreMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Up to count waiting logs, oldest first.
     */
    public List<Log> get(int count) {
        synchronized (mStore.logs) {
            return new ArrayList<Log>(mStore.logs.subList(0, Math.min(count, mStore.logs.size())));
        }
    }

    public int delete(List<Log> uploaded) {
        int deleted = 0;
        synchronized (mStore.logs) {
            for (Log log : uploaded) {
                if (mStore.logs.remove(log)) {
                    deleted++;
                }
            }
        }
        return deleted;
    }

    /**
     * The store itself. Logs are held as objects, so a changed priority is already in place.
     */
    public static final class LogStore {
        final List<Log> logs = new ArrayList<Log>();

        public void updateLogPriority(List<Log> changed) {
        }
    }
}
