/*
 * Row model of type 2 that shows the averaged longitude, latitude and distance from CommonModel,
 * each under its caption. When CommonModel notifies, update formats the three values to four
 * decimals with a unit of 度 or 米 and asks the adapter to redraw the row at this model's id.
 * onRender then copies the six stored strings into the holder's text views.
 */
package com.garroto.flyingfish.location.client.model;

import android.app.Activity;

import com.garroto.flyingfish.location.client.adapter.LocationAdapter;
import com.garroto.flyingfish.location.client.viewholder.LocationDistanceViewHolder;

import java.util.Observable;

public final class LocationDistanceModel extends BaseModel {
    private static final long serialVersionUID = -8703038250015153434L;

    /**
     * The display strings start as the constructor's values and are replaced on each update; the
     * captions never change.
     */
    private String longitudeCaption;
    private String longitudeDisplay;
    private String latitudeCaption;
    private String latitudeDisplay;
    private String distanceCaption;
    private String distanceDisplay;
    private Activity activity;

    /**
     * @param id               Id是与Item位置相关联的，切勿随意更改
     * @param adapter          数据变化时，用于通知列表刷新对应Item
     * @param commonModel      其它Model类都需要从当前Model取数据，然后自己再显示展示
     * @param longitudeCaption 经度标题
     * @param longitudeDisplay 经度显示
     * @param latitudeCaption  纬度标题
     * @param latitudeDisplay  纬度显示
     * @param distanceCaption  距离标题
     * @param distanceDisplay  距离显示
     */
    public LocationDistanceModel(int id, LocationAdapter adapter, CommonModel commonModel, String longitudeCaption, String longitudeDisplay, String latitudeCaption, String latitudeDisplay, String distanceCaption, String distanceDisplay, Activity activity) {
        super(id, adapter, commonModel);
        this.longitudeCaption = longitudeCaption;
        this.longitudeDisplay = longitudeDisplay;
        this.latitudeCaption = latitudeCaption;
        this.latitudeDisplay = latitudeDisplay;
        this.distanceCaption = distanceCaption;
        this.distanceDisplay = distanceDisplay;
        this.activity = activity;
    }

    // 当被观察者调用CommonModel.notifyObservers()时
    // 将触发这里
    @Override
    public final void update(Observable o, Object arg) {
        CommonModel commonModel = getCommonModel();
        // Example: a longitude of 116.41 gives "116.4100 度", and a distance of 0.5 gives ".5000
        // 米", because the format forces no integer digit.
        longitudeDisplay = round(commonModel.getLongitude()) + " 度";
        latitudeDisplay = round(commonModel.getLatitude()) + " 度";
        distanceDisplay = round(commonModel.getDistance()) + " 米";
        // Only the row at the position equal to the id is redrawn, so the id must match this
        // model's index in the adapter's list.
        getAdapter().notifyItemChanged(getId());
    }

    @Override
    public final void onRender(LocationDistanceViewHolder locationDistanceViewHolder) {
        super.onRender(locationDistanceViewHolder);
        locationDistanceViewHolder.getLongitudeCaption().setText(longitudeCaption);
        locationDistanceViewHolder.getLongitudeDisplay().setText(longitudeDisplay);
        locationDistanceViewHolder.getLatitudeCaption().setText(latitudeCaption);
        locationDistanceViewHolder.getLatitudeDisplay().setText(latitudeDisplay);
        locationDistanceViewHolder.getDistanceCaption().setText(distanceCaption);
        locationDistanceViewHolder.getDistanceDisplay().setText(distanceDisplay);
    }

    @Override
    public final int getType() {
        // LocationAdapter passes this value to BaseViewHolder.getViewHolder as the view type. The
        // four row models return 0 to 3, one value each.
        return 2;
    }
}
