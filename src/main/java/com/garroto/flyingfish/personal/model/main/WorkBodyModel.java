/*
 * Row model holding a nested list of work item renderers, shown in the holder's inner list. It
 * also reports taps on the rush-hour view. On render, it waits for the inner list's next pre-draw
 * pass. It then reuses the adapter already attached, or attaches the FFWorkListAdapter from params
 * index 1. Finally it pushes the stored items into that adapter.
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garroto.flyingfish.personal.adapter.FFWorkListAdapter;
import com.garroto.flyingfish.personal.viewholder.main.WorkBodyViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class WorkBodyModel extends BaseModel {

    private static final long serialVersionUID = -983656622624387325L;

    /**
     * A list owned by this model; setData copies items into it rather than keeping the caller's
     * list.
     */
    private List<IRenderer> mData = new ArrayList<>();

    public WorkBodyModel(Context context, OnClickListener listener, Object... args) {
        super(context, listener, args);
    }

    public void setData(List<IRenderer> data) {
        // A null or empty input is ignored, so the previous items stay; this method cannot clear
        // the list.
        if (data != null && ! data.isEmpty()) {
            mData.clear();
            mData.addAll(data);
        }
    }

    @Override
    public void onRender(final WorkBodyViewHolder holder, final int id) {
        holder.getRushHour().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(v, WorkBodyModel.this, id);
                }
            }
        });
        // The work is deferred to the next pre-draw pass, when the inner list is attached and
        // about to draw.
        holder.getWorkList().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A recycled holder keeps its adapter, so the one from params is attached only the
                // first time.
                FFWorkListAdapter mFFWorkListAdapter = (FFWorkListAdapter) holder.getWorkList().getAdapter();
                if (mFFWorkListAdapter == null) {
                    // Requires params[1] to be an FFWorkListAdapter; otherwise the cast throws.
                    mFFWorkListAdapter = (FFWorkListAdapter) getParams()[1];
                    holder.getWorkList().setAdapter(mFFWorkListAdapter);
                }
                mFFWorkListAdapter.setData(mData);
                // The listener removes itself, so each onRender call pushes data once. Returning
                // false cancels that one draw pass, and the list draws again with the new items.
                holder.getWorkList().getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public int getType() {
        // Type code 4 identifies this row.
        return 4;
    }
}
