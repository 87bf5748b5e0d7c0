/*
 * Adds the row type to BaseMyModel's data; the type stays 0 until a subclass's parse sets it, and
 * 0 matches none of the three row layouts.
 */
package com.garroto.flyingfish.time.model;

import com.garroto.flyingfish.my.model.BaseMyModel;

/**
 * Base of the work-time list entries. The type picks the row layout: 1 store, 2 date title,
 * 3 time slot. Each subclass sets it in its parse.
 */
public class BaseTimeModel extends BaseMyModel {
    private static final long serialVersionUID = 4619254370165208337L;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
