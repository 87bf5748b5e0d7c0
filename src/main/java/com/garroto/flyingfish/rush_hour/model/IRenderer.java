package com.garroto.flyingfish.rush_hour.model;

import com.garroto.flyingfish.rush_hour.viewholder.DateViewHolder;
import com.garroto.flyingfish.rush_hour.viewholder.NoDataViewHolder;
import com.garroto.flyingfish.rush_hour.viewholder.WareHouseViewHolder;
import com.garroto.flyingfish.rush_hour.viewholder.WorkTimeViewHolder;

/**
 * 标示可以渲染的对象。
 */
public interface IRenderer {


    /**
     * 渲染到{@link WareHouseViewHolder}。
     */
    public void onRender(WareHouseViewHolder holder);

    /**
     * 渲染到{@link DateViewHolder}。
     */
    public void onRender(DateViewHolder holder);

    /**
     * 渲染到{@link WorkTimeViewHolder}。
     */
    public void onRender(WorkTimeViewHolder holder);

    /**
     * 渲染到{@link NoDataViewHolder}。
     */
    public void onRender(NoDataViewHolder holder);


    /**
     * 获取显示类型。
     *
     * @return 显示类型
     */
    public int getType();
}
