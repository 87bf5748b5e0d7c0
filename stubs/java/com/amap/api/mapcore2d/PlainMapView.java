package com.amap.api.mapcore2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the 2D map SDK's map view and engine. No map is rendered (no tiles): on a plain
 * background it draws the polylines, the markers (with the title of an open info window) and the
 * own position the map keeps, placed by a Web Mercator projection around the camera. It keeps
 * the camera, runs the location source while the own position is on, and hands a tap on a marker
 * or an open info window to the listeners. World pixels are counted at zoom level 20.
 */
public final class PlainMapView extends View implements MapDelegate {
    private static final int WORLD_ZOOM = 20;
    private static final double EARTH_RADIUS_METRES = 6378137.0;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private AMap.OnMarkerClickListener markerClickListener;
    private AMap.OnInfoWindowClickListener infoWindowClickListener;
    private AMap.InfoWindowAdapter infoWindowAdapter;

    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    boolean first = myLocation == null;
                    myLocation = location;
                    if (first) {
                        setCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                                camera.zoom, camera.tilt, camera.bearing));
                    }
                    postInvalidate();
                }
            };

    private final PointConverter pointConverter = new PointConverter() {
        @Override
        public Point toScreen(IntPoint world, Point point) {
            double scale = Math.pow(2, camera.zoom - WORLD_ZOOM);
            point.x = (int) Math.round((world.x - worldX(camera.target.longitude)) * scale + getMapWidth() / 2.0);
            point.y = (int) Math.round((world.y - worldY(camera.target.latitude)) * scale + getMapHeight() / 2.0);
            return point;
        }

        @Override
        public IntPoint fromScreen(int x, int y) {
            double scale = Math.pow(2, WORLD_ZOOM - camera.zoom);
            int worldX = (int) Math.round((x - getMapWidth() / 2.0) * scale + worldX(camera.target.longitude));
            int worldY = (int) Math.round((y - getMapHeight() / 2.0) * scale + worldY(camera.target.latitude));
            return new IntPoint(worldY, worldX);
        }
    };

    public PlainMapView(Context context) {
        super(context);
        setClickable(true);
    }

    // ---- camera and overlays, as AMap asks ----

    public CameraPosition getCamera() {
        return camera;
    }

    public void setCamera(CameraPosition camera) {
        this.camera = camera;
        postInvalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            setCamera(update.position);
            return;
        }
        LatLngBounds bounds = update.bounds;
        double spanX = (worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude))
                / (1 << WORLD_ZOOM);
        double spanY = (worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude))
                / (1 << WORLD_ZOOM);
        double room = Math.max(1, Math.min(getMapWidth(), getMapHeight()) - 2 * update.padding);
        double span = Math.max(spanX, spanY);
        float zoom = span <= 0 ? camera.zoom : (float) (Math.log(room / span) / Math.log(2));
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        setCamera(new CameraPosition(center, zoom, camera.tilt, camera.bearing));
    }

    public void addMarker(Marker marker) {
        markers.add(marker);
        postInvalidate();
    }

    public void addPolyline(Polyline polyline) {
        polylines.add(polyline);
        postInvalidate();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void clearOverlays() {
        markers.clear();
        polylines.clear();
        postInvalidate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        postInvalidate();
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(locationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
            }
        }
        postInvalidate();
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setListeners(AMap.OnMarkerClickListener markerClick, AMap.OnInfoWindowClickListener infoWindowClick,
                             AMap.InfoWindowAdapter adapter) {
        markerClickListener = markerClick;
        infoWindowClickListener = infoWindowClick;
        infoWindowAdapter = adapter;
    }

    /** The map's end: the location source stops. */
    public void destroy() {
        setMyLocationEnabled(false);
    }

    // ---- MapDelegate / MapProjection ----

    @Override
    public void removeOverlay(String id) {
        for (Marker marker : markers) {
            if (marker.getId().equals(id)) {
                markers.remove(marker);
            }
        }
        for (Polyline polyline : polylines) {
            if (polyline.getId().equals(id)) {
                polylines.remove(polyline);
            }
        }
        postInvalidate();
    }

    @Override
    public void latLngToPixels(double latitude, double longitude, PixelPoint out) {
        out.x = (int) Math.round(worldX(longitude));
        out.y = (int) Math.round(worldY(latitude));
    }

    @Override
    public void pixelsToLatLng(int x, int y, GeoPoint out) {
        out.x = longitudeOf(x);
        out.y = latitudeOf(y);
    }

    @Override
    public LatLngBounds getMapBounds() {
        GeoPoint topLeft = new GeoPoint();
        GeoPoint bottomRight = new GeoPoint();
        screenToGeo(0, 0, topLeft);
        screenToGeo(getMapWidth(), getMapHeight(), bottomRight);
        return LatLngBounds.builder().include(new LatLng(topLeft.y, topLeft.x))
                .include(new LatLng(bottomRight.y, bottomRight.x)).build();
    }

    @Override
    public PointConverter getPointConverter() {
        return pointConverter;
    }

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    @Override
    public Point getScaleViewPosition() {
        return new Point((int) (10 * ScreenDensity.density), getMapHeight() - (int) (20 * ScreenDensity.density));
    }

    @Override
    public void screenToGeo(int x, int y, GeoPoint out) {
        IntPoint world = pointConverter.fromScreen(x, y);
        pixelsToLatLng(world.x, world.y, out);
    }

    @Override
    public int getMapWidth() {
        return getWidth() > 0 ? getWidth() : ScreenDensity.screenWidth;
    }

    @Override
    public int getMapHeight() {
        return getHeight() > 0 ? getHeight() : ScreenDensity.screenHeight;
    }

    @Override
    public void geoToScreen(double latitude, double longitude, PixelPoint out) {
        Point point = toScreen(latitude, longitude);
        out.x = point.x;
        out.y = point.y;
    }

    @Override
    public void geoToMapPoint(double latitude, double longitude, GeoPoint out) {
        out.x = worldX(longitude);
        out.y = worldY(latitude);
    }

    // ---- drawing and taps ----

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE9, 0xE5, 0xDC));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : polylines) {
            Path path = new Path();
            for (LatLng point : polyline.getPoints()) {
                Point screen = toScreen(point.latitude, point.longitude);
                if (path.isEmpty()) {
                    path.moveTo(screen.x, screen.y);
                } else {
                    path.lineTo(screen.x, screen.y);
                }
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }
        if (myLocationEnabled && myLocation != null) {
            Point own = toScreen(myLocation.getLatitude(), myLocation.getLongitude());
            float radius = (float) (myLocation.getAccuracy() / metresPerPixel(myLocation.getLatitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(own.x, own.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ScreenDensity.density);
            paint.setColor(myLocationStyle.getStrokeColor());
            canvas.drawCircle(own.x, own.y, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0x1E, 0x6F, 0xE8));
            canvas.drawCircle(own.x, own.y, 6 * ScreenDensity.density, paint);
        }
        float markerRadius = 8 * ScreenDensity.density;
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point at = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            // Every marker is drawn as the same plain red circle, whatever icon or anchor it was
            // given, whereas the SDK draws the marker's icon, a pin by default.
            canvas.drawCircle(at.x, at.y, markerRadius, paint);
            if (marker.isInfoWindowShown()) {
                drawInfoWindow(canvas, marker, at.x, (int) (at.y - markerRadius * 1.5f));
            }
        }
    }

    /** The adapter's view when it gives one, otherwise the title in a white box. */
    private void drawInfoWindow(Canvas canvas, Marker marker, int centerX, int bottom) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window != null) {
            window.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.save();
            canvas.translate(centerX - window.getMeasuredWidth() / 2f, bottom - window.getMeasuredHeight());
            window.draw(canvas);
            canvas.restore();
        } else if (marker.getTitle() != null) {
            paint.setTextSize(14 * ScreenDensity.density);
            float width = paint.measureText(marker.getTitle());
            float pad = 6 * ScreenDensity.density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(centerX - width / 2 - pad, bottom - paint.getTextSize() - 2 * pad,
                    centerX + width / 2 + pad, bottom, paint);
            paint.setColor(Color.rgb(0x21, 0x21, 0x21));
            canvas.drawText(marker.getTitle(), centerX - width / 2, bottom - pad, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float reach = 24 * ScreenDensity.density;
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point at = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
            if (marker.isInfoWindowShown() && Math.abs(event.getX() - at.x) < 3 * reach
                    && event.getY() < at.y - reach / 2 && event.getY() > at.y - 3 * reach) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
                return true;
            }
            if (Math.hypot(event.getX() - at.x, event.getY() - at.y) <= reach) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return true;
            }
        }
        return performClick();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---- Web Mercator ----

    private Point toScreen(double latitude, double longitude) {
        PixelPoint world = new PixelPoint();
        latLngToPixels(latitude, longitude, world);
        return pointConverter.toScreen(new IntPoint(world.y, world.x), new Point());
    }

    private static double worldSize() {
        return 256.0 * (1 << WORLD_ZOOM);
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize();
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    private static double longitudeOf(double worldX) {
        return worldX / worldSize() * 360.0 - 180.0;
    }

    private static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / worldSize()))));
    }

    private double metresPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS_METRES / (256.0 * Math.pow(2, camera.zoom));
    }
}
