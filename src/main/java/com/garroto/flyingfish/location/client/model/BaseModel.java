/*
 * Base for each row model. It holds the row's position id, the adapter to refresh and the shared
 * CommonModel, and it registers itself as an observer of that CommonModel when it is built. update
 * and all four onRender overloads do nothing here, so a subclass overrides update to react to
 * changes and overrides only the onRender for its own holder type.
 */
package com.garroto.flyingfish.location.client.model;

import com.garroto.flyingfish.location.client.adapter.LocationAdapter;
import com.garroto.flyingfish.location.client.viewholder.LocationDistanceViewHolder;
import com.garroto.flyingfish.location.client.viewholder.LocationLatitudeViewHolder;
import com.garroto.flyingfish.location.client.viewholder.LocationLongitudeViewHolder;
import com.garroto.flyingfish.location.client.viewholder.LocationOperationViewHolder;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Observable;

public abstract class BaseModel implements IRenderer, Serializable {
    private static final long serialVersionUID = -1748825042931655226L;

    /**
     * The pattern forces no integer digit and exactly four decimals: 116.397128 gives "116.3971"
     * and 0.5 gives ".5000".
     */
    private final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("###.0000");

    private CommonModel commonModel;
    private LocationAdapter adapter;
    private int id;

    /**
     * @param id           Id是与Item位置相关联的，切勿随意更改
     * @param adapter      数据变化时，用于通知列表刷新对应Item
     * @param commonModel  其它Model类都需要从当前Model取数据，然后自己再显示展示
     */
    public BaseModel(int id, LocationAdapter adapter, CommonModel commonModel) {
        this.id = id;
        this.adapter = adapter;
        this.commonModel = commonModel;
        // Registering here means every subclass is notified from construction on. The CommonModel
        // keeps a reference to this model for as long as it stays an observer.
        commonModel.addObserver(this);
    }

    public CommonModel getCommonModel() {
        return commonModel;
    }

    public LocationAdapter getAdapter() {
        return adapter;
    }

    public int getId() {
        return id;
    }

    // 子类覆写以响应CommonModel的变化
    @Override
    public void update(Observable observable, Object o) {
    }

    @Override
    public void onRender(LocationLongitudeViewHolder locationLongitudeViewHolder) {

    }

    @Override
    public void onRender(LocationLatitudeViewHolder locationLatitudeViewHolder) {

    }

    @Override
    public void onRender(LocationDistanceViewHolder locationDistanceViewHolder) {

    }

    @Override
    public void onRender(LocationOperationViewHolder locationOperationViewHolder) {

    }

    public String round(double origin) {
        return DECIMAL_FORMAT.format(origin);
    }
}
