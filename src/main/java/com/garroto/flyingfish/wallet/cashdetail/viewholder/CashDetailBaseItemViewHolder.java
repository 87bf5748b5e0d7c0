/*
 * Abstract base for row holders in the cash detail list, joining the sectioning adapter's item
 * holder type with IRenderable so each subclass can pass itself to a renderer.
 */
package com.garroto.flyingfish.wallet.cashdetail.viewholder;

import android.view.View;

import com.garroto.flyingfish.common.sticky.adapter.SectioningAdapter;

import java.io.Serializable;

/**
 * 提现详情页的ItemViewHolder
 */
public abstract class CashDetailBaseItemViewHolder extends SectioningAdapter.ItemViewHolder implements IRenderable, Serializable {
    private static final long serialVersionUID = -8642578559896803145L;

    public CashDetailBaseItemViewHolder(View itemView) {
        super(itemView);
    }
}
