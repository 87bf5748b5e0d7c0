/*
 * Gives row models a view type for choosing a holder and a callback that draws into that holder.
 */
package com.garroto.flyingfish.wallet.cashspecific.model;

import com.garroto.flyingfish.wallet.cashspecific.viewholder.CashSpecificViewHolder;

public interface IRenderer {
    int getType();

    void onRender(CashSpecificViewHolder holder);
}
