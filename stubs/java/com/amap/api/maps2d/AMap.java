package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.mapcore2d.Localizer;
import com.amap.api.mapcore2d.MapProjection;
import com.amap.api.mapcore2d.PlainMapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 2D map SDK's map controller. It hands on to the stand-in map view
 * (PlainMapView, made by MapFragmentDelegateImpl), which keeps the markers, polylines, camera
 * and own position and draws them without a rendered map.
 */
public final class AMap {
    private final PlainMapView view;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    public AMap(MapProjection projection) {
        this.view = (PlainMapView) projection;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
        view.setListeners(markerClickListener, infoWindowClickListener, infoWindowAdapter);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
        view.setListeners(markerClickListener, infoWindowClickListener, infoWindowAdapter);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        view.setListeners(markerClickListener, infoWindowClickListener, infoWindowAdapter);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        view.setMyLocationStyle(style);
    }

    public void setLocationSource(LocationSource source) {
        view.setLocationSource(source);
    }

    public void setMyLocationEnabled(boolean enabled) {
        view.setMyLocationEnabled(enabled);
    }

    public UiSettings getUiSettings() {
        return view.getUiSettings();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(Localizer.createId("Marker"), options, view);
        view.addMarker(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(Localizer.createId("Polyline"), options, view);
        view.addPolyline(polyline);
        return polyline;
    }

    /**
     * Returns every marker the view holds, on screen or not, as a new list, whereas the SDK's map
     * returns only the markers inside the current screen area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(view.getMarkers());
    }

    public void moveCamera(CameraUpdate update) {
        view.moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return view.getCamera();
    }

    /** Removes the markers and polylines; the own position stays. */
    public void clear() {
        view.clearOverlays();
    }

    public void postInvalidate() {
        view.postInvalidate();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
