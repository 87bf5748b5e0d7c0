/*
 * Row model for the avatar header: a name, an image URL, a work status and a span text, filled in
 * through setters and drawn into an AvatarViewHolder. Two optional Boolean flags in the
 * constructor arguments decide whether the status badge and span text are shown at all. When both
 * flags are true the status decides the badge: it is hidden, shows a stopped state, or shows a
 * working state.
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garroto.flyingfish.personal.viewholder.main.AvatarViewHolder;
import com.garroto.flyingfish.queue.IQueue;

public final class AvatarModel extends BaseModel {

    private static final long serialVersionUID = 6517665452422625457L;

    private String name;
    private String avatar;
    private IQueue.Status status;
    private String span;

    public AvatarModel(Context context, OnClickListener listener, Object... args) {
        super(context, listener, args);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStatus(IQueue.Status status) {
        this.status = status;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    @Override
    public void onRender(AvatarViewHolder holder, int id) {
        // An empty or null name hides the name view instead of showing a blank line.
        if (TextUtils.isEmpty(name)) {
            holder.getName().setVisibility(View.GONE);
        } else {
            holder.getName().setText(name);
            holder.getName().setVisibility(View.VISIBLE);
        }
        // Without a URL the image view is left untouched, so a recycled holder keeps whatever
        // image it showed before.
        if (!TextUtils.isEmpty(avatar)) {
            holder.getAvatar().setImageUrl(avatar);
        }
        Object[] args = getParams();
        boolean vTime = false;
        boolean rTime = true;
        // Index 1 and index 2 are read only when present and Boolean; otherwise the defaults false
        // and true apply. For example, args of (adapter, true) give vTime true and rTime true, so
        // the status row shows.
        if (args != null && args.length > 1 && args[1] instanceof Boolean) {
            vTime = (boolean) args[1];
        }
        if (args != null && args.length > 2 && args[2] instanceof Boolean) {
            rTime = (boolean) args[2];
        }
        // Both views are hidden first so a recycled holder never keeps a badge from its previous
        // row.
        holder.getWorkStatus().setVisibility(View.GONE);
        holder.getSpan().setVisibility(View.GONE);
        if (vTime && rTime) {
            setStatus(holder, status);
            holder.getSpan().setText(span);
            holder.getSpan().setVisibility(View.VISIBLE);
        } else {
            holder.getWorkStatus().setVisibility(View.GONE);
            holder.getSpan().setVisibility(View.GONE);
        }
    }

    /**
     * INVALID hides the badge. STOP_WORK shows "收工" and disables the view. Any other status,
     * including null, shows "开工" and enables it.
     */
    private void setStatus(AvatarViewHolder holder, IQueue.Status status) {
        if (IQueue.Status.INVALID == status) {
            holder.getWorkStatus().setVisibility(View.GONE);
        } else {
            boolean flag = IQueue.Status.STOP_WORK != status;
            holder.getWorkStatus().setText(flag ? "开工" : "收工");
            holder.getWorkStatus().setEnabled(flag);
            holder.getWorkStatus().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getType() {
        // Type code 0 marks the avatar row.
        return 0;
    }
}
