package com.alibaba.wireless.security.open.initialize;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

/**
 * Stand-in for the security guard's initializer interface.
 */
public interface IInitializeComponent {
    void registerInitFinishListener(IInitFinishListener listener) throws SecException;

    void initializeAsync(Context context);

    interface IInitFinishListener {
        void onSuccess();

        void onError();
    }
}
