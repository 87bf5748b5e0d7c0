package com.taobao.phenix.intf.event;

/**
 * Stand-in for the Phenix listener interface.
 */
public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
