/*
 * View holder for one order card in the history list. The constructor resolves each child view
 * once from the item layout into public fields. render passes the holder to an IHistoryListRender,
 * which fills those fields. It shares most views with the detail order card, but adds
 * orderResponse, batchNo and historyTime, and has no activity.
 */
package com.garroto.flyingfish.history_new.viewholder.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.history_new.model.list.IHistoryListRender;

import lombok.Getter;
import lombok.Setter;

import static lombok.AccessLevel.PRIVATE;

public final class HistoryListOrderViewHolder extends HistoryListBaseViewHolder {

    /**
     * Building and address are each a container plus two text lines, so a renderer can toggle a
     * whole group or fill its lines.
     */
    @Getter(PRIVATE) @Setter(PRIVATE) public LinearLayout building;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView building1;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView building2;
    @Getter(PRIVATE) @Setter(PRIVATE) public LinearLayout address;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView address1;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView address2;
    @Getter(PRIVATE) @Setter(PRIVATE) public ImageView iconPhone;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView name;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView phone;
    /**
     * Kept as a plain View with no cast, like orderResponse below, so any view type in the layout
     * works for this id.
     */
    @Getter(PRIVATE) @Setter(PRIVATE) public View phoneResponse;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView time;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView left;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView tag;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView orderNumber;
    /**
     * Separate touch area for the order number, distinct from the phone area above.
     */
    @Getter(PRIVATE) @Setter(PRIVATE) public View orderResponse;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView batchNo;
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView historyTime;
    @Getter(PRIVATE) @Setter(PRIVATE) public ImageView overlay;

    /**
     * Lookups happen once per holder and are reused on each rebind. A cast throws
     * ClassCastException if the layout's type differs, and a missing id leaves the field null.
     */
    public HistoryListOrderViewHolder(View itemView) {
        super(itemView);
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
        orderResponse = itemView.findViewById(R.id.order_response);
        batchNo = (TextView) itemView.findViewById(R.id.batch_no);
        historyTime = (TextView) itemView.findViewById(R.id.history_time);
        overlay = (ImageView) itemView.findViewById(R.id.overlay);
    }

    /**
     * Passing this, typed as HistoryListOrderViewHolder, gives the renderer the concrete holder
     * without a cast.
     */
    @Override
    public final void render(IHistoryListRender render) {
        render.onRender(this);
    }

}
