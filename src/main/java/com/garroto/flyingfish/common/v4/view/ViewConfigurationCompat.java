/*
 * Forwards getScaledPagingTouchSlop to the support class: the distance in pixels a touch must move
 * before paging code treats it as a drag.
 */
package com.garroto.flyingfish.common.v4.view;

import android.view.ViewConfiguration;

/**
 * The member of the support library's ViewConfigurationCompat that the app calls, handed on to it.
 */
public final class ViewConfigurationCompat {

    private ViewConfigurationCompat() {
    }

    public static int getScaledPagingTouchSlop(ViewConfiguration config) {
        return android.support.v4.view.ViewConfigurationCompat.getScaledPagingTouchSlop(config);
    }
}
