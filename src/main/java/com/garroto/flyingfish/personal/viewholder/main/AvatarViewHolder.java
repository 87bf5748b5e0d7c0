/*
 * Holder for view type 0 on the personal page. It caches the name, an avatar image view, a
 * work-status text and a span text, and passes itself with the position to the renderer, which
 * fills them.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class AvatarViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -1771306421687708435L;

    private TextView name;
    /**
     * TUrlImageView from the Taobao UI kit. The cast fails if the layout uses another view type
     * for this id.
     */
    private TUrlImageView avatar;
    private TextView workStatus;

    private TextView span;

    public AvatarViewHolder(final View itemView) {
        super(itemView);

        this.name = (TextView) itemView.findViewById(R.id.name);
        this.avatar = (TUrlImageView) itemView.findViewById(R.id.avatar);
        this.workStatus = (TextView) itemView.findViewById(R.id.work_status);
        this.span = (TextView) itemView.findViewById(R.id.span);
    }

    public TextView getName() {
        return name;
    }

    public TUrlImageView getAvatar() {
        return avatar;
    }

    public TextView getWorkStatus() {
        return workStatus;
    }

    public TextView getSpan() {
        return span;
    }

    @Override
    public void render(final IRenderer renderer, final int pos) {
        renderer.onRender(this, pos);
    }

}
