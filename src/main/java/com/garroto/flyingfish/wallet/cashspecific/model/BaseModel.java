/*
 * Turns one CashSpecificInfo into the rows of a withdrawal detail screen, each a CashSpecificModel
 * with a label and a value. The rows come in a fixed order: serial number, type, income or
 * expense, receiving account, withdrawal time and status. Only the status value is styled.
 */
package com.garroto.flyingfish.wallet.cashspecific.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.mtop.model.cashspecific.CashSpecificInfo;
import com.garroto.flyingfish.wallet.cashspecific.viewholder.CashSpecificViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel implements IRenderer, Serializable {

    private static final long serialVersionUID = -1340918216778890740L;

    /**
     * info must be non-null because every getter is called without a check. context is used only
     * to format the amount through a string resource.
     */
    public static IRenderer[] convert(Context context, CashSpecificInfo info) {
        List<IRenderer> models = new ArrayList<>();
        // 流水号
        models.add(new CashSpecificModel("流水号: ", info.getCapitalNo()));

        // 类型
        models.add(new CashSpecificModel("类型: ", info.getTypeName()));

        // 收支
        models.add(new CashSpecificModel("收支: ", context.getString(R.string.cash_withdraw_specific_income_and_expense, info.getAmount())));

        // 转入账户
        models.add(new CashSpecificModel("转入账户: ", info.getAlipayAccount()));

        // 提现时间
        models.add(new CashSpecificModel("提现时间: ", info.getDateTime()));

        // 状态
        final String finishDateTime = info.getFinishDateTime();
        // The status value is the finish time, a space, then the status name, and only the name is
        // coloured. With finish time "T" and status "S" the text is "T S" and the span covers
        // index 2 to 3. With no finish time it is "S" and the span starts at 0.
        boolean isEmpty = TextUtils.isEmpty(finishDateTime);
        SpannableStringBuilder value = new SpannableStringBuilder(isEmpty ? "" : finishDateTime);
        if (!isEmpty) {
            value.append(" ");
        }
        int start = value.length();
        value.append(info.getAppStatusName());
        // INCLUSIVE_EXCLUSIVE makes text inserted at the span start take the colour, while text
        // appended at the end stays uncoloured.
        value.setSpan(new ForegroundColorSpan(info.getAppStatusRemarkColor()), start, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        models.add(new CashSpecificModel("状态: ", value));

        // Passing a zero-length array lets toArray allocate one of the right size, here six rows.
        return models.toArray(new IRenderer[0]);
    }

    /**
     * A do-nothing default, so subclasses override it only when they draw something.
     */
    @Override
    public void onRender(CashSpecificViewHolder cashSpecificViewHolder) {
    }
}
