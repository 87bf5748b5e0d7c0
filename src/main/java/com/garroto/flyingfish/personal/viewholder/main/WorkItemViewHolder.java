/*
 * Binds one work-item row of a main-screen list. The constructor looks up the span text, the
 * action-response view and the action text once, and the renderer later fills them through the
 * getters.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class WorkItemViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -8490650021590402005L;
    private TextView span;
    private View actionResponse;
    private TextView action;

    public WorkItemViewHolder(View itemView) {
        super(itemView);
        span = (TextView) itemView.findViewById(R.id.span);
        actionResponse = itemView.findViewById(R.id.action_response);
        action = (TextView) itemView.findViewById(R.id.action);
    }

    public TextView getSpan() {
        return span;
    }

    public View getActionResponse() {
        return actionResponse;
    }

    public TextView getAction() {
        return action;
    }

    @Override
    public void render(IRenderer renderer, int row) {
        // The holder passes itself and its row index to the renderer, so the renderer, not the
        // holder, decides what goes into these views.
        renderer.onRender(this, row);
    }
}
