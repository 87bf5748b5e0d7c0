/*
 * One header renderer plus an ordered item list. The adapter indexes items by position and reads a
 * null header as "no header shown".
 */
package com.garroto.flyingfish.rush_hour.model;

import java.io.Serializable;
import java.util.List;

public class Section implements Serializable {

    private static final long serialVersionUID = -8619885268948972345L;

    private IRenderer header;
    private List<IRenderer> items;

    public IRenderer getHeader() {
        return header;
    }

    public void setHeader(IRenderer header) {
        this.header = header;
    }

    public List<IRenderer> getItems() {
        return items;
    }

    public void setItems(List<IRenderer> items) {
        this.items = items;
    }
}
