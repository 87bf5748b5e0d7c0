/*
 * Holds an account's profile fields, which parse reads from a JSON object, plus a getter and
 * setter for each field. parse uses the opt* readers, so a missing string key gives an empty
 * string instead of null or an exception. A missing auth key gives false.
 */
package com.garroto.flyingfish.account.model;

import com.garroto.flyingfish.my.model.BaseMyModel;

import org.json.JSONObject;

public class AccountDetailModel extends BaseMyModel {
    private static final long serialVersionUID = 8265349187168206989L;

    /**
     * Every parse call overwrites each of these fields, so no value from an earlier JSON object
     * survives a new parse.
     */
    private String picBodyUrl;
    private String phone;
    private String idNumber;
    private String name;
    /**
     * Verification flag read with optBoolean; it is false when the key is missing.
     */
    private boolean auth;
    private String alipayAccount;
    private String preferredShop;
    private String providerName;

    /**
     * Reads every key with its opt* method, so a sparse object still parses; jsonObject itself
     * must not be null, or the first call throws.
     */
    @Override
    public void parse(JSONObject jsonObject) {
        setPhone(jsonObject.optString("phone"));
        setIdNumber(jsonObject.optString("idNumber"));
        setName(jsonObject.optString("name"));
        setPicBodyUrl(jsonObject.optString("picBodyUrl"));
        setAlipayAccount(jsonObject.optString("alipayAccount"));
        setAuth(jsonObject.optBoolean("auth"));
        setProviderName(jsonObject.optString("providerName"));
        setPreferredShop(jsonObject.optString("preferredShop"));
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getPreferredShop() {
        return preferredShop;
    }

    public void setPreferredShop(String preferredShop) {
        this.preferredShop = preferredShop;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicBodyUrl() {
        return picBodyUrl;
    }

    public void setPicBodyUrl(String picBodyUrl) {
        this.picBodyUrl = picBodyUrl;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }
}
