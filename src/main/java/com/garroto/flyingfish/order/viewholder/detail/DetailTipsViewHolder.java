/*
 * Holds a tips row of the order detail list, made of three text views: tips, explanation and memo.
 * The constructor finds them once, and render passes the holder to an IDetailRender that fills
 * them.
 */
package com.garroto.flyingfish.order.viewholder.detail;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.order.model.detail.IDetailRender;

public final class DetailTipsViewHolder extends DetailBaseViewHolder {

    public TextView tips;

    public TextView explanation;

    public TextView memo;

    public DetailTipsViewHolder(View itemView, FFBaseActivity activity) {
        super(itemView, activity);

        // The views are found by id within itemView only. An absent id gives null, and a
        // non-TextView gives a ClassCastException here.
        this.tips = (TextView) itemView.findViewById(R.id.tips);
        this.explanation = (TextView) itemView.findViewById(R.id.explanation);
        this.memo = (TextView) itemView.findViewById(R.id.memo);
    }

    @Override
    public final void render(IDetailRender render) {
        render.onRender(this);
    }

    private TextView getTips() {
        return this.tips;
    }

    private void setTips(TextView tips) {
        this.tips = tips;
    }

    private TextView getExplanation() {
        return this.explanation;
    }

    private void setExplanation(TextView explanation) {
        this.explanation = explanation;
    }

    private TextView getMemo() {
        return this.memo;
    }

    private void setMemo(TextView memo) {
        this.memo = memo;
    }

}
