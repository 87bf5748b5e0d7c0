/*
 * Plain serializable bean for the account detail reply. Each private field has a matching getter
 * and setter, and nothing is checked or converted. Every value except auth is held as text as
 * sent, so phone and ID numbers keep leading zeros and formatting.
 */
package com.garroto.flyingfish.mtop.model.account;

import java.io.Serializable;

/**
 * Account detail payload (the ret of mtop.wdk.tms.accountdetail).
 */
public class Account implements Serializable {
    private static final long serialVersionUID = -6273510684017423920L;

    /**
     * Holds the picture address exactly as sent; nothing here loads or checks it.
     */
    private String  picBodyUrl;     // 头像
    private String  name;           // 姓名
    private String  phone;          // 手机号
    private String  idNumber;       // 身份证
    private String  alipayAccount;  // 支付宝账号
    /**
     * A primitive boolean, so it reads false when the reply leaves it out; a missing flag cannot
     * be told apart from a real false.
     */
    private boolean auth;           // 是否已通过支付宝认证
    private String  providerName;   // 所属配送商
    private String  warehouseName;  // 意向门店

    public String getPicBodyUrl() {
        return picBodyUrl;
    }

    public void setPicBodyUrl(String picBodyUrl) {
        this.picBodyUrl = picBodyUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    /**
     * Named getAuth rather than isAuth, so callers must use this name.
     */
    public boolean getAuth() {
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

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
