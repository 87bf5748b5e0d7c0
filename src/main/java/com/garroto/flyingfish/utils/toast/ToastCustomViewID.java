/*
 * Declares an enum with one constant and a private constructor.
 */
package com.garroto.flyingfish.utils.toast;

public enum ToastCustomViewID {
    _1;

    private ToastCustomViewID() {
    }
}
