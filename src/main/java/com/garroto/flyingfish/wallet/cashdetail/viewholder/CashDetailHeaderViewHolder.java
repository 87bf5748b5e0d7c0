/*
 * Holds the views of a section header in the cash detail list, which are a background frame and a
 * month label found once by id. It passes itself to a renderer's onRender, so the overload for
 * header holders is chosen.
 */
package com.garroto.flyingfish.wallet.cashdetail.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.wallet.cashdetail.model.IRenderer;

/**
 * 提现详情页的HeaderViewHolder
 */
public class CashDetailHeaderViewHolder extends CashDetailBaseHeaderViewHolder {
    private static final long serialVersionUID = -89831882023076199L;

    private FrameLayout background;
    private TextView month;

    public CashDetailHeaderViewHolder(View headerView) {
        super(headerView);
        background = (FrameLayout) headerView.findViewById(R.id.background);
        month = (TextView) headerView.findViewById(R.id.month);
    }

    public FrameLayout getBackground() {
        return background;
    }

    public TextView getMonth() {
        return month;
    }

    @Override
    public void render(IRenderer IRenderer) {
        IRenderer.onRender(this);
    }
}
