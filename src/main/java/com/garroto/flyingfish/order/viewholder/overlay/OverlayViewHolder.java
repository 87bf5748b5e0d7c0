/*
 * Overlay list row that keeps a response container, a name label and a caller-supplied map from
 * OverlayInfo.Type.Category to TextView. Through that map, a single model can reach several labels
 * keyed by category. The activity goes up to OverlayBaseViewHolder. render hands this holder to
 * the IOverlayRender model, which works through the public fields.
 */
package com.garroto.flyingfish.order.viewholder.overlay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.order.model.overlay.IOverlayRender;
import com.garroto.flyingfish.order.model.overlay.OverlayInfo;

import java.util.Map;

public final class OverlayViewHolder extends OverlayBaseViewHolder {
    /**
     * The constructor stores the caller's map reference as is. Later changes the caller makes to
     * that map are therefore visible through this field, and a null map is accepted.
     */
    public Map<OverlayInfo.Type.Category, TextView> facade;

    public FrameLayout response;

    public TextView    name;

    /**
     * constructor
     *
     * @param view    view
     * @param activity activity
     * @param facade  facade
     */
    public OverlayViewHolder(View view, FFBaseActivity activity,
                             Map<OverlayInfo.Type.Category, TextView> facade) {
        super(view, activity);

        // Sets id to 0, the same value the int field already holds by default.
        id = 0;

        // Both ids must exist in the row layout with matching widget types. Otherwise the field is
        // null, or the cast throws ClassCastException.
        response = (FrameLayout) view.findViewById(R.id.response);
        name = (TextView) view.findViewById(R.id.name);

        this.facade = facade;
    }

    @Override
    public final void render(IOverlayRender render) {
        // Delegates all drawing to the model. A null render throws NullPointerException.
        render.onRender(this);
    }

    /**
     * get_response
     *
     * @return FrameLayout returns FrameLayout
     */
    private FrameLayout getResponse() {
        return response;
    }

    /**
     * set_response
     *
     * @param response response
     */
    private void setResponse(FrameLayout response) {
        this.response = response;
    }

    /**
     * get_name
     *
     * @return TextView returns TextView
     */
    private TextView getName() {
        return name;
    }

    /**
     * set_name
     *
     * @param name name
     */
    private void setName(TextView name) {
        this.name = name;
    }

    /**
     * get_facade
     *
     * @return Map<OverlayInfo.Type.Category,TextView> returns Map<OverlayInfo.Type.Category, TextView>
     */
    private Map<OverlayInfo.Type.Category, TextView> getFacade() {
        return facade;
    }

    /**
     * set_facade
     *
     * @param facade facade
     */
    private void setFacade(Map<OverlayInfo.Type.Category, TextView> facade) {
        this.facade = facade;
    }
}
