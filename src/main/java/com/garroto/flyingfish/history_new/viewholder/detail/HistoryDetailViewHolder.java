/*
 * View holder for the main order card on the detail screen. The constructor resolves every child
 * view once from the inflated item layout and stores it in a public field. render passes the
 * holder to an IHistoryDetailRender, which reads and writes those fields directly. The field set
 * mirrors the list order card, but orderNo, arriveTime and cause take the place of the list card's
 * batch and history-time views, and there is no orderResponse.
 */
package com.garroto.flyingfish.history_new.viewholder.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.history_new.model.detail.IHistoryDetailRender;

import lombok.Getter;
import lombok.Setter;

import static lombok.AccessLevel.PRIVATE;

public final class HistoryDetailViewHolder extends HistoryDetailBaseViewHolder {

    /**
     * Building and address are each a LinearLayout container plus two text lines, so a renderer
     * can hide the whole group or fill its parts.
     */
    @Getter(PRIVATE) @Setter(PRIVATE) public LinearLayout building;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView building1;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView building2;
    @Getter(PRIVATE) @Setter(PRIVATE) public LinearLayout address;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView address1;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView address2;
    /**
     * Contact block: a phone icon, the name and phone text, and phoneResponse, which takes a click
     * or visibility change.
     */
    @Getter(PRIVATE) @Setter(PRIVATE) public ImageView iconPhone;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView name;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView phone;
    /**
     * Kept as a plain View with no cast, so the layout may use any view type for this id.
     */
    @Getter(PRIVATE) @Setter(PRIVATE) public View phoneResponse;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView time;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView left;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView tag;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView orderNumber;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView orderNo;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView arriveTime;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView cause;
    /**
     * Image drawn over the card; its content and visibility are left to the renderer.
     */
    @Getter(PRIVATE) @Setter(PRIVATE) public ImageView overlay;

    /**
     * All lookups run once per holder, so rebinding a recycled holder needs no new searches. A
     * cast throws ClassCastException if the layout's view type differs, and a missing id leaves
     * the field null.
     */
    public HistoryDetailViewHolder(View itemView, FFBaseActivity ffBaseActivity) {
        super(itemView, ffBaseActivity);
        building = (LinearLayout) itemView.findViewById(R.id.building);
        building1 = (TextView) itemView.findViewById(R.id.building_1);
        building2 = (TextView) itemView.findViewById(R.id.building_2);
        address = (LinearLayout) itemView.findViewById(R.id.address);
        address1 = (TextView) itemView.findViewById(R.id.address_1);
        address2 = (TextView) itemView.findViewById(R.id.address_2);
        iconPhone = (ImageView) itemView.findViewById(R.id.icon_phone);
        name = (TextView) itemView.findViewById(R.id.name);
        phone = (TextView) itemView.findViewById(R.id.phone);
        phoneResponse = itemView.findViewById(R.id.phone_response);
        time = (TextView) itemView.findViewById(R.id.time);
        left = (TextView) itemView.findViewById(R.id.left);
        tag = (TextView) itemView.findViewById(R.id.tag);
        orderNumber = (TextView) itemView.findViewById(R.id.order_number);
        orderNo = (TextView) itemView.findViewById(R.id.order_no);
        arriveTime = (TextView) itemView.findViewById(R.id.arrive_time);
        cause = (TextView) itemView.findViewById(R.id.cause);
        overlay = (ImageView) itemView.findViewById(R.id.overlay);
    }

    /**
     * Passing this, typed as HistoryDetailViewHolder, gives the renderer the concrete holder
     * without a cast.
     */
    @Override
    public final void render(IHistoryDetailRender render) {
        render.onRender(this);
    }

}
