package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

/**
 * Stand-in for a Phenix failure: the HTTP status code, or -1 when the picture could not be read.
 */
public class FailPhenixEvent extends PhenixEvent {
    private final int resultCode;

    public FailPhenixEvent(PhenixTicket ticket, String url, int resultCode) {
        super(ticket, url);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
