package com.alibaba.wireless.security.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.wireless.security.open.initialize.IInitializeComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the security guard's entry point. There is nothing to set up: its initializer's
 * initializeAsync reports success to the registered listeners on the main thread.
 */
public final class SecurityGuardManager {
    private static final IInitializeComponent INITIALIZER = new Initializer();

    private SecurityGuardManager() {
    }

    public static IInitializeComponent getInitializer() {
        return INITIALIZER;
    }

    private static final class Initializer implements IInitializeComponent {
        private final List<IInitFinishListener> listeners = new ArrayList<IInitFinishListener>();

        @Override
        public synchronized void registerInitFinishListener(IInitFinishListener listener) {
            listeners.add(listener);
        }

        @Override
        public void initializeAsync(Context context) {
            final List<IInitFinishListener> toNotify;
            synchronized (this) {
                toNotify = new ArrayList<IInitFinishListener>(listeners);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (IInitFinishListener listener : toNotify) {
                        listener.onSuccess();
                    }
                }
            });
        }
    }
}
