package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

/**
 * Stand-in for the base of Phenix load events: the ticket and URL of the load.
 */
public class PhenixEvent {
    private final PhenixTicket ticket;
    private final String url;

    public PhenixEvent(PhenixTicket ticket, String url) {
        this.ticket = ticket;
        this.url = url;
    }

    public PhenixTicket getTicket() {
        return ticket;
    }

    public String getUrl() {
        return url;
    }
}
