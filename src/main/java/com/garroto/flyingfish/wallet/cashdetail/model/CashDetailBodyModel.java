/*
 * Row model for one cash transaction. It holds display strings and colours from a CashDetailInfo,
 * sorts ascending by innerID, and fills a CashDetailBodyViewHolder when bound. Its type 1 tells
 * the adapter to create a body holder for it.
 */
package com.garroto.flyingfish.wallet.cashdetail.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garroto.flyingfish.mtop.model.cashdetail.CashDetailInfo;
import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailBodyViewHolder;
import com.garroto.flyingfish.wallet.cashspecific.FFCashSpecificActivity;

public final class CashDetailBodyModel extends CashDetailBaseModel<Long> {

    private static final long serialVersionUID = -9019713052233481400L;
    private long         innerID;       // 为排序使用
    private long         id;
    private String       week;
    private String       status;
    /**
     * Used to build the intent and to start the detail screen, so this Activity stays reachable as
     * long as the model is held, including through Sections.reserved.
     */
    private Activity     activity;
    private String       time;
    private String       tagName;
    private String       amount;
    private String       remark;
    private int          statusColor;
    private int          tagColor;
    private boolean      withdrawSuccess;
    private CashDetailInfo.Tag tagType;

    public CashDetailBodyModel(long id, String week, String time, CashDetailInfo.Tag tagType, int tagColor, String tagName, String amount, String remark, String status, int statusColor, Activity activity, boolean withdrawSuccess, long innerID) {
        this.id              = id;
        this.week            = week;
        this.time            = time;
        this.tagType         = tagType;
        this.tagColor        = tagColor;
        this.tagName         = tagName;
        this.amount          = amount;
        this.remark          = remark;
        this.status          = status;
        this.statusColor     = statusColor;
        this.activity        = activity;
        this.withdrawSuccess = withdrawSuccess;
        this.innerID         = innerID;
    }

    @Override
    protected final Long getKey() {
        // Sections gives each body the next value of its counter, so bodies from one run sort in
        // arrival order; two bodies with equal innerID would collapse into one in Section's
        // TreeSet.
        return innerID;
    }

    @Override
    public final void onRender(CashDetailBodyViewHolder holder) {
        // Each field that can be hidden is set in both branches because holders are recycled, and
        // a missing branch would carry the previous row's visibility or text into this one.
        holder.getWeek().setText(week);
        holder.getTime().setText(time);
        // A tag name equal to this literal hides the tag; INVISIBLE keeps the tag's space so the
        // row layout does not shift.
        if ("非法".equals(tagName)) {
            holder.getTag().setVisibility(View.INVISIBLE);
        } else {
            holder.getTag().setVisibility(View.VISIBLE);
            holder.getTag().setBackgroundColor(tagColor);
            holder.getTag().setTitleText(tagName);
        }
        holder.getAmount().setText(amount);
        if (TextUtils.isEmpty(remark)) {
            holder.getRemark().setVisibility(View.INVISIBLE);
        } else {
            holder.getRemark().setVisibility(View.VISIBLE);
            holder.getRemark().setText(remark);
        }
        // Status shows only when the row is not a successful withdrawal and the status text is
        // non-empty; for example, withdrawSuccess true hides it whatever status holds.
        if (!withdrawSuccess && !TextUtils.isEmpty(status)) {
            holder.getStatus().setVisibility(View.VISIBLE);
            holder.getStatus().setTextColor(statusColor);
            holder.getStatus().setText(status);
        } else {
            holder.getStatus().setVisibility(View.INVISIBLE);
        }
        // The listener captures this model's id and activity, so each bind replaces the recycled
        // holder's listener; the detail screen receives id as the long extra "id".
        holder.getRespnse().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final Intent intent = new Intent(activity, FFCashSpecificActivity.class);
                intent.putExtra("id", id);
                activity.startActivity(intent);
            }
        });
        // Only the two withdrawal tags make the row clickable; for other tags the listener stays
        // set, but a disabled view does not dispatch clicks.
        holder.getRespnse().setEnabled(CashDetailInfo.Tag.APP_WITHDRAWAL == tagType || CashDetailInfo.Tag.WEB_WITHDRAWAL == tagType);
    }

    @Override
    public final int getType() {
        return 1;
    }
}
