/*
 * Binds one time-slot row of the work-time list and lets the user tick or untick it. setDataView
 * takes the bound DemandInfoDTOModel and shows its start-end range, price and remark. It enables
 * the row and shows a check state only when the slot is occupied; otherwise it greys the row out
 * and disables it. A click on the row or on its check area flips the model's check flag and
 * reports the change through the OnCheckAllListener saved by the last setDataView call.
 */
package com.garroto.flyingfish.time.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.time.listener.OnCheckAllListener;
import com.garroto.flyingfish.time.model.BaseTimeModel;
import com.garroto.flyingfish.time.model.DemandInfoDTOModel;

public final class GetWorkTimeContentViewHolder extends GetWorkTimeViewHolder implements View.OnClickListener {
    /**
     * onClick writes the check flag straight into this model, so the choice stays with the data
     * when the holder is recycled and bound again.
     */
    public DemandInfoDTOModel mModel;
    public TextView time;
    public TextView remain;
    public TextView money;
    public ImageView imageView;
    public RelativeLayout rlImageView;
    public RelativeLayout contentRL;
    private Context mContext;
    private OnCheckAllListener checkAllListener;

    public GetWorkTimeContentViewHolder(View itemView, Context context) {
        super(itemView);
        time = (TextView) itemView.findViewById(R.id.item_get_work_time_time);
        remain = (TextView) itemView.findViewById(R.id.item_get_work_time_remain);
        money = (TextView) itemView.findViewById(R.id.item_get_work_time_money);
        imageView = (ImageView) itemView.findViewById(R.id.item_get_work_time_check);
        rlImageView = (RelativeLayout) itemView.findViewById(R.id.item_get_work_time_check_rl);
        contentRL = (RelativeLayout) itemView.findViewById(R.id.item_get_work_time_content_rl);
        mContext = context;
        rlImageView.setOnClickListener(this);
        contentRL.setOnClickListener(this);
    }

    @Override
    public final void setDataView(BaseTimeModel model,
                                  OnCheckAllListener listener) {
        // The adapter must pass a DemandInfoDTOModel here; any other BaseTimeModel subtype throws
        // ClassCastException.
        mModel = (DemandInfoDTOModel) model;
        time.setText(mModel.getStart() + "-" + mModel.getEnd());
        money.setText(mModel.getPrice() + "元");
        // Only an occupied slot is clickable: the disabled layouts in the else branch do not
        // deliver clicks, so onClick never runs for them.
        if (mModel.isOccupy()) {
            imageView.setEnabled(true);
            rlImageView.setEnabled(true);
            contentRL.setEnabled(true);
            if (mModel.isCheck()) {
                imageView.setImageResource(R.drawable.icon_get_work_time_check);
            } else {
                imageView.setImageResource(R.drawable.icon_get_work_time_uncheck);
            }
            time.setTextColor(mContext.getResources().getColor(R.color.second_black));
            money.setTextColor(mContext.getResources().getColor(R.color.blue_text));
            // Called after the normal colours are set, so when there is no remark the reset inside
            // setTextColor gives the same colours.
            setTextColor();
        } else {
            // Called before the grey colours are applied, because with no remark setTextColor
            // resets time and money to their normal colours, and the two lines below must override
            // that.
            setTextColor();
            imageView.setEnabled(false);
            rlImageView.setEnabled(false);
            contentRL.setEnabled(false);
            imageView.setImageResource(R.drawable.icon_get_work_time_can_not_check);
            time.setTextColor(mContext.getResources().getColor(R.color.fourth_black));
            money.setTextColor(mContext.getResources().getColor(R.color.fourth_black));
        }
        // onClick calls this listener, so a click needs an earlier bind.
        checkAllListener = listener;
    }

    private void setTextColor() {
        // A non-empty remark is shown in the remain view; an empty or null remark hides it
        // completely (GONE).
        if (!TextUtils.isEmpty(mModel.getRemark())) {
            remain.setVisibility(View.VISIBLE);
            remain.setText(mModel.getRemark());
            if (!TextUtils.isEmpty(mModel.getRemarkColorType())) {
                // The colour type is a hex string without '#', e.g. "FF6600" becomes "#FF6600"; a
                // value Color.parseColor cannot read throws IllegalArgumentException.
                remain.setTextColor(Color.parseColor("#" + mModel.getRemarkColorType()));
            } else {
                remain.setTextColor(mContext.getResources().getColor(R.color.second_black));
            }
        } else {
            time.setTextColor(mContext.getResources().getColor(R.color.second_black));
            money.setTextColor(mContext.getResources().getColor(R.color.blue_text));
            remain.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_get_work_time_content_rl:
            case R.id.item_get_work_time_check_rl:
                // The icon, the model flag and the listener call change together, so the listener
                // always sees the new state.
                if (mModel.isCheck()) {
                    imageView.setImageResource(R.drawable.icon_get_work_time_uncheck);
                    mModel.setCheck(false);
                    checkAllListener.onUnCheckListener();
                } else {
                    imageView.setImageResource(R.drawable.icon_get_work_time_check);
                    mModel.setCheck(true);
                    checkAllListener.onCheckListener();
                }
                break;
            default:
                break;
        }
    }
}
