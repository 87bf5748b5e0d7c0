/*
 * Defines how a detail item draws itself, with one onRender overload for each detail view holder
 * type. The holder's static type at the call site picks which overload runs.
 */
package com.garroto.flyingfish.order.model.detail;

import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.viewholder.detail.DetailItemFoodViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailItemFreshViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailOrderNoViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailTipsViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailViewHolder;

/**
 * Extends IBaseRender, so a detail model can be passed wherever that base type is accepted.
 */
public interface IDetailRender extends IBaseRender {
    void onRender(DetailViewHolder viewHolder);

    void onRender(DetailOrderNoViewHolder viewHolder);

    void onRender(DetailItemFreshViewHolder viewHolder);

    void onRender(DetailItemFoodViewHolder viewHolder);

    void onRender(DetailTipsViewHolder viewHolder);
}
