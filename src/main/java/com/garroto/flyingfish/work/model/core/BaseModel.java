/*
 * Base for the list models: it stores the view ID that chooses a row's view type and inherits the
 * render contract from IRender.
 */
package com.garroto.flyingfish.work.model.core;

public abstract class BaseModel implements IRender {
    private static final long serialVersionUID = -1371166829618922716L;

    /**
     * Section passes 0 for headers and shop rows and 1 for time-quantum rows.
     */
    private int mViewID;

    public BaseModel(int viewID) {
        mViewID = viewID;
    }

    public int getViewID() {
        return mViewID;
    }

}
