/*
 * Base class for the withdraw screen's RecyclerView rows, with a static factory and empty
 * IRenderable hooks that subclasses override. fetch and update do nothing here, so only rows that
 * override them pass control to an IRenderer. render is left abstract, and each row calls back
 * into the renderer with its own concrete type.
 */
package com.garroto.flyingfish.wallet.withdraw.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.wallet.withdraw.model.IRenderer;
import com.garroto.flyingfish.wallet.withdraw.strategy.IStrategy;

import java.io.Serializable;

/**
 * viewHolder基类
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable, Serializable {

    private static final long serialVersionUID = 4604745224242151413L;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Maps viewType 0 to the account row, 1 to the amount row and 2 to the in-action row, which
     * alone also receives the context, activity and callback. Any other value returns null. Each
     * layout is inflated with attachToRoot false, so the RecyclerView attaches the view itself.
     */
    public static BaseViewHolder getViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType, Context context, Activity activity, FFBaseFragment.ICallback callback) {
        BaseViewHolder itemViewHolder = null;
        switch (viewType) {
            case 0:
                itemViewHolder = new CashWithDrawAccountViewHolder(layoutInflater.inflate(R.layout.layout_cash_withdraw_account, parent, false));
                break;
            case 1:
                itemViewHolder = new CashWithDrawViewHolder(layoutInflater.inflate(R.layout.layout_cash_withdraw, parent, false));
                break;
            case 2:
                itemViewHolder = new CashWithDrawInActionViewHolder(layoutInflater.inflate(R.layout.layout_cash_withdraw_in_acition, parent, false), context, activity, callback);
                break;
        }
        return itemViewHolder;
    }

    @Override
    public void fetch(IRenderer renderer) {

    }

    @Override
    public void update(IRenderer renderer, IStrategy iStrategy, Object... extras) {

    }
}
