/*
 * Base for overlay entries, holding a display name, an id and a CommonModel that records the
 * selection and can be shared between entries. By default onRender does nothing.
 */
package com.garroto.flyingfish.order.model.overlay;

import com.garroto.flyingfish.order.viewholder.overlay.OverlayViewHolder;

/**
 * overlay base info.
 *
 */
public abstract class OverlayBaseInfo implements IOverlayRender {

    private static final long serialVersionUID = -6284604812822843399L;

    private String name;
    private int id;


    /**
     * Stays null until setCommonModel is called; subclasses that read it while rendering need it
     * set first.
     */
    private CommonModel commonModel;

    public OverlayBaseInfo(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public CommonModel getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(CommonModel commonModel) {
        this.commonModel = commonModel;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public void onRender(OverlayViewHolder viewHolder) {

    }

}
