/*
 * Work time row holder that caches its check image, check area, time, remark and reward views at
 * construction; render passes the holder to an IRenderer, which reads these views through the
 * getters and fills them.
 */
package com.garroto.flyingfish.rush_hour.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.rush_hour.model.IRenderer;

public class WorkTimeViewHolder extends BaseItemViewHolder {

    private static final long serialVersionUID = 4723848428504021204L;

    private ImageView check;
    private View workTimeCheck;
    private TextView time;
    private TextView remark;
    private TextView reward;

    public WorkTimeViewHolder(View itemView) {
        super(itemView);

        // Lookups run once per holder, so rebinding a recycled row reuses these references instead
        // of searching the view tree again.
        workTimeCheck = itemView.findViewById(R.id.work_time_check);
        check = (ImageView) itemView.findViewById(R.id.check);
        time = (TextView) itemView.findViewById(R.id.time);
        remark = (TextView) itemView.findViewById(R.id.remark);
        reward = (TextView) itemView.findViewById(R.id.reward);
    }

    public View getWorkTimeCheck() {
        return workTimeCheck;
    }

    public ImageView getCheck() {
        return check;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getRemark() {
        return remark;
    }

    public TextView getReward() {
        return reward;
    }

    @Override
    public void render(final IRenderer renderer) {
        renderer.onRender(this);
    }
}
