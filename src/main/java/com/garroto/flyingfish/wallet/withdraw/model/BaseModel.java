/*
 * Gives IRenderer no-op defaults so each withdrawal row model overrides only the hooks it needs,
 * usually the onRender or onUpdate overload for its own holder class. Java picks among these
 * overloads by the static type of the holder argument. A holder that calls onRender(this)
 * therefore reaches the matching method, and unrelated holders fall through to the empty defaults.
 * Being Serializable lets an array of these rows travel in a Bundle, which is how the fragment
 * reads "data". The static convert builds the standard three-row page.
 */
package com.garroto.flyingfish.wallet.withdraw.model;

import android.content.Context;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.wallet.withdraw.strategy.IStrategy;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawAccountViewHolder;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawInActionViewHolder;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现页抽象 model 类
 *
 */
public abstract class BaseModel implements IRenderer, Serializable
{

    /**
     * SerialVersion UID !!!
     */
    private static final long serialVersionUID = 804797971311070666L;


    /**
     * Empty by default; the fragment calls it on every received row in onDestroy.
     */
    @Override
    public void recycle()
    {

    }

    @Override
    public void setCommonModel(CommonModel commonModel)
    {
        this.commonModel = commonModel;
    }

    @Override
    public CommonModel getCommonModel()
    {
        return this.commonModel;
    }

    /**
     * Set by the fragment's update and shared by all rows of one update.
     */
    private CommonModel commonModel;

    @Override
    public void onFeach(Object... objArray)
    {

    }

    @Override
    public void onUpdate(final CashWithDrawAccountViewHolder holder,
                         final IStrategy strategy,
                         final Object... objArray)
    {

    }

    @Override
    public void onUpdate(final CashWithDrawViewHolder holder,
                         final IStrategy strategy,
                         final Object... objArray)
    {

    }

    @Override
    public void onUpdate(final CashWithDrawInActionViewHolder holder,
                         final IStrategy strategy,
                         final Object... objArray)
    {

    }

    @Override
    public void onRender(final CashWithDrawAccountViewHolder holder)
    {

    }

    @Override
    public void onRender(final CashWithDrawViewHolder holder)
    {

    }

    @Override
    public void onRender(final CashWithDrawInActionViewHolder holder)
    {

    }


    /**
     * Builds the rows in a fixed order: account row, then cash amount row, then in-action row. The
     * result always has three entries. strCashAmount is used twice: formatted into the "all
     * amount" hint resource and passed raw. strCashInTime is formatted into its own resource,
     * which is why a Context is required.
     */
    public static IRenderer[] convert(Context context,
                                      String strAlipayAccount,
                                      String strCashAmount,
                                      String strCashInTime,
                                      String strInAction,
                                      String description)
    {
        List<IRenderer> list = new ArrayList<IRenderer>();

        list.add(new CashWithDrawAccountModel("提现到支付宝账户", strAlipayAccount));
        list.add(
                new CashWithDrawModel(
                        "提现现金",
                        context.getString(R.string.cash_amount_all_hint, strCashAmount),
                        strCashAmount,
                        "全部提现",
                        context.getString(R.string.cash_in_time, strCashInTime),
                        context));
        list.add(new CashWithDrawInActionModel(strInAction, description));
        // Passing an empty array lets toArray allocate a new IRenderer array of the exact size,
        // here 3.
        return list.toArray(new IRenderer[] {});
    }
}
