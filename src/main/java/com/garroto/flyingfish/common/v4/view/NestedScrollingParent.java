package com.garroto.flyingfish.common.v4.view;

/**
 * The app's name for the support library's NestedScrollingParent.
 */
public interface NestedScrollingParent extends android.support.v4.view.NestedScrollingParent {
}
