/*
 * Lifecycle hooks: start, stop, and a check against a target view.
 */
package com.garroto.flyingfish.common.newpulltorefresh;

import android.view.View;

public interface IController {
    void start();

    void stop();

    void check(View targetView);
}
