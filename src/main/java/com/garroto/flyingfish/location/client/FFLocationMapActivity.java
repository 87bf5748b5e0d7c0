/*
 * Shows a map that follows location updates received over EventBus: a marker is placed at each
 * accepted point, and each pair of consecutive accepted points is joined by a polyline. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, and forwards
 * lifecycle calls to the MapView. The last accepted point is stored under the key "amap_latLng"
 * via put/get; each new event is measured against it and ignored when LocationHelper.distance is
 * below 5. The "查看数据" label counts samples in its tag, and tapping it fades a background panel in
 * or out.
 */
package com.garroto.flyingfish.location.client;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.mapcore.m;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.RuntimeRemoteException;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.location.client.model.DPoint;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

import java.util.Date;

public class FFLocationMapActivity extends FFBaseActivity {

    private static final String TAG = "FFLocationMapActivity";

    private ViewHolder holder = new ViewHolder();

    private AMap aMap;

    /**
     * Bound to the main looper; used to post the label update after each accepted point.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The isRegistered check ensures this instance is registered only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        // initMap uses holder.map, which only getBodyContent assigns, so the body must already be
        // built when this line runs.
        initMap(savedInstanceState);
    }

    @Override
    protected void showOrHideContent() {
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater layoutInflater, FrameLayout headerFrame) {
        View v = layoutInflater.inflate(R.layout.activity_location_map_header, headerFrame, false);
        holder.back = v.findViewById(R.id.back);
        holder.pageTitle = (TextView) v.findViewById(R.id.widget_simple_top_bar_title);
        holder.finish = (TextView) v.findViewById(R.id.widget_simple_top_bar_finish);
        holder.topLine = v.findViewById(R.id.widget_simple_top_bar_line);

        holder.back.setVisibility(View.VISIBLE);
        holder.back.setOnClickListener(this);
        holder.pageTitle.setText(getResources().getString(R.string.location_map_title));
        holder.finish.setVisibility(View.GONE);
        holder.topLine.setVisibility(View.GONE);
        return v;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater layoutInflater, FrameLayout contentFrame) {
        View v = layoutInflater.inflate(R.layout.activity_location_map_body, contentFrame, false);
        holder.showData = (TextView) v.findViewById(R.id.show_data);
        holder.map = (MapView) v.findViewById(R.id.map);
        holder.background = (BackgroundShowView) v.findViewById(R.id.background);
        holder.foreground = (ForegroundShowView) v.findViewById(R.id.foreground);

        holder.showData.setText("查看数据");
        holder.showData.setOnClickListener(new View.OnClickListener() {
            // Toggle state kept per listener. It starts false, so the first tap loads the fade-in
            // animation and shows the panel, and the second tap fades it out and hides it.
            boolean visible = false;
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(FFLocationMapActivity.this, visible ?
                        R.anim.main_fragment_fade_out : R.anim.main_fragment_fade_in);
                holder.background.setAnimation(anim);
                holder.background.setVisibility(visible ? View.GONE : View.VISIBLE);
                visible = !visible;
            }
        });
        return v;
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView receives onCreate with the saved state before getMap is called on it.
        holder.map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = holder.map.getMap();
        }
        // Each call below turns a RemoteException into a RuntimeRemoteException, so a failure
        // aborts initMap, and with it onCreate, with an unchecked exception.
        try {
            aMap.a.t();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Clears the stored last point, so the first event after creation is treated as the
        // starting point.
        put("amap_latLng", null);
        try {
            aMap.a.a((LocationSource) null);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        UiSettings uiSettings = aMap.getUiSettings();
        try {
            uiSettings.a.d(true);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            aMap.a.j(true);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            aMap.a.a(3);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        aMap.moveCamera(new CameraUpdate(m.a(16.0F)));
        try {
            aMap.a.g(2);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 收到新的定位点后, 若与上一个点距离足够远, 则移动地图并画出轨迹
     * @param event 定位事件
     */
    @Subscribe
    public void onEventMainThread(LocationClient.ILocationEvent event) {
        final DPoint dPoint = event.getDPoint();
        final double lng = dPoint.lng,lat = dPoint.lat;
        // A value of exactly 0 on either axis counts as no fix and is dropped; the stored point
        // and the sample count stay as they were.
        if (Double.compare(0, lng) == 0 || Double.compare(0, lat) == 0) {
            return;
        }
        final LatLng latLng = new LatLng(lat, lng);
        LatLng oldLatLng = (LatLng) get("amap_latLng");
        // First point: centre the map and mark it without drawing a line, since there is nothing
        // to join yet.
        if (oldLatLng == null) {
            locationMap(latLng);
        } else if (abandon(lng, lat, oldLatLng.longitude, oldLatLng.latitude)) {
            return;
        } else {
            locationMap(latLng);
            setUpMap(oldLatLng, latLng);
        }
        // The label update is posted through the main-looper handler rather than run inline.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setShowData(holder.showData, new Date(System.currentTimeMillis()));
            }
        });
        // Only accepted points get here, and each one becomes the reference for the next event.
        put("amap_latLng", latLng);
    }


    private void setShowData(TextView showData, Date date) {
        // The tag holds the running sample count. It is null before the first update, so the first
        // call shows 1 and stores 1, and the next shows 2.
        int num = (showData.getTag() == null ? 0 : (Integer)showData.getTag());
        showData.setText(new StringBuilder().append("查看数据: ").append("当前共采样 ").append(++num).append(" 个点, ").append("最近一次采样时间是 ").append(date));
        showData.setTag(num);
    }

    private boolean abandon(double newLng, double newLat, double oldLng, double oldLat) {
        // Example: a distance of 3.2 compares below 5, so the point is abandoned; a distance of
        // 5.0 or more keeps it.
        double distance = LocationHelper.distance(newLng, newLat, oldLng, oldLat);
        return Double.compare(distance, 5) < 0;
    }

    private void setUpMap(LatLng oldData, LatLng newData) {
        // Each accepted move adds its own two-point polyline, so the track is a chain of separate
        // segments.
        PolylineOptions options = new PolylineOptions().add(oldData, newData);
        options.i = true;
        options.d = Color.RED;
        aMap.addPolyline(options);
    }

    private void locationMap(LatLng latLng) {
        // Moves the camera to the new point, then adds a marker built from it; every accepted
        // point adds a marker, so earlier markers stay on the map.
        CameraPosition position = CameraPosition.fromLatLngZoom$17d351(latLng);
        aMap.moveCamera(new CameraUpdate(m.a(position)));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource$59ecb356());
        markerOptions.b = latLng;
        aMap.addMarker(markerOptions);
    }

    /**
     * 同步 MapView 的生命周期
     */
    @Override
    public void onResume() {
        super.onResume();
        holder.map.onResume();
    }

    /**
     * 同步 MapView 的生命周期
     */
    @Override
    public void onPause() {
        // The MapView is paused before the activity's own onPause, mirroring onResume, where it
        // resumes after super.onResume.
        holder.map.onPause();
        super.onPause();
    }

    /**
     * 同步 MapView 的生命周期
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        holder.map.onSaveInstanceState(outState);
    }

    /**
     * 同步 MapView 的生命周期
     */
    @Override
    public void onDestroy() {
        // Unregistering happens before the MapView is destroyed, so no later event reaches a
        // destroyed map.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        holder.map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Plain view cache; the activity writes the fields directly, and the private accessors only
     * get and set them.
     */
    private static final class ViewHolder {
        private View back;
        private TextView pageTitle;
        private TextView finish;
        private View topLine;
        private TextView showData;
        private MapView map;
        private BackgroundShowView background;
        private ForegroundShowView foreground;

        private View getBack() {
            return back;
        }

        private void setBack(View back) {
            this.back = back;
        }

        private TextView getPageTitle() {
            return pageTitle;
        }

        private void setPageTitle(TextView pageTitle) {
            this.pageTitle = pageTitle;
        }

        private TextView getFinish() {
            return finish;
        }

        private void setFinish(TextView finish) {
            this.finish = finish;
        }

        private View getTopLine() {
            return topLine;
        }

        private void setTopLine(View topLine) {
            this.topLine = topLine;
        }

        private TextView getShowData() {
            return showData;
        }

        private void setShowData(TextView showData) {
            this.showData = showData;
        }

        private MapView getMap() {
            return map;
        }

        private void setMap(MapView map) {
            this.map = map;
        }

        private BackgroundShowView getBackground() {
            return background;
        }

        private void setBackground(BackgroundShowView background) {
            this.background = background;
        }

        private ForegroundShowView getForeground() {
            return foreground;
        }

        private void setForeground(ForegroundShowView foreground) {
            this.foreground = foreground;
        }
    }
}
