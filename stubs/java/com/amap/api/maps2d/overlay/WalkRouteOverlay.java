package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's walking route overlay: puts a walking path on a 2D map as a
 * polyline with start and end markers (the node markers while their icons are visible), and
 * moves the camera to show the whole path.
 */
public class WalkRouteOverlay {
    private static final int ROUTE_COLOR = 0xFF1E88E5;
    private static final float ROUTE_WIDTH = 12f;
    private static final int SPAN_PADDING = 50;

    private final AMap map;
    private final WalkPath path;
    private final LatLng start;
    private final LatLng end;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private boolean nodeIconVisible = true;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    /**
     * Only markers added by a later addToMap take this setting, and markers already on the map
     * keep their visibility. The map SDK's route overlay differs: there, this call also shows or
     * hides the node markers it has already added.
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        markers.add(map.addMarker(new MarkerOptions().position(start).title("起点")));
        markers.add(map.addMarker(new MarkerOptions().position(end).title("终点")));
        List<LatLng> points = routePoints();
        for (int i = 1; i < points.size() - 1; i++) {
            markers.add(map.addMarker(new MarkerOptions().position(points.get(i)).visible(nodeIconVisible)));
        }
        polylines.add(map.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR).width(ROUTE_WIDTH)));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : routePoints()) {
            bounds.include(point);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), SPAN_PADDING));
    }

    /** Start, the path's points, end. */
    private List<LatLng> routePoints() {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(start);
        for (LatLonPoint point : path.getPolyline()) {
            LatLng latLng = toLatLng(point);
            if (!latLng.equals(points.get(points.size() - 1))) {
                points.add(latLng);
            }
        }
        if (!end.equals(points.get(points.size() - 1))) {
            points.add(end);
        }
        return points;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
