/*
 * Common base for the detail-screen view holders: it wraps an item view for the RecyclerView and
 * keeps the owning activity, leaving render to each concrete subclass.
 */
package com.garroto.flyingfish.history_new.viewholder.detail;

import android.view.View;

import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import lombok.Getter;

import static lombok.AccessLevel.PRIVATE;

public abstract class HistoryDetailBaseViewHolder extends RecyclerView.ViewHolder implements IHistoryDetailRenderable {

    /**
     * Both the field and its Lombok getter are private, so subclasses cannot reach the activity
     * through this class.
     */
    @Getter(PRIVATE)
    private FFBaseActivity activity;

    public HistoryDetailBaseViewHolder(View itemView, FFBaseActivity ffBaseActivity) {
        super(itemView);
        this.activity = ffBaseActivity;
    }

}
