/*
 * Contract for a withdraw-list row model. Each holder type has one onRender and one onUpdate
 * overload, so each model implements the pair for its own holder. The contract also carries a
 * shared CommonModel, a view type number, a recycle hook and onFeach for positional dependencies.
 * onUpdate hands over a strategy that applies its edits to the holder using the extra arguments.
 */
package com.garroto.flyingfish.wallet.withdraw.model;

import com.garroto.flyingfish.wallet.withdraw.strategy.IStrategy;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawAccountViewHolder;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawInActionViewHolder;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawViewHolder;

public interface IRenderer {

    public void onRender(CashWithDrawViewHolder holder);

    public void onRender(CashWithDrawAccountViewHolder holder);
    
    public void onRender(CashWithDrawInActionViewHolder holder);

    public void onUpdate(CashWithDrawViewHolder holder, IStrategy strategy, Object... objects);

    public void onUpdate(CashWithDrawAccountViewHolder holder, IStrategy strategy, Object... objects);
    
    public void onUpdate(CashWithDrawInActionViewHolder holder, IStrategy strategy, Object... objects);

    /**
     * 回收资源
     */
    public void recycle();

    public CommonModel getCommonModel();
    
    public void setCommonModel(CommonModel commonModel);
    
    /**
     * CashWithDrawModel returns 1 and CashWithDrawInActionModel returns 2.
     */
    public int getType();
    
    /**
     * Arguments are read by position; CashWithDrawInActionModel expects five, in a fixed order.
     */
    public void onFeach(Object... objects);
}
