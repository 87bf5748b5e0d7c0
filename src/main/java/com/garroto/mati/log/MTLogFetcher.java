/*
 * Creates an MTLogImpl when init runs; getModule returns that instance, or null before init.
 */
package com.garroto.mati.log;

import android.content.Context;

import com.garroto.mati.MatiModuleFetcher;

public final class MTLogFetcher implements MatiModuleFetcher {
    private MTLog mLog;

    @Override
    public final Object getModule() {
        return mLog;
    }

    @Override
    public final void init(Context context) {
        mLog = new MTLogImpl(context);
    }
}
