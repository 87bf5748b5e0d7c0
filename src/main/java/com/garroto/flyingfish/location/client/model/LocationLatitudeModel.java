/*
 * Row model of type 1 that shows a caption and a latitude text. On each CommonModel notification
 * it sets the text to the reference latitude with four decimals plus " 度", then redraws the row at
 * its id. onRender writes both strings into the holder.
 */
package com.garroto.flyingfish.location.client.model;

import android.app.Activity;

import com.garroto.flyingfish.location.client.adapter.LocationAdapter;
import com.garroto.flyingfish.location.client.viewholder.LocationLatitudeViewHolder;

import java.util.Observable;

public final class LocationLatitudeModel extends BaseModel {
    private static final long serialVersionUID = -5846219357827061800L;

    private String caption;
    private String display;
    private Activity activity;

    /**
     * @param id          Id是与Item位置相关联的，切勿随意更改
     * @param adapter     数据变化时，用于通知列表刷新对应Item
     * @param commonModel 其它Model类都需要从当前Model取数据，然后自己再显示展示
     * @param caption     纬度 标题
     * @param display     纬度 显示
     */
    public LocationLatitudeModel(int id, LocationAdapter adapter, CommonModel commonModel, String caption, String display, Activity activity) {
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
        // Example: a reference latitude of 39.9 shows "39.9000 度". The value comes from
        // getRefLatitude, not from the averaged latitude.
        display = round(commonModel.getRefLatitude()) + " 度";
        getAdapter().notifyItemChanged(getId());
    }

    @Override
    public final void onRender(LocationLatitudeViewHolder locationLatitudeViewHolder) {
        super.onRender(locationLatitudeViewHolder);
        locationLatitudeViewHolder.getCaption().setText(caption);
        locationLatitudeViewHolder.getDisplay().setText(display);
    }

    @Override
    public final int getType() {
        // LocationAdapter passes this value to BaseViewHolder.getViewHolder as the view type for
        // this row.
        return 1;
    }
}
