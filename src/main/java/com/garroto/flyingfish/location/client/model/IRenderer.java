/*
 * Contract for a list row. getType selects the row's view type in LocationAdapter, each onRender
 * overload fills one kind of view holder, and because it extends Observer the row can be notified
 * when CommonModel changes.
 */
package com.garroto.flyingfish.location.client.model;

import com.garroto.flyingfish.location.client.viewholder.LocationDistanceViewHolder;
import com.garroto.flyingfish.location.client.viewholder.LocationLatitudeViewHolder;
import com.garroto.flyingfish.location.client.viewholder.LocationLongitudeViewHolder;
import com.garroto.flyingfish.location.client.viewholder.LocationOperationViewHolder;

import java.util.Observer;

public interface IRenderer extends Observer {
    int getType();

    void onRender(LocationLongitudeViewHolder locationLongitudeViewHolder);

    void onRender(LocationLatitudeViewHolder locationLatitudeViewHolder);

    void onRender(LocationDistanceViewHolder locationDistanceViewHolder);

    void onRender(LocationOperationViewHolder locationOperationViewHolder);
}
