/*
 * Models the account row of the withdrawal list. It reports view type 0, so the adapter builds the
 * account holder for it. When it is attached to the shared CommonModel, it publishes its account
 * into that model. When rendered, it writes its caption and account into the holder's views.
 */
package com.garroto.flyingfish.wallet.withdraw.model;

import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawAccountViewHolder;

/**
 * 提现账户信息区域
 *
 */
public final class CashWithDrawAccountModel extends BaseModel
{
    /**
     * SerialVersion UID !!!
     */
    private static final long serialVersionUID = 1545124859826026934L;

    public CashWithDrawAccountModel(String caption, String account)
    {
        this.caption = caption;
        this.account = account;
    }

    @Override
    public final int getType()
    {
        return 0;
    }

    @Override
    public final void setCommonModel(CommonModel commonModel)
    {
        // The model is stored even when null; only a non-null one receives the account string.
        super.setCommonModel(commonModel);
        if (null != commonModel) {
            commonModel.setAlipayAccount(account);
        }

    }

    @Override
    public final void onRender(final CashWithDrawAccountViewHolder holder)
    {
        // 显示账户信息
        holder.getCaption().setText(caption);
        holder.getAccount().setText(account);
    }

    private String caption;
    private String account;
}
