package com.amap.api.mapcore2d;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.model.CameraPosition;

/**
 * Stand-in for the 2D map SDK's map delegate: it makes one PlainMapView (no map is rendered)
 * and hands the lifecycle on to it. The camera is kept across a saved instance state.
 */
public final class MapFragmentDelegateImpl implements MapFragmentDelegate {
    private static final String CAMERA_KEY = "amap.camera";

    private Context context;
    private AMapOptions options;
    private PlainMapView mapView;

    @Override
    public void setContext(Context context) {
        this.context = context;
        ScreenDensity.read(context);
    }

    @Override
    public void setOptions(AMapOptions options) {
        this.options = options;
    }

    @Override
    public MapProjection getMapProjection() {
        if (mapView == null && context != null) {
            mapView = new PlainMapView(context);
            if (options != null && options.f != null) {
                mapView.setCamera(options.f);
            }
        }
        return mapView;
    }

    @Override
    public void onInflate(Activity activity, AMapOptions options, Bundle savedInstanceState) {
        setContext(activity);
        setOptions(options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null && context == null) {
            setContext(inflater.getContext());
        }
        getMapProjection();
        if (savedInstanceState != null) {
            CameraPosition saved = savedInstanceState.getParcelable(CAMERA_KEY);
            if (saved != null) {
                mapView.setCamera(saved);
            }
        }
        return mapView;
    }

    /**
     * Resuming and pausing do nothing in this stub, unlike the SDK's map, which resumes and pauses
     * its drawing here.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.destroy();
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null && outState != null) {
            outState.putParcelable(CAMERA_KEY, mapView.getCamera());
        }
    }
}
