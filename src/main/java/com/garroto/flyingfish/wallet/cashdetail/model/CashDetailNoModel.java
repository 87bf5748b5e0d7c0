/*
 * End-of-list marker row of type 2 that writes its text into the no-more holder.
 */
package com.garroto.flyingfish.wallet.cashdetail.model;

import android.app.Activity;

import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailNoMoreViewHolder;

public final class CashDetailNoModel extends CashDetailBaseModel<Long> {

    private static final long serialVersionUID = 2606053831612926938L;
    private String   noMore;
    private Activity activity;

    public CashDetailNoModel(Activity activity, String noMore) {
        this.activity = activity;
        this.noMore   = noMore;
    }

    @Override
    protected final Long getKey() {
        // Long.MAX_VALUE sorts after every body's innerID in ascending order, so the marker is
        // always the last row of its section.
        return Long.MAX_VALUE;
    }

    @Override
    public final void onRender(CashDetailNoMoreViewHolder holder) {
        holder.getNoMore().setText(noMore);
    }

    @Override
    public final int getType() {
        return 2;
    }
}
