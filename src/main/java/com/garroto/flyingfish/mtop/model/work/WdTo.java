/*
 * Holds only a warehouse name and address as text, each with a getter and setter; both stay null
 * until set.
 */
package com.garroto.flyingfish.mtop.model.work;

import java.io.Serializable;

/**
 * Warehouse of a booked work entry.
 */
public class WdTo implements Serializable {

    private static final long serialVersionUID = 3102228744887297882L;

    private String name;  // 仓名称
    private String address;  // 仓地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
