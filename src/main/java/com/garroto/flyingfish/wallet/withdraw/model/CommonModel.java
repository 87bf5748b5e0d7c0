/*
 * Holds the withdraw state shared by the row models: the account, the entered amount, a
 * positive-amount flag and a withdraw-allowed flag, plus the list adapter. The amount watcher
 * writes these, and the button row reads them on render and on click. Setting the positive flag
 * asks the adapter to redraw item 2, so the row that depends on it can refresh.
 */
package com.garroto.flyingfish.wallet.withdraw.model;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public class CommonModel implements Serializable {
    private static final long serialVersionUID = 850468867033484130L;
    
    /**
     * 用于存放和提现有关的数据
     * isAmountAboveZero    提现金额是否大于0
     * alipayAccount        提现帐号
     * amount               提现金额
     * adapter              可用于存放提现页面的Adapter
     * canWithDraw              是否可以提现
     */
    
    private final RecyclerView.Adapter adapter; 
    
    /**
     * Read by CashWithDrawInActionModel.onRender to enable the withdraw button.
     */
    private boolean amountAboveZero;
    
    private String alipayAccount;
    private double amount;
    private boolean canWithDraw;

    public CommonModel(final RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
    
    /* getter */
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
    
    public String getAlipayAccount() {
        return alipayAccount;
    }
    
    /* setter */
    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }
    
    public double getAmount() {
        return amount;
    }
    
    public void setAmount(double amount) {
        this.amount = amount;
    }
    
    public boolean isAmountAboveZero() {
        return amountAboveZero;
    }
    
    public void setAmountAboveZero(boolean amountAboveZero) {
        this.amountAboveZero = amountAboveZero;
        // Notifies on every set, even when the value is unchanged; with a null adapter only the
        // field changes.
        if(adapter != null) {
            adapter.notifyItemChanged(2);
        }
    }

    public boolean isCanWithDraw() {
        return canWithDraw;
    }

    /**
     * Returns the same field as isCanWithDraw; CashWithDrawInActionModel uses this name.
     */
    public boolean canWithDraw() {
        return canWithDraw;
    }

    public void setCanWithDraw(boolean canWithDraw) {
        this.canWithDraw = canWithDraw;
    }
}
