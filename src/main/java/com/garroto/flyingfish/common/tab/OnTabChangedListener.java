package com.garroto.flyingfish.common.tab;

import android.view.View;

/**
 * fromIndex equals toIndex when the already selected tab is clicked again.
 */
public interface OnTabChangedListener {

    /**
     * <p>
     * Notify when a tab is selected.
     * </p><br/>
     * @param fromIndex fromIndex
     * @param fromView fromView
     * @param toIndex   toIndex
     * @param toTabView toTabView
     */
    void onTabChanged(int fromIndex, View fromView, int toIndex, View toTabView);
}
