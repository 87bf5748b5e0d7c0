/*
 * Row holder for the check-code step. It caches a caption, the code input and a clear icon at
 * construction, then passes itself to a change-screen IRenderer to be filled.
 */
package com.garroto.flyingfish.personal.viewholder.change;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.change.IRenderer;

public class CheckCodeViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -4878024491280007726L;

    private TextView caption;
    private EditText checkCode;
    private ImageView checkCodeClear;

    public CheckCodeViewHolder(View itemView) {
        super(itemView);

        // The casts assume the layout's views have these types. A mismatch throws
        // ClassCastException when the holder is created.
        this.caption = (TextView) itemView.findViewById(R.id.caption);
        this.checkCode = (EditText) itemView.findViewById(R.id.check_code);
        this.checkCodeClear = (ImageView) itemView.findViewById(R.id.check_code_clear);
    }

    public TextView getCaption() {
        return caption;
    }

    public EditText getCheckCode() {
        return checkCode;
    }

    public ImageView getCheckCodeClear() {
        return checkCodeClear;
    }

    /**
     * Passing this selects the renderer's overload for CheckCodeViewHolder.
     */
    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }

}
