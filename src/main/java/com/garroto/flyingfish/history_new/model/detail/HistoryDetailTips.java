/*
 * Tips row with id 2; its onRender copies the remind and remark strings into the two tips text
 * views.
 */
package com.garroto.flyingfish.history_new.model.detail;

import android.app.Activity;

import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailTipsViewHolder;

public class HistoryDetailTips extends HistoryDetailBaseOrderInfo {
    private static final long serialVersionUID = -455366180954874434L;
    private String remind;
    private String remark;

    public HistoryDetailTips(Activity activity, String remind, String remark, CommonModel commonModel) {
        super(activity, commonModel);
        this.id = 2;
        this.remind = remind;
        this.remark = remark;
    }

    @Override
    public void onRender(HistoryDetailTipsViewHolder viewHolder) {
        viewHolder.remindContent.setText(remind);
        viewHolder.remarkContent.setText(remark);
    }
}
