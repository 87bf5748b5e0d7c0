package com.amap.api.mapcore;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;
import android.view.View;

import com.amap.api.mapcore2d.Localizer;
import com.amap.api.mapcore2d.PlainMapView;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 3D map SDK's map delegate. No map is rendered: it hands on to the 2D
 * stand-in map view (PlainMapView), which keeps and draws the markers, polylines, camera and own
 * position. The methods with one-letter names keep the SDK's obfuscated names, as the screen
 * calls them: t() clears the markers and polylines, a(source) sets the location source, j(on)
 * turns the own position on or off, a(type) sets the own-position mode and g(type) the map type
 * (both only kept).
 */
public final class AMapDelegate {
    private final PlainMapView view;
    private final UiSettingsDelegate uiSettings = new UiSettingsDelegate();
    private int myLocationType;
    private int mapType;
    private boolean loadOfflineData = true;

    public AMapDelegate(Context context) {
        view = new PlainMapView(context);
    }

    public View getView() {
        return view;
    }

    public UiSettingsDelegate getUiSettings() {
        return uiSettings;
    }

    public void t() throws RemoteException {
        view.clearOverlays();
    }

    public void a(final LocationSource source) throws RemoteException {
        view.setLocationSource(source == null ? null : new com.amap.api.maps2d.LocationSource() {
            @Override
            public void activate(final OnLocationChangedListener listener) {
                source.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationChanged(location);
                    }
                });
            }

            @Override
            public void deactivate() {
                source.deactivate();
            }
        });
    }

    public void j(boolean enabled) throws RemoteException {
        view.setMyLocationEnabled(enabled);
    }

    public void a(int type) throws RemoteException {
        myLocationType = type;
    }

    public void g(int type) throws RemoteException {
        mapType = type;
    }

    public void setLoadOfflineData(boolean enabled) {
        loadOfflineData = enabled;
    }

    /** A change without a zoom keeps the current zoom; one without a target keeps the target. */
    public void moveCamera(m update) {
        CameraPosition current = view.getCamera();
        com.amap.api.maps2d.model.LatLng target = current.target;
        float zoom = update.zoom;
        if (update.position != null) {
            target = toLatLng2d(update.position.target);
            zoom = update.position.zoom;
        }
        if (Float.isNaN(zoom)) {
            zoom = current.zoom;
        }
        view.setCamera(new CameraPosition(target, zoom, current.tilt, current.bearing));
    }

    public void addMarker(MarkerOptions options) {
        view.addMarker(new Marker(Localizer.createId("Marker"),
                new com.amap.api.maps2d.model.MarkerOptions().position(toLatLng2d(options.b)), view));
    }

    public void addPolyline(PolylineOptions options) {
        List<com.amap.api.maps2d.model.LatLng> points = new ArrayList<com.amap.api.maps2d.model.LatLng>();
        for (LatLng point : options.getPoints()) {
            points.add(toLatLng2d(point));
        }
        view.addPolyline(new Polyline(Localizer.createId("Polyline"),
                new com.amap.api.maps2d.model.PolylineOptions().addAll(points).color(options.d), view));
    }

    public void destroy() {
        view.destroy();
    }

    private static com.amap.api.maps2d.model.LatLng toLatLng2d(LatLng point) {
        return new com.amap.api.maps2d.model.LatLng(point.latitude, point.longitude);
    }
}
