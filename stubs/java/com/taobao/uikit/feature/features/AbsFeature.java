package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the UI kit's feature base: a behaviour attached to a host view, set up from the
 * host's XML attributes.
 */
public abstract class AbsFeature<T extends View> {
    private T host;

    public void setHost(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }

    public abstract void constructor(Context context, AttributeSet attrs, int defStyle);
}
