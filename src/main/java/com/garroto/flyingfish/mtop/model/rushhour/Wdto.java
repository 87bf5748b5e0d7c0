/*
 * Serializable warehouse record with a getter and setter for each field, all held as text exactly
 * as sent. Unlike the personal page's Wdto, it carries values that callers can show.
 */
package com.garroto.flyingfish.mtop.model.rushhour;

import java.io.Serializable;

/**
 * Warehouse offering rush-hour work.
 */
public class Wdto implements Serializable {

    private static final long serialVersionUID = -3026239342489546536L;

    private String name;  // 仓名称
    private String address;  // 仓地址
    private String code;  // 仓编码
    /**
     * Free text; nothing here checks it against a fixed set of business types.
     */
    private String businessType;  // 业务类型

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
