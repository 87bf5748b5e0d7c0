/*
 * Base for list items, with a factory that wraps raw stores and records the chosen one in a static
 * field shared by every caller.
 */
package com.garroto.flyingfish.store.model;

import com.garroto.flyingfish.mtop.model.purposestore.PurposeStore;
import com.garroto.flyingfish.store.viewholder.NormalViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel implements IRenderer, Serializable {

    private static final long serialVersionUID = 6658522798287715661L;

    public static List<IRenderer> convert(NormalModel.OnClickListener listener, List<PurposeStore> rawModel, PurposeStore model) {
        // Returns null for a null or empty list. Otherwise it resets the shared choice and picks
        // the first store that is already marked or whose code matches model; with B and C both
        // marked and no model, B is chosen and C keeps its own flag.
        if (rawModel == null || rawModel.isEmpty()) return null;
        List<IRenderer> result = new ArrayList<IRenderer>();
        selected = null;
        for (PurposeStore store : rawModel) {
            if (selected == null && (store.isWill() || (model != null && model.getCode().equals(store.getCode())))) {
                selected = store;
                store.setWill(true);
            }
            result.add(new NormalModel(store, listener));
        }
        return result;
    }

    /**
     * The default draws nothing; NormalModel overrides it.
     */
    public void onRender(NormalViewHolder holder) {}

    public static interface IOperationFailed {
        void onFailed();
    }

    public static PurposeStore getSelected() {
        return selected;
    }

    public static void setSelected(PurposeStore selected) {
        BaseModel.selected = selected;
    }

    private static PurposeStore selected;
}
