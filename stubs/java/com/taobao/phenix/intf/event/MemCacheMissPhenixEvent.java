package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

/**
 * Stand-in for the Phenix event of a picture not found in the memory cache.
 */
public class MemCacheMissPhenixEvent extends PhenixEvent {
    public MemCacheMissPhenixEvent(PhenixTicket ticket, String url) {
        super(ticket, url);
    }
}
