/*
 * Abstract base for section header holders in the cash detail list, joining the sectioning
 * adapter's header holder type with IRenderable so each subclass can hand itself to a renderer.
 */
package com.garroto.flyingfish.wallet.cashdetail.viewholder;

import android.view.View;

import com.garroto.flyingfish.common.sticky.adapter.SectioningAdapter;

import java.io.Serializable;

/**
 * 提现详情页的HeaderViewHolder
 */
public abstract class CashDetailBaseHeaderViewHolder extends SectioningAdapter.HeaderViewHolder implements IRenderable, Serializable {
    private static final long serialVersionUID = -8998832063049963081L;

    public CashDetailBaseHeaderViewHolder(View headerView) {
        super(headerView);
    }
}
