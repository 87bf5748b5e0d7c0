/*
 * Row holder for the binding step. It looks up three child views once and passes itself to a
 * change-screen IRenderer, which fills them.
 */
package com.garroto.flyingfish.personal.viewholder.change;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.change.IRenderer;

public class BindingViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -8445183666177848039L;

    private View binding;
    private TextView bindingText;
    private View bindingExtra;

    public BindingViewHolder(View itemView) {
        super(itemView);

        // Looked up once per holder, not once per bind. findViewById returns null if the inflated
        // layout lacks an id.
        this.binding = itemView.findViewById(R.id.binding);
        this.bindingText = (TextView) itemView.findViewById(R.id.binding_text);
        this.bindingExtra = itemView.findViewById(R.id.binding_extra);
    }

    public View getBinding() {
        return binding;
    }

    public TextView getBindingText() {
        return bindingText;
    }

    public View getBindingExtra() {
        return bindingExtra;
    }

    /**
     * Passing this picks the IRenderer.onRender overload for BindingViewHolder, so the renderer
     * gets the typed views.
     */
    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }

}
