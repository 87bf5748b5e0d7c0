/*
 * Shows a walking route on a map from the device's current position to a target whose name,
 * address, longitude and latitude arrive as string intent extras. onCreate wires the map, the
 * route search and the location layer; the map then calls activate, which starts a location client
 * whose fixes reach onLocationChanged. Each successful fix becomes startPoint, is stored in
 * FFLocationManager and starts an asynchronous walk route query, and onWalkRouteSearched draws the
 * first path returned. startPoint, targetPoint and mListener are the state these callbacks share,
 * and deactivate, also run from onDestroy, stops the client.
 */
package com.garroto.flyingfish.location;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.taobao.statistic.TBS;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.utils.Utils;

import java.util.Properties;

public class FFSearchRouteActivity extends Activity implements
        View.OnClickListener,
        AMapLocationListener,
        AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, LocationSource,
        RouteSearch.OnRouteSearchListener {

    ProgressDialog dProgressDialog;
    AMap mAmap;
    MapView mMapView;
    FFLocationManager.LngLatPoint startPoint;
    FFLocationManager.LngLatPoint targetPoint;
    RouteSearch mRouteSearch;
    /**
     * Overlay and result of the last drawn route, replaced on each successful search.
     */
    WalkRouteOverlay drivingRouteOverlay;
    WalkRouteResult driveRouteResult;
    ImageView back;
    TextView textName;
    TextView textAddress;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    OnLocationChangedListener mListener;
    /**
     * At most one client exists at a time, since activate destroys the previous one before
     * building another.
     */
    AMapLocationClient mAMapLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_route);
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // registerListener and setUpMapLocation both dereference mAmap, so it must be taken from
        // the MapView before either runs.
        if (mAmap == null) {
            mAmap = mMapView.getMap();
            registerListener();
        }
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        setUpMapLocation();
        String target_name = getIntent().getStringExtra("poi_name");
        String target_address = getIntent().getStringExtra("address");
        String longitude = getIntent().getStringExtra("longitude");
        String latitude = getIntent().getStringExtra("latitude");
        // Both extras must be present numeric strings; a missing extra or non-numeric text makes
        // parseDouble throw out of onCreate.
        double longitudeDouble = Double.parseDouble(longitude);
        double latitudeDouble = Double.parseDouble(latitude);
        targetPoint = new FFLocationManager.LngLatPoint(longitudeDouble, latitudeDouble);
        back = (ImageView) findViewById(R.id.back);
        textName = (TextView) findViewById(R.id.name);
        textAddress = (TextView) findViewById(R.id.address);
        back.setOnClickListener(this);
        textName.setSelected(true);
        textName.setText(target_name);
        textAddress.setSelected(true);
        textAddress.setText(target_address);
    }

    private void destroyLocationClient() {
        // The null check and reset make any call after the first do nothing, which matters because
        // activate, deactivate and onDestroy all reach here.
        if (null != mAMapLocationClient) {
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
        }
    }

    private void registerListener() {
        mAmap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        mAmap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        mAmap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
    }

    private void setUpMapLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Fully transparent stroke and fill hide the accuracy circle drawn around the location
        // dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAmap.setMyLocationStyle(myLocationStyle);
        mAmap.setLocationSource(this);
        UiSettings uiSettings = mAmap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        // Enabling the location layer is what lets the map call activate with its listener.
        mAmap.setMyLocationEnabled(true);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are dropped unless the map has activated this source; error code 0 is the location
        // service's success value.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Passing the fix on moves the map's own location dot.
                mListener.onLocationChanged(amapLocation);
                startPoint = new FFLocationManager.LngLatPoint(amapLocation.getLongitude(), amapLocation.getLatitude());
                FFLocationManager.storeLocation(startPoint);
                Toast.makeText(this, "定位成功", Toast.LENGTH_SHORT).show();
                if (startPoint != null && targetPoint != null){
                    showProgressDialog();
                    // LatLonPoint takes latitude first while LngLatPoint takes longitude first, so
                    // a start at longitude 116.4, latitude 39.9 becomes LatLonPoint(39.9, 116.4).
                    LatLonPoint start = new LatLonPoint(startPoint.latitude, startPoint.longitude);
                    LatLonPoint target = new LatLonPoint(targetPoint.latitude, targetPoint.longitude);
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, target);
                    RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 1);
                    // Every successful fix starts a fresh search, and each one shows the progress
                    // dialog again.
                    mRouteSearch.calculateWalkRouteAsyn(query);
                }else{
                    Toast.makeText(this, "起点或终点尚未设置", Toast.LENGTH_SHORT).show();
                }
            } else if (FFLocationManager.getMyLocation() != null) {
                startPoint = FFLocationManager.getMyLocation();
            } else {
                Toast.makeText(this, "定位失败,请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Clearing removes any drawn route and markers before locating again.
        mAmap.clear();
        mAmap.postInvalidate();
        mListener = listener;
        destroyLocationClient();
        mAMapLocationClient = Utils.buildLocationClient(this, Utils.getMinTime(),
                true, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, this);
        mAMapLocationClient.startLocation();
    }

    private void hideRoute() {
        mAmap.clear();
        mAmap.postInvalidate();
    }

    @Override
    public void deactivate() {
        // Clearing the listener first means any fix that still arrives is ignored by
        // onLocationChanged.
        mListener = null;
        destroyLocationClient();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }

    /**
     * Runs the same walk query as onLocationChanged, from the current startPoint and targetPoint.
     */
    private void searchRoute(){
        if (startPoint != null && targetPoint != null){
            showProgressDialog();
            LatLonPoint start = new LatLonPoint(startPoint.latitude, startPoint.longitude);
            LatLonPoint target = new LatLonPoint(targetPoint.latitude, targetPoint.longitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, target);
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 1);
            mRouteSearch.calculateWalkRouteAsyn(query);
        }else{
            Toast.makeText(this, "起点或终点尚未设置", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // The dialog is closed first so it does not stay up whatever the result code.
        dissmissProgressDialog();
        // 1000 is the search service's success code and 1804 its unknown host, as offline. Only the
        // first returned path is drawn.
        if (errorCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null && walkRouteResult.getPaths().size() > 0) {
                driveRouteResult = walkRouteResult;
                WalkPath drivePath = driveRouteResult.getPaths().get(0);
                drivingRouteOverlay = new WalkRouteOverlay(this,
                        mAmap, drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.setNodeIconVisibility(true);
                try {
                    // A NullPointerException while drawing or zooming is reported to the user as
                    // no data instead of propagating.
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                }catch (NullPointerException e){
                    Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // An empty result is sent to analytics as a SearchRouteError event as well as
                // shown to the user.
                Properties properties = new Properties();
                properties.setProperty("error_msg", "没有搜索到相关的路径");
                TBS.Ext.commitEvent("SearchRouteError", properties);
                Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
            }
        } else if (errorCode == 1804) {
            Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "未知错误，请稍后重试!", Toast.LENGTH_SHORT).show();
            Properties properties = new Properties();
            properties.setProperty("error_msg", "无法搜索到路径");
            TBS.Ext.commitEvent("SearchRouteError", properties);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Each click toggles the marker's info window between shown and hidden.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return false;
    }

    private void showProgressDialog() {
        // One dialog is reused across searches, and its settings are reapplied each time it is
        // shown.
        if (dProgressDialog == null) {
            dProgressDialog = new ProgressDialog(this);
        }
        dProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dProgressDialog.setIndeterminate(false);
        dProgressDialog.setCancelable(true);
        dProgressDialog.setMessage("正在搜索");
        dProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        // Dismissing only while showing skips a dialog never created or already cancelled by the
        // user.
        if (dProgressDialog != null && dProgressDialog.isShowing()) {
            dProgressDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page enter here and leave in onPause bracket each visible period of this screen for
        // analytics.
        TBS.Page.enterWithPageName("FFSearchRoute", "FFSearchRouteActivity");
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        TBS.Page.leave("FFSearchRoute");
        super.onPause();
        // The MapView needs each lifecycle call forwarded to it, as onResume, onSaveInstanceState
        // and onDestroy also do.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deactivate stops the location client before the map itself is destroyed.
        deactivate();
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the back image registers this activity as its click listener.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
