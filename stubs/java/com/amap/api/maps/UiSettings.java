package com.amap.api.maps;

import com.amap.api.mapcore.UiSettingsDelegate;

/**
 * Stand-in for the 3D map SDK's UI settings; the delegate keeps the SDK's obfuscated field name
 * a, as the screen calls it.
 */
public final class UiSettings {
    public final UiSettingsDelegate a;

    UiSettings(UiSettingsDelegate delegate) {
        a = delegate;
    }
}
