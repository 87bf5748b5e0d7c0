/*
 * Keeps the selected overlay entry for each category, at most one per category; setSelected
 * replaces any earlier choice for that category.
 */
package com.garroto.flyingfish.order.model.overlay;

import android.support.v4.util.ArrayMap;

import java.io.Serializable;
import java.util.Map;

/**
 * common model for selected info.
 *
 */
public class CommonModel implements Serializable {

    private static final long serialVersionUID = 4365434913765730341L;

    /**
     * getSelected returns null for a category that was never set.
     */
    private Map<OverlayInfo.Type.Category, OverlayInfo> selected = new ArrayMap<>();

    public void setSelected(OverlayInfo.Type.Category category, OverlayInfo overlayInfo) {
        this.selected.put(category, overlayInfo);
    }

    public OverlayInfo getSelected(OverlayInfo.Type.Category category) {
        return this.selected.get(category);
    }
}
