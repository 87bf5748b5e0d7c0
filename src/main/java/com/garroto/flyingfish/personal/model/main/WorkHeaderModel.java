/*
 * Row model for the work section header. It shows the text given through setWork and forwards taps
 * on the row to the shared listener, with this model and the bound position.
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;
import android.view.View;

import com.garroto.flyingfish.personal.viewholder.main.WorkHeaderViewHolder;

public final class WorkHeaderModel extends BaseModel {

    private static final long serialVersionUID = -3397897332864470957L;

    private String work;

    public WorkHeaderModel(Context context, OnClickListener listener, Object... args) {
        super(context, listener, args);
    }

    public void setWork(String work) {
        this.work = work;
    }

    @Override
    public void onRender(WorkHeaderViewHolder holder, final int id) {
        // A null work string is passed to setText as is, so the header shows no text until setWork
        // is called.
        holder.getWork().setText(work);
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(v, WorkHeaderModel.this, id);
                }
            }
        });
    }

    @Override
    public int getType() {
        // Type code 3 identifies this row.
        return 3;
    }
}
