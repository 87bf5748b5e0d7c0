/*
 * Contract for changing the style of the three withdraw row types, with one overload per concrete
 * view holder class. Java chooses the overload at compile time from the holder's declared type,
 * not its runtime type. The variadic extras carry further arguments whose meaning the caller and
 * the strategy must agree on.
 */
package com.garroto.flyingfish.wallet.withdraw.strategy;

import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawAccountViewHolder;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawInActionViewHolder;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawViewHolder;

public interface IStrategy {
    /**
     * accountViewHolder
     *
     * @param accountViewHolder {@link com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawAccountViewHolder}
     */
    void onUpdate(CashWithDrawAccountViewHolder accountViewHolder, Object... extras);
    /**
     * inActionViewHolder
     * @param inActionViewHolder {@link com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawInActionViewHolder}
     */
    void onUpdate(CashWithDrawInActionViewHolder inActionViewHolder,Object... extras);

    /**
     * viewHolder
     * @param viewHolder {@link com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawViewHolder}
     */
    void onUpdate(CashWithDrawViewHolder viewHolder ,Object... extras);


}
