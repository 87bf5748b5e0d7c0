package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.mapcore.AMapDelegate;

/**
 * Stand-in for the 3D map SDK's map view: a frame holding the stand-in map view of AMapDelegate
 * (no map is rendered). The host forwards its lifecycle; onDestroy stops the location source.
 */
public class MapView extends FrameLayout {
    private AMapDelegate delegate;
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MapView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    private AMapDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AMapDelegate(getContext());
        }
        return delegate;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (getDelegate().getView().getParent() == null) {
            addView(getDelegate().getView(), new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(getDelegate());
        }
        return map;
    }

    /**
     * These three do nothing here, whereas the SDK's map view resumes and pauses its drawing and
     * saves its state for onCreate to restore.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        getDelegate().destroy();
    }
}
