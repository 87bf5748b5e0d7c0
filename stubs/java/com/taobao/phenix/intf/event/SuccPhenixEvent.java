package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.PhenixTicket;

/**
 * Stand-in for a Phenix success: the loaded picture, and whether it came at once from the
 * memory cache. The stand-in delivers final pictures only, never intermediate ones.
 */
public class SuccPhenixEvent extends PhenixEvent {
    private final BitmapDrawable drawable;
    private final boolean immediate;

    public SuccPhenixEvent(PhenixTicket ticket, String url, BitmapDrawable drawable, boolean immediate) {
        super(ticket, url);
        this.drawable = drawable;
        this.immediate = immediate;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public boolean isIntermediate() {
        return false;
    }
}
