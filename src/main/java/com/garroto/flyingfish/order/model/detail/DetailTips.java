/*
 * Holds up to three optional texts for the tips row, id 4, and shows each one only when it is
 * non-empty. The setters change the stored text, which reaches the views only at the next
 * onRender.
 */
package com.garroto.flyingfish.order.model.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.garroto.flyingfish.order.viewholder.detail.DetailTipsViewHolder;

public class DetailTips extends DetailBaseOrderInfo {

    private static final long serialVersionUID = 7789774945711410258L;
    private String tips;
    private String explanation;
    private String memo;

    public DetailTips(Activity activity, String tips, String explanation, String memo) {
        super(activity);
        this.id = 4;
        this.tips = tips;
        this.explanation = explanation;
        this.memo = memo;
    }

    @Override
    public void onRender(DetailTipsViewHolder tipsViewHolder) {
        if (TextUtils.isEmpty(tips)) {
            tipsViewHolder.tips.setVisibility(View.GONE);
        } else {
            tipsViewHolder.tips.setVisibility(View.VISIBLE);
            tipsViewHolder.tips.setText(tips);
        }
        if (TextUtils.isEmpty(explanation)) {
            tipsViewHolder.explanation.setVisibility(View.GONE);
        } else {
            tipsViewHolder.explanation.setVisibility(View.VISIBLE);
            tipsViewHolder.explanation.setText(explanation);
        }
        if (TextUtils.isEmpty(memo)) {
            tipsViewHolder.memo.setVisibility(View.GONE);
        } else {
            tipsViewHolder.memo.setVisibility(View.VISIBLE);
            tipsViewHolder.memo.setText(memo);
        }
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
