/*
 * Handles uncaught exceptions once installed: it may write the stack trace to a timestamped file
 * and pass the throwable to the reporter, then chains to the handler that was the default when the
 * single instance was built.
 */
package com.garroto.flyingfish.track;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * The process's uncaught-exception handler: it saves the crash's stack trace in the configured
 * folder (the app's files/crash folder when none is set) and hands it to the reporter, as the
 * configuration says, then passes the crash on to the handler that was there before.
 */
public final class AECrashHandler implements Thread.UncaughtExceptionHandler {

    private static AECrashHandler sInstance;

    private final Context mContext;
    private final AECHConfiguration mConfiguration;
    private final Thread.UncaughtExceptionHandler mPrevious;

    private AECrashHandler(Context context, AECHConfiguration configuration) {
        mContext = context;
        mConfiguration = configuration;
        mPrevious = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Later calls return the first instance and ignore their arguments, so the first context and
     * configuration stay in effect.
     */
    public static synchronized AECrashHandler getInstance(Context context, AECHConfiguration configuration) {
        if (sInstance == null) {
            sInstance = new AECrashHandler(context, configuration);
        }
        return sInstance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (mConfiguration.saveToLocal) {
            File folder = mConfiguration.localFolderPath != null
                    ? new File(mConfiguration.localFolderPath) : new File(mContext.getFilesDir(), "crash");
            // If the folder cannot be made, opening the file below throws and the catch swallows
            // it, so the crash still reaches the reporter and the earlier handler.
            folder.mkdirs();
            // Named crash_ plus the current time in milliseconds; try-with-resources closes the
            // stream even when printing fails.
            try (PrintStream out = new PrintStream(new FileOutputStream(new File(folder, "crash_" + System.currentTimeMillis() + ".txt")))) {
                throwable.printStackTrace(out);
            } catch (Exception ignore) {
            }
        }
        if (mConfiguration.reportToServer && mConfiguration.reporter != null) {
            mConfiguration.reporter.report(throwable);
        }
        // With no earlier handler the method just returns after saving and reporting.
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        }
    }
}
