/*
 * Holds the single text view of the list's closing row. It passes itself to a renderer's onRender,
 * whose overload for this holder type decides what the row shows.
 */
package com.garroto.flyingfish.wallet.cashdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.wallet.cashdetail.model.IRenderer;

public class CashDetailNoMoreViewHolder extends CashDetailBaseItemViewHolder {
    private static final long serialVersionUID = 5059884905131235370L;

    private TextView noMore;

    public CashDetailNoMoreViewHolder(View itemView) {
        super(itemView);
        noMore = (TextView) itemView.findViewById(R.id.no_more);
    }

    public TextView getNoMore() {
        return noMore;
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
