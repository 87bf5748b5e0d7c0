/*
 * Day header model with a date and week text, which Section fills from one day's demand data.
 * render hands the model to the IRenderable overload that takes a Header.
 */
package com.garroto.flyingfish.work.model.core;

public final class Header extends BaseModel {

    private static final long serialVersionUID = -4082802824475597036L;

    private String date;
    private String week;

    public Header(int viewID) {
        super(viewID);
    }

    /**
     * Double dispatch: because this is typed as Header, the visitor's onRender(Header) overload is
     * picked at compile time.
     */
    @Override
    public final void render(IRenderable renderable) {
        renderable.onRender(this);
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getWeek() {
        return week;
    }

    public final void setWeek(String week) {
        this.week = week;
    }
}
