/*
 * Parses a store header from JSON and tags it type 1, the type the adapter inflates as the store
 * row.
 */
package com.garroto.flyingfish.time.model;

import org.json.JSONObject;

public class WdtoModel extends BaseTimeModel {
    private String address;
    private String bussinessType;
    private String name;
    private long code;

    @Override
    public void parse(JSONObject jsonObject) {
        setAddress(jsonObject.optString("address"));
        // The JSON key is businessType, while the field and its accessors keep the bussinessType
        // spelling.
        setBussinessType (jsonObject.optString("businessType"));
        setName(jsonObject.optString("name"));
        // A missing code reads as 0, and missing strings read as empty.
        setCode(jsonObject.optLong("code"));
        setType(1);//在此处给Type 赋值
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBussinessType() {
        return bussinessType;
    }

    public void setBussinessType(String bussinessType) {
        this.bussinessType = bussinessType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }
}
