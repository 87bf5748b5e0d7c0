/*
 * Holds the views of one cash detail row and exposes them through getters, so a renderer rather
 * than the holder fills in text and visibility. The constructor looks up each child once by id.
 * render then hands the holder to the renderer's onRender, where overload resolution on the static
 * type CashDetailBodyViewHolder picks the method for body rows.
 */
package com.garroto.flyingfish.wallet.cashdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.tag.RoundedLetterView;
import com.garroto.flyingfish.wallet.cashdetail.model.IRenderer;

/**
 * 提现详情页的ItemViewHolder
 */
public class CashDetailBodyViewHolder extends CashDetailBaseItemViewHolder {
    private static final long serialVersionUID = 6028246639996057490L;

    private TextView week;
    /**
     * The two spacer views are exposed like the text fields, so a renderer can adjust the gaps
     * along with the text beside them.
     */
    private View paddingWeekAndDate;
    private TextView time;
    private RoundedLetterView tag;
    private TextView amount;
    private View paddingAmountAndRemark;
    private TextView remark;
    private TextView status;
    private View respnse;

    public CashDetailBodyViewHolder(View itemView) {
        // The lookups run once per holder, so rebinding a recycled row reuses the same view
        // references. An id that is absent from the layout leaves its field null.
        super(itemView);
        week = (TextView) itemView.findViewById(R.id.week);
        paddingWeekAndDate = itemView.findViewById(R.id.padding_week_date);
        time = (TextView) itemView.findViewById(R.id.time);
        tag = (RoundedLetterView) itemView.findViewById(R.id.tag);
        amount = (TextView) itemView.findViewById(R.id.amount);
        paddingAmountAndRemark = itemView.findViewById(R.id.padding_amount_remark);
        remark = (TextView) itemView.findViewById(R.id.remark);
        status = (TextView) itemView.findViewById(R.id.status);
        respnse = itemView.findViewById(R.id.response);
    }

    public TextView getWeek() {
        return week;
    }

    public View getPaddingWeekAndDate() {
        return paddingWeekAndDate;
    }

    public TextView getTime() {
        return time;
    }

    public RoundedLetterView getTag() {
        return tag;
    }

    public TextView getAmount() {
        return amount;
    }

    public View getPaddingAmountAndRemark() {
        return paddingAmountAndRemark;
    }

    public TextView getRemark() {
        return remark;
    }

    public TextView getStatus() {
        return status;
    }

    public View getRespnse() {
        return respnse;
    }

    @Override
    public void render(IRenderer IRenderer) {
        IRenderer.onRender(this);
    }
}
