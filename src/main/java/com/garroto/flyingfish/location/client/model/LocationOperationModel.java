/*
 * Row model of type 3 with two buttons: the enable button starts location through the shared
 * CommonModel, and the disable button stops it. This class does not override update, so
 * CommonModel notifications leave this row unchanged.
 */
package com.garroto.flyingfish.location.client.model;

import android.app.Activity;
import android.view.View;

import com.garroto.flyingfish.location.client.adapter.LocationAdapter;
import com.garroto.flyingfish.location.client.viewholder.LocationOperationViewHolder;

public final class LocationOperationModel extends BaseModel {
    private static final long serialVersionUID = -9202443907248616935L;

    private String enable;
    private String disable;
    private Activity activity;

    /**
     * @param id          Id是与Item位置相关联的，切勿随意更改
     * @param adapter     数据变化时，用于通知列表刷新对应Item
     * @param commonModel 其它Model类都需要从当前Model取数据，然后自己再显示展示
     * @param enable      Enable 启用
     * @param disable     Disable 禁用
     */
    public LocationOperationModel(int id, LocationAdapter adapter, CommonModel commonModel, String enable, String disable, Activity activity) {
        super(id, adapter, commonModel);
        this.enable = enable;
        this.disable = disable;
        this.activity = activity;
    }

    @Override
    public final void onRender(LocationOperationViewHolder locationOperationViewHolder) {
        super.onRender(locationOperationViewHolder);
        locationOperationViewHolder.getEnable().setText(enable);
        locationOperationViewHolder.getDisable().setText(disable);
        // The listeners are set on every bind and replace the ones set before, so a reused holder
        // acts on this model's CommonModel.
        locationOperationViewHolder.getEnable().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Repeated presses register with EventBus only once, because startLocation checks
                // first, but each press asks the client to start again.
                getCommonModel().startLocation();
            }
        });
        locationOperationViewHolder.getDisable().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getCommonModel().endLocation();
            }
        });
    }

    @Override
    public final int getType() {
        return 3;
    }
}
