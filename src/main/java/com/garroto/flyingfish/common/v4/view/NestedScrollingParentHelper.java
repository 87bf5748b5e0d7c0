/*
 * getNestedScrollAxes returns only the public field, not the value the base helper records itself.
 * The owner must therefore write mNestedScrollAxes when a nested scroll starts and reset it when
 * it ends, or the axes reported stay stale.
 */
package com.garroto.flyingfish.common.v4.view;

import android.view.ViewGroup;

/**
 * The support library's NestedScrollingParentHelper, with the axes of the current nested scroll in a
 * field its owner sets and reads directly.
 */
public class NestedScrollingParentHelper extends android.support.v4.view.NestedScrollingParentHelper {

    public int mNestedScrollAxes;

    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollAxes;
    }
}
