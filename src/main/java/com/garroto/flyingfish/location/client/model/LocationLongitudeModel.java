/*
 * Row model of type 0 that shows a caption and a longitude text. On each CommonModel notification
 * it sets the text to the reference longitude with four decimals plus " 度", then redraws the row
 * at its id. onRender writes both strings into the holder.
 */
package com.garroto.flyingfish.location.client.model;

import android.app.Activity;

import com.garroto.flyingfish.location.client.adapter.LocationAdapter;
import com.garroto.flyingfish.location.client.viewholder.LocationLongitudeViewHolder;

import java.util.Observable;

public final class LocationLongitudeModel extends BaseModel {
    private static final long serialVersionUID = -5054698864112192688L;

    private String caption;
    private String display;
    private Activity activity;

    /**
     * @param id          Id是与Item位置相关联的，切勿随意更改
     * @param adapter     数据变化时，用于通知列表刷新对应Item
     * @param commonModel 其它Model类都需要从当前Model取数据，然后自己再显示展示
     * @param caption     经度 标题
     * @param display     经度 显示
     */
    public LocationLongitudeModel(int id, LocationAdapter adapter, CommonModel commonModel, String caption, String display, Activity activity) {
        super(id, adapter, commonModel);
        this.caption = caption;
        this.display = display;
        this.activity = activity;
    }

    // 当被观察者调用CommonModel.notifyObservers()时
    // 将触发这里
    @Override
    public final void update(Observable o, Object arg) {
        CommonModel commonModel = getCommonModel();
        // Example: a reference longitude of 116.397128 shows "116.3971 度". The value comes from
        // getRefLongitude, not from the averaged longitude.
        display = round(commonModel.getRefLongitude()) + " 度";
        getAdapter().notifyItemChanged(getId());
    }

    @Override
    public final void onRender(LocationLongitudeViewHolder locationLongitudeViewHolder) {
        super.onRender(locationLongitudeViewHolder);
        locationLongitudeViewHolder.getCaption().setText(caption);
        locationLongitudeViewHolder.getDisplay().setText(display);
    }

    @Override
    public final int getType() {
        // LocationAdapter passes this value to BaseViewHolder.getViewHolder as the view type for
        // this row.
        return 0;
    }
}
