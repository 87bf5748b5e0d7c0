/*
 * Holder for the Alipay verify row, built by BaseViewHolder for view type 5. It looks up the
 * verify, key, value and icon views once and exposes them for a renderer to fill.
 */
package com.garroto.flyingfish.account.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.model.IRenderer;

public class AlipayVerifyViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = -4366859972199016651L;

    private View      verify;
    private TextView  key;
    private TextView  value;
    private ImageView icon;

    public AlipayVerifyViewHolder(View itemView) {
        super(itemView);

        verify = itemView.findViewById(R.id.verify);
        key = (TextView) itemView.findViewById(R.id.key);
        value = (TextView) itemView.findViewById(R.id.value);
        icon = (ImageView) itemView.findViewById(R.id.icon);
    }

    public View getVerify() {
        return verify;
    }

    public TextView getKey() {
        return key;
    }

    public TextView getValue() {
        return value;
    }

    public ImageView getIcon() {
        return icon;
    }

    /**
     * Passing this picks the renderer's overload for AlipayVerifyViewHolder at compile time. Each
     * subclass must therefore repeat this method rather than inherit one shared version.
     */
    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
