/*
 * Binds the amount-entry row: fixed texts, an input filter that keeps the amount a decimal with at
 * most two fractional digits, a clear button and a fill-all button. A text watcher parses each
 * change. It writes the amount, a positive flag and a withdraw-allowed flag into the shared
 * CommonModel, which CashWithDrawInActionModel reads when the withdraw button is tapped. The
 * allowed flag compares against amountAll, parsed once in the constructor, so the maximum is fixed
 * for the life of the instance.
 */
package com.garroto.flyingfish.wallet.withdraw.model;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawViewHolder;

public final class CashWithDrawModel extends BaseModel {
    
    private String        caption;
    private String        amountAllHint;
    private String        amountAll;
    /**
     * Maximum withdrawable amount; 0 when amountAll does not parse.
     */
    private double        amountAllDouble;
    private String        amountAllInAction;
    private String        inTime;
    
    private Context       context;
    
    private static final long serialVersionUID = 758753766041956201L;

    public CashWithDrawModel(
        String caption, String amountAllHint, String amountAll, String amountAllInAction, String inTime, Context context
    ) {
        this.caption = caption;
        this.amountAllHint = amountAllHint;
        this.amountAll = amountAll;
        this.amountAllDouble = parseDoubleSecure(amountAll);
        this.amountAllInAction = amountAllInAction;
        this.inTime = inTime;
        this.context = context;
    }

    @Override
    public final void onRender(final CashWithDrawViewHolder cashWithDrawViewHolder) {
        /* 说明 */
        cashWithDrawViewHolder.getCaption().setText(caption);
        /* 全部提现说明 */
        cashWithDrawViewHolder.getAmountAllHint().setText(amountAllHint);
        // The fill-all button keeps its layout text unless a label is given.
        if(!TextUtils.isEmpty(amountAllInAction)) {
            cashWithDrawViewHolder.getAmountAll().setText(amountAllInAction);
        }
        /* 到账时间 */
        cashWithDrawViewHolder.getWithdrawHint().setText(inTime);
        /* 限制输入格式 */
        cashWithDrawViewHolder.getAmount().setFilters(new InputFilter[] {
            new InputFilter() {
                // Reused across calls to assemble the text that the edit would produce.
                private final StringBuilder sb = new StringBuilder();
                @Override
                public final CharSequence filter(
                    CharSequence source, int start, int end, Spanned dest, int dstart, int dend
                ) {
                    /* 保证小数点之前至少有一个0，小数点之后不能输入多余的小数 */
                    if(
                        ".".equals(source)
                     && (
                        dest.toString().isEmpty()
                     )
                        ) {
                        // A lone dot typed into an empty field becomes "0."; a dot typed into
                        // non-empty text falls through to the checks below.
                        return "0.";
                    }
                    
                    /* 小数点之后只能保留两位，否则不让输入 */
                    if(dest.toString().contains(".")) {
                        // mlength counts the dot plus the digits after it. Example: dest "12.34"
                        // gives index 2 and mlength 3, so any insert after the dot is refused,
                        // while typing before the dot still works.
                        final int index = dest.toString().indexOf(".");
                        final int mlength = dest.toString().substring(index).length();
                        if(index < dstart && mlength == 3) {
                            return "";
                        }
                    }
                    
                    /* 小数点之后超过两位的位置禁止输入小数点 */
                    if(".".equals(source) && dstart + 2 < dest.length()) {
                        return "";
                    }
                    
                    /* 组装之后的字符串 */
                    sb.delete(0, sb.length());
                    sb.append(dest);
                    sb.insert(dstart, source, start, end);
                    final String s = "" + sb;
                    
                    /* 整数部分不能以0开头 */
                    String leadingZero = "0[^.]+\\.*[^.]*";
                    // Matches a leading 0 followed by at least one non-dot character. "05" and
                    // "01.5" are refused; "0", "0." and "0.5" pass.
                    if(s.matches(leadingZero)) {
                        return "";
                    }
                    
                    // null accepts the edit unchanged.
                    return null;
                }
            }
        });
        
        cashWithDrawViewHolder.getAmount().addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                /* 控制删除按钮显示和隐藏 */
                cashWithDrawViewHolder.getClear().setVisibility(
                    ".".equals(String.valueOf(s))
                      ? View.GONE
                      : TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE
                );
                // A text that becomes a lone dot is cleared, which fires the watcher again with
                // empty text; the clear button is hidden for both cases.
                if(".".equals(String.valueOf(s))) {
                    cashWithDrawViewHolder.getAmount().setText("");
                }
            }
            
            @Override                                                                       /* 用于设置支付金额 */
            public final void afterTextChanged(final Editable s) {
                // Empty or unparseable text counts as 0.
                final double amount = parseDoubleSecure(String.valueOf(s));
                final CommonModel model = getCommonModel();
                if(model != null) {
                    // The positive flag is set before canWithDraw reads it back. Example with a
                    // maximum of 100: "50" is allowed, "100" is allowed, and "150" or "0" is not.
                    model.setAmount(amount);
                    /* 金额是否大于0 */
                    model.setAmountAboveZero(Double.compare(amount, 0.) > 0);
                    /* 用于控制是否可以进行提现操作 */
                    model.setCanWithDraw(
                        !model.isAmountAboveZero() || Double.compare(amount, amountAllDouble) > 0 ? false : true
                    );
                }
            }
            
            @Override
            public final void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {
            }
        });
        
        /* 删除按钮 */
        cashWithDrawViewHolder.getClear().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                cashWithDrawViewHolder.getAmount().setText("");
            }
        });
        
        /* 全部提现 */
        cashWithDrawViewHolder.getAmountAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if(!TextUtils.isEmpty(amountAll)) {
                    cashWithDrawViewHolder.getAmount().setText(amountAll);
                }
            }
        });
    }
    
    /**
     * Returns 0 for null, empty or malformed text; Double.parseDouble throws on these and the
     * exception is swallowed.
     */
    private double parseDoubleSecure(final String s) {
        double val = 0.;
        try {
            val = Double.parseDouble(s);
        } catch (Exception e) {
            /* 非法数字按0处理 */
        }
        return val;
    }

    @Override
    public final int getType() {
        // View type 1; CashWithDrawInActionModel returns 2.
        return 1;
    }
}
