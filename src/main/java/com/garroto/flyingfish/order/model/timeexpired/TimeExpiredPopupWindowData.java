/*
 * Serializable pair passed to the time-expired popup and back: content lists the reasons offered,
 * and timeExpiredReason holds the one picked, null until the popup sets it.
 */
package com.garroto.flyingfish.order.model.timeexpired;

import java.io.Serializable;

/**
 * What the time-expired popup shows and hands back (intent extra
 * time_expired_pop_up_window_data): the reasons offered and the one chosen.
 */
public class TimeExpiredPopupWindowData implements Serializable {

    private static final long serialVersionUID = -7719246513170980452L;

    /**
     * Held by reference: the getter returns the same array, so edits to it change this object.
     */
    private String[] content;
    private String   timeExpiredReason;

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public String getTimeExpiredReason() {
        return timeExpiredReason;
    }

    public void setTimeExpiredReason(String timeExpiredReason) {
        this.timeExpiredReason = timeExpiredReason;
    }
}
