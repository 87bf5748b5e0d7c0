/*
 * Row model with two buttons, one to queue and one to dequeue. Each button has its own enabled
 * flag, and both buttons share one listener. On render, each flag enables or disables its button
 * together with that button's icon and label. A tap tags the tapped view with a Target so the
 * shared listener can tell the two buttons apart. queueEnabled and dequeueEnabled change a flag,
 * then ask the adapter held at params index 0 to redraw the row so onRender applies it.
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;
import android.view.View;

import com.garroto.flyingfish.personal.adapter.FFPersonalPageAdapter;
import com.garroto.flyingfish.personal.viewholder.main.QueueViewHolder;

public final class QueueModel extends BaseModel {

    private static final long serialVersionUID = 6937871934891148408L;

    /**
     * Set as the view tag before the callback, so the listener reads which button fired from
     * view.getTag().
     */
    public enum Target {
        QUEUE, DEQUEUE
    }

    /**
     * Both flags default to false, so both buttons start disabled until set.
     */
    private boolean queueEnabled;
    private boolean deqeueEnabled;

    public QueueModel(Context context, OnClickListener listener, Object... args) {
        super(context, listener, args);
    }

    public void setQueueEnabled(boolean queueEnabled) {
        this.queueEnabled = queueEnabled;
    }

    public void setDeqeueEnabled(boolean deqeueEnabled) {
        this.deqeueEnabled = deqeueEnabled;
    }

    @Override
    public void onRender(QueueViewHolder holder, final int id) {
        enableDequeue(holder, deqeueEnabled);
        enableQueue(holder, queueEnabled);
        holder.getDequeue().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // The tag is set only when a listener exists, right before it is called, so
                    // the listener always sees the current button.
                    v.setTag(Target.DEQUEUE);
                    getListener().onClick(v, QueueModel.this, id);
                }
            }
        });
        holder.getQueue().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    v.setTag(Target.QUEUE);
                    getListener().onClick(v, QueueModel.this, id);
                }
            }
        });
    }

    /**
     * The container, icon and text are switched together so their enabled-state styling stays in
     * step.
     */
    private void enableDequeue(QueueViewHolder holder, boolean enabled) {
        holder.getDequeue().setEnabled(enabled);
        holder.getImgDequeue().setEnabled(enabled);
        holder.getTxtDequeue().setEnabled(enabled);
    }

    private void enableQueue(QueueViewHolder holder, boolean enabled) {
        holder.getQueue().setEnabled(enabled);
        holder.getImgQueue().setEnabled(enabled);
        holder.getTxtQueue().setEnabled(enabled);
    }

    /**
     * Requires params[0] to be an FFPersonalPageAdapter; otherwise the cast throws. pos should be
     * this row's adapter position so the right item is rebound.
     */
    public void dequeueEnabled(boolean enabled, int pos) {
        deqeueEnabled = enabled;
        ((FFPersonalPageAdapter) getParams()[0]).notifyItemChanged(pos);
    }

    /**
     * Same as dequeueEnabled, for the queue button.
     */
    public void queueEnabled(boolean enabled, int pos) {
        queueEnabled = enabled;
        ((FFPersonalPageAdapter) getParams()[0]).notifyItemChanged(pos);
    }

    @Override
    public int getType() {
        // Type code 2 identifies this row.
        return 2;
    }
}
