package com.taobao.tao.log;

import android.content.Context;

/**
 * Stand-in for TLog's controller: keeps the log switches; logging itself goes to
 * android.util.Log through TLog.
 */
public final class TLogController {
    private static final TLogController INSTANCE = new TLogController();

    private boolean open;
    private String logLevel;
    private boolean autoClose;

    private TLogController() {
    }

    public static TLogController getInstance() {
        return INSTANCE;
    }

    public void openLog(boolean open) {
        this.open = open;
    }

    public void setLogLevel(String level) {
        this.logLevel = level;
    }

    public void openAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void init(Context context) {
    }
}
