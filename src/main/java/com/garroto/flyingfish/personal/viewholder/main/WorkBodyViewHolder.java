/*
 * Holder for view type 4. It caches a ListView for the work entries and a rush-hour text view, and
 * passes itself and the position to the renderer.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class WorkBodyViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = 3824479808448853362L;

    private ListView workList;
    private TextView rushHour;

    public WorkBodyViewHolder(View itemView) {
        super(itemView);

        // The ListView sits inside a RecyclerView row. Whatever fills it must set its adapter on
        // each bind, because holders are recycled.
        this.workList = (ListView) itemView.findViewById(R.id.work_list);
        this.rushHour = (TextView) itemView.findViewById(R.id.rush_hour);
    }

    public ListView getWorkList() {
        return workList;
    }

    public TextView getRushHour() {
        return rushHour;
    }

    @Override
    public void render(final IRenderer renderer, final int pos) {
        renderer.onRender(this, pos);
    }

}
