/*
 * Contract for a module: init receives the context, then getModule returns the module.
 */
package com.garroto.mati;

import android.content.Context;

public interface MatiModuleFetcher {

    void init(Context context);

    Object getModule();
}
