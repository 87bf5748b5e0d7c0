/*
 * Supplies empty bodies for all three IStrategy overloads, so a concrete strategy overrides only
 * the view holder types it restyles and does nothing for the rest. It is Serializable, so strategy
 * instances can be written with Java serialization.
 */
package com.garroto.flyingfish.wallet.withdraw.strategy;

import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawAccountViewHolder;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawInActionViewHolder;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawViewHolder;

import java.io.Serializable;

public abstract class BaseStrategy implements IStrategy, Serializable {

    private static final long serialVersionUID = 7811729055842102201L;

    @Override
    public void onUpdate(CashWithDrawAccountViewHolder viewHolder, Object... extras) {

    }

    @Override
    public void onUpdate(CashWithDrawInActionViewHolder viewHolder, Object... extras) {

    }

    @Override
    public void onUpdate(CashWithDrawViewHolder viewHolder, Object... extras) {

    }
}
