/*
 * Contract between row models and the adapter: one render overload per holder type, plus getType,
 * which the adapter switches on to pick the holder a model is bound to.
 */
package com.garroto.flyingfish.wallet.cashdetail.model;

import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailBodyViewHolder;
import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailHeaderViewHolder;
import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailNoMoreViewHolder;

public interface IRenderer {

    void onRender(CashDetailHeaderViewHolder holder);
    void onRender(CashDetailBodyViewHolder   holder);
    void onRender(CashDetailNoMoreViewHolder holder);
    int  getType();
}
