/*
 * Holder for the logo row of the binding-success list. It caches the hint text view once at
 * construction and passes itself to the renderer, which sets the hint through getHint.
 */
package com.garroto.flyingfish.personal.viewholder.success;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.success.IRenderer;

public class LogoViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -5892522028198987035L;
    private TextView hint;

    public LogoViewHolder(View itemView) {
        super(itemView);
        hint = (TextView) itemView.findViewById(R.id.hint);
    }

    public TextView getHint() {
        return hint;
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }

}
