/*
 * HeaderView calls init with its inflated root in its constructor, then forwards update, auto and
 * abort calls here.
 */
package com.garroto.flyingfish.common.newpulltorefresh.strategy;

import android.view.View;

public interface ILoadingViewStrategy {
    void init(View root);

    void update(final float percent, Object... params);

    void auto(float percent, Object... params);

    void abort(Object... params);
}
