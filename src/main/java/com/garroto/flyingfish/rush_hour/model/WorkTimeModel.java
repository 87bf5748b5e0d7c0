/*
 * One overtime slot row, filled by convert from a DemandInfoDTO. onRender draws the time range,
 * reward and remark. Only occupy slots get an enabled, selectable check, whose selected state is
 * restored from the check field on each bind. A tap flips check after a 200 ms delay on the
 * main-looper handler, then reports the model to the listener.
 */
package com.garroto.flyingfish.rush_hour.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.rush_hour.viewholder.WorkTimeViewHolder;

public final class WorkTimeModel extends BaseModel {

    private static final long serialVersionUID = 8667225866022487661L;

    /**
     * Selection state kept on the model, not the view, so it survives holder recycling; it starts
     * false and changes only through setCheck or a tap.
     */
    private boolean check;

    private boolean occupy;
    private String remark;
    private String remarkColorType;
    private String startTime;
    private String endTime;
    private String warehouseCode;
    private String reward;
    private String id;

    public WorkTimeModel(Context context, OnClickListener listener) {
        super(context, listener);
    }

    public final void setCheck(boolean check) {
        this.check = check;
    }

    public final boolean isCheck() {
        return check;
    }

    public final void setOccupy(boolean occupy) {
        this.occupy = occupy;
    }

    public final boolean isOccupy() {
        return occupy;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setRemarkColorType(String colorType) {
        this.remarkColorType = colorType;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public final String getWarehouseCode() {
        return warehouseCode;
    }

    public final void setReward(String reward) {
        this.reward = reward;
    }

    @Override
    public final void click(OnClickListener.Callback clickCb, OnClickListener.Callback confirmCb) {
        clickCb.onClick(this, confirmCb);
    }

    @Override
    public final void onRender(WorkTimeViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.getTime().setText(startTime + "-" + endTime);
        // reward is passed as the format argument of the string resource.
        holder.getReward().setText(getContext().getString(R.string.rush_hour_work_time_reward, reward));

        // Non-occupy slots are disabled and shown unselected even if check is true.
        if (isOccupy()) {
            holder.getWorkTimeCheck().setEnabled(true);
            holder.getCheck().setSelected(check);
            holder.getCheck().setEnabled(true);
            holder.getRemark().setVisibility(View.GONE);
            holder.getTime().setTextColor(ContextCompat.getColor(getContext(), R.color.gray_333333));
            holder.getReward().setTextColor(ContextCompat.getColor(getContext(), R.color.blue_00aaf4));
        } else {
            holder.getWorkTimeCheck().setEnabled(false);
            holder.getCheck().setSelected(false);
            holder.getCheck().setEnabled(false);
            holder.getRemark().setVisibility(View.VISIBLE);
            holder.getTime().setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
            holder.getReward().setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
        }

        // Overrides the remark visibility set just above: an empty color type hides the remark but
        // keeps its space, and any other value shows it whatever occupy is. For example, "FF0000"
        // becomes parseColor("#FF0000"), while an invalid hex value makes parseColor throw
        // IllegalArgumentException.
        if (TextUtils.isEmpty(remarkColorType)) {
            holder.getRemark().setVisibility(View.INVISIBLE);
        } else {
            holder.getRemark().setTextColor(Color.parseColor("#" + remarkColorType));
            holder.getRemark().setText(remark);
            holder.getRemark().setVisibility(View.VISIBLE);
        }

        holder.getWorkTimeCheck().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // The flip runs 200 ms after the tap, so isCheck read straight after the click
                // still returns the old value.
                getHandler().postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        // Only the field changes; the view's selected state follows it on the next
                        // onRender.
                        check = !check;
                        if (getListener() != null) {
                            getListener().onClick(v, WorkTimeModel.this, null);
                        }
                    }
                }, 200L);
            }
        });
    }

    @Override
    public final int getType() {
        // Type 2 makes the adapter cast its holder to WorkTimeViewHolder.
        return 2;
    }
}
