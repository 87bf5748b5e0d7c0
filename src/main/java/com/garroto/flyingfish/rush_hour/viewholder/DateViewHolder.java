/*
 * Binds a date row: the constructor looks up the date TextView once, and render passes this holder
 * to the renderer's onRender overload, so what the row shows is decided by the IRenderer rather
 * than here.
 */
package com.garroto.flyingfish.rush_hour.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.rush_hour.model.IRenderer;

/**
 * Holder for view type 1: the date and week of the shifts below it.
 */
public class DateViewHolder extends BaseItemViewHolder {

    private static final long serialVersionUID = 2935170441262318766L;

    private TextView date;

    public DateViewHolder(View itemView) {
        super(itemView);

        date = (TextView) itemView.findViewById(R.id.date);
    }

    public TextView getDate() {
        return date;
    }

    @Override
    public void render(final IRenderer renderer) {
        renderer.onRender(this);
    }
}
