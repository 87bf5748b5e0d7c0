package com.garroto.flyingfish.common.tab;

import android.view.View;

/**
 * Tab indices are positions of the views passed to addTabs, counted from 0; setSelected and
 * refreshTabs take such an index.
 */
public interface ICustomizedTabBar {

    /**
     * <p>
     * Set OnTabChangedListener.
     * </p><br/>
     *
     * @param listener The OnTabChangedListener
     */
    void setOnTabChangedListener(OnTabChangedListener listener);

    /**
     * <p>
     * Set Selected
     * </p><br/>
     *
     * @param selectedFinalIndex index of a tab.
     */
    void setSelected(int selectedFinalIndex);

    /**
     * <p>
     * Add a series of tab
     * </p><br/>
     *
     * @param tabs tabs.
     */
    void addTabs(View... tabs);

    /**
     * <p>
     * Refresh tabs via indicator.
     * </p><br/>
     *
     * @param index indicator
     * @param extra data to update UI
     */
    void refreshTabs(int index, Object... extra);
}
