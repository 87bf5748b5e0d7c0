/*
 * Holds a shop row's name and address for a work-day list, with the view id passed up to
 * BaseModel. render calls back the IRenderable's onRender for ShopInfo, so the renderer picks what
 * to draw by the model's type.
 */
package com.garroto.flyingfish.work.model.core;

/**
 * Shop row of a work day: the name and address of the warehouse that the following time rows
 * belong to.
 */
public final class ShopInfo extends BaseModel {

    private static final long serialVersionUID = 6431809552148036245L;

    private String name;
    private String address;

    public ShopInfo(int viewID) {
        super(viewID);
    }

    @Override
    public final void render(IRenderable renderable) {
        // Passing this as a ShopInfo selects the onRender overload for this type at compile time.
        renderable.onRender(this);
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }
}
