/*
 * An ILoadingViewStrategy whose four methods all do nothing, so a header that uses it shows its
 * layout without reacting to progress.
 */
package com.garroto.flyingfish.common.newpulltorefresh.strategy;

import android.view.View;

public class CommonLoadingViewStrategy implements ILoadingViewStrategy {
    public void init(View root) {
    }

    public void update(float percent, Object... params) {
    }

    public void auto(float percent, Object... params) {
    }

    public void abort(Object... params) {
    }
}
