/*
 * Forwards each call and constant unchanged to the support library's MotionEventCompat, so callers
 * depend on this package instead of the support one.
 */
package com.garroto.flyingfish.common.v4.view;

import android.view.MotionEvent;

/**
 * The members of the support library's MotionEventCompat that the app calls, handed on to it.
 */
public final class MotionEventCompat {

    /**
     * Both are constant expressions, so their values are copied in at compile time.
     */
    public static final int ACTION_POINTER_DOWN = android.support.v4.view.MotionEventCompat.ACTION_POINTER_DOWN;
    public static final int ACTION_POINTER_UP = android.support.v4.view.MotionEventCompat.ACTION_POINTER_UP;

    /**
     * Cannot be created; only the static members are used.
     */
    private MotionEventCompat() {
    }

    public static int getActionMasked(MotionEvent event) {
        return android.support.v4.view.MotionEventCompat.getActionMasked(event);
    }

    public static int getActionIndex(MotionEvent event) {
        return android.support.v4.view.MotionEventCompat.getActionIndex(event);
    }

    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return android.support.v4.view.MotionEventCompat.getPointerId(event, pointerIndex);
    }

    /**
     * Turns a pointer id, which stays the same for a whole gesture, back into an index in this
     * event; the result is -1 when that pointer is not in the event.
     */
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return android.support.v4.view.MotionEventCompat.findPointerIndex(event, pointerId);
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        return android.support.v4.view.MotionEventCompat.getY(event, pointerIndex);
    }
}
