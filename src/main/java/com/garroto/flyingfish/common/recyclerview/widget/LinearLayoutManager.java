/*
 * Gives the support library's linear layout manager a name in the app's widget package; both
 * constructors pass their arguments straight to the superclass.
 */
package com.garroto.flyingfish.common.recyclerview.widget;

import android.content.Context;

/**
 * The app's name for the support library's LinearLayoutManager.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
