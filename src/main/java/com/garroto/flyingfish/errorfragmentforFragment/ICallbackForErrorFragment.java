/*
 * Declares the two click callbacks, one for the network error button and one for the system error
 * button.
 */
package com.garroto.flyingfish.errorfragmentforFragment;

/**
 * 异常界面中按钮的点击回调，分为两类点击按钮
 */
public interface ICallbackForErrorFragment {

    void onNetErrorCallback();

    void onSystemErrorCallback();
}
