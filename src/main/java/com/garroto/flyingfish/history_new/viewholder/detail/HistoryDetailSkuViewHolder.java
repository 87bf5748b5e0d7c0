/*
 * View holder for one SKU row on the detail screen. The constructor looks up the name, service,
 * count, barcode and operator text views once. render hands the holder to the given
 * IHistoryDetailRender, which fills those views.
 */
package com.garroto.flyingfish.history_new.viewholder.detail;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.history_new.model.detail.IHistoryDetailRender;

import lombok.Getter;
import lombok.Setter;

import static lombok.AccessLevel.PRIVATE;

public final class HistoryDetailSkuViewHolder extends HistoryDetailBaseViewHolder {

    /**
     * The fields are public, so a renderer writes to them directly; the Lombok getters and setters
     * generated here are private and only usable inside this class.
     */
    @Getter(PRIVATE) @Setter(PRIVATE) public TextView name;

    @Getter(PRIVATE) @Setter(PRIVATE) public TextView service;

    @Getter(PRIVATE) @Setter(PRIVATE) public TextView count;

    @Getter(PRIVATE) @Setter(PRIVATE) public TextView barcode;

    @Getter(PRIVATE) @Setter(PRIVATE) public TextView operator;

    /**
     * If the inflated layout lacks one of these ids, findViewById returns null and that field
     * stays null.
     */
    public HistoryDetailSkuViewHolder(View itemView, FFBaseActivity ffBaseActivity) {
        super(itemView, ffBaseActivity);
        name = (TextView) itemView.findViewById(R.id.sku_name);
        service = (TextView) itemView.findViewById(R.id.sku_service);
        count = (TextView) itemView.findViewById(R.id.sku_count);
        barcode = (TextView) itemView.findViewById(R.id.sku_barcode);
        operator = (TextView) itemView.findViewById(R.id.operator);
    }

    /**
     * Passing this, typed as HistoryDetailSkuViewHolder, gives the renderer the concrete holder
     * without a cast.
     */
    @Override
    public final void render(IHistoryDetailRender render) {
        render.onRender(this);
    }
}
