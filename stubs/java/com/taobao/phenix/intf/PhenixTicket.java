package com.taobao.phenix.intf;

/**
 * Stand-in for the handle of one Phenix load: its URL, and whether it is done or cancelled.
 */
public class PhenixTicket {
    private volatile String url;
    private volatile boolean done;
    private volatile boolean cancelled;

    PhenixTicket(String url) {
        this.url = url;
    }

    public boolean theSame(String otherUrl) {
        return url != null && url.equals(otherUrl);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void cancel() {
        if (!done) {
            cancelled = true;
        }
    }

    boolean isCancelled() {
        return cancelled;
    }
}
