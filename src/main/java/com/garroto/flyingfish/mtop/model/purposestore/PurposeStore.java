/*
 * Serializable store entry with a getter and setter for each field. distance is text as sent, so
 * sorting stores by it needs parsing elsewhere. Nothing here keeps only one store marked as will;
 * that rule depends on the reply.
 */
package com.garroto.flyingfish.mtop.model.purposestore;

import java.io.Serializable;

/**
 * One store of mtop.wdk.tms.listwarehouse; will marks the courier's preferred store.
 */
public class PurposeStore implements Serializable {
    private static final long serialVersionUID = 4805379032162853118L;

    private String  code;      // 门店编码
    private String  name;      // 门店名称
    private String  address;   // 门店地址
    private String  distance;  // 距离
    /**
     * A primitive, so it reads false when the reply leaves it out.
     */
    private boolean will;      // 是否为意向门店

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isWill() {
        return will;
    }

    public void setWill(boolean will) {
        this.will = will;
    }
}
