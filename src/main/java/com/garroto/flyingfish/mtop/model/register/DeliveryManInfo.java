/*
 * Static singleton holding the signed-in delivery worker: it keeps a DeliveryMan account object
 * plus loose profile fields. Most public getters read through the DeliveryMan and fall back to an
 * empty string, 0.0 or an INVALID enum when it is absent. The role checks combine getStatus,
 * getType and getBusiness. State lives only in the singleton, and restore refills it from an
 * Android Bundle using the same keys that save writes.
 */
package com.garroto.flyingfish.mtop.model.register;

import android.os.Bundle;

import java.io.Serializable;

public final class DeliveryManInfo {

    /**
     * Account data that the delegating getters and setters work through. When it is null, every
     * delegating setter does nothing and every delegating getter returns its fallback, so isNull
     * is the one switch between the two modes.
     */
    public        DeliveryMan mDeliveryMan;

    public String name;
    public boolean inShop;
    public String identity;
    public String phone;
    public String code;
    public String warehouseCode;
    public String picIdBodyUrl;
    public String picIdUrl;
    public String picBodyUrl;

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * reference before the constructor has finished.
     */
    private static volatile DeliveryManInfo mInstance;

    private DeliveryManInfo() {

    }

    /**
     * The first null check skips locking once the instance exists. The second, inside the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static DeliveryManInfo getInstance() {
        if (mInstance == null) {
            synchronized (DeliveryManInfo.class) {
                if (mInstance == null) {
                    mInstance = new DeliveryManInfo();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each value is written under a fixed string key, and restore reads the very same keys, so
     * renaming a key on only one side silently loses that value.
     */
    private void save(Bundle outState) {
        outState.putSerializable("delivery_man", mDeliveryMan);
        outState.putString("name", name);
        outState.putBoolean("inShop", inShop);
        outState.putString("identity", identity);
        outState.putString("phone", phone);
        outState.putString("code", code);
        outState.putString("warehouseCode", warehouseCode);
        outState.putString("picIdBodyUrl", picIdBodyUrl);
        outState.putString("picIdUrl", picIdUrl);
        outState.putString("picBodyUrl", picBodyUrl);
    }

    /**
     * A missing key yields null for the strings and the DeliveryMan and false for inShop, so
     * restoring from a Bundle without the delivery_man entry leaves isNull true. Every field is
     * overwritten, including ones that were set before the call.
     */
    public final void restore(Bundle savedInstanceState) {
        mDeliveryMan = (DeliveryMan) savedInstanceState.getSerializable("delivery_man");
        name = savedInstanceState.getString("name");
        inShop = savedInstanceState.getBoolean("inShop", false);
        identity = savedInstanceState.getString("identity");
        phone = savedInstanceState.getString("phone");
        code = savedInstanceState.getString("code");
        warehouseCode = savedInstanceState.getString("warehouseCode");
        picIdBodyUrl = savedInstanceState.getString("picIdBodyUrl");
        picIdUrl = savedInstanceState.getString("picIdUrl");
        picBodyUrl = savedInstanceState.getString("picBodyUrl");
    }

    private void update(DeliveryMan deliveryMan) {
        this.mDeliveryMan = deliveryMan;
    }

    public final boolean isNull() {
        return mDeliveryMan == null;
    }

    /**
     * With no DeliveryMan the result is an empty string. With one, its token is returned as is,
     * which may still be null if it was never set.
     */
    public final String getToken() {
        return !isNull() ? mDeliveryMan.getToken() : "";
    }

    private void setToken(String token) {
        if (!isNull()) {
            mDeliveryMan.setToken(token);
        }
    }

    public final String getUserId() {
        return !isNull() ? mDeliveryMan.getUserId() : "";
    }

    private void setUserId(String userId) {
        if (!isNull()) {
            mDeliveryMan.setUserId(userId);
        }
    }

    public final Type getType() {
        return !isNull() ? mDeliveryMan.getType() : Type.INVALID;
    }

    private void setType(int type) {
        if (!isNull()) {
            mDeliveryMan.setType(type);
        }
    }

    /**
     * Business is read from the DeliveryMan's stationManage field. An absent DeliveryMan gives
     * INVALID, whereas a fresh DeliveryMan defaults to NORMAL.
     */
    public final Business getBusiness() {
        return !isNull() ? mDeliveryMan.getStationManage() : Business.INVALID;
    }

    private void setBusiness(int business) {
        if (!isNull()) {
            mDeliveryMan.setStationManage(business);
        }
    }

    public final Status getStatus() {
        return !isNull() ? mDeliveryMan.getStatus() : Status.INVALID;
    }

    private void setStatus(int status) {
        if (!isNull()) {
            mDeliveryMan.setStatus(status);
        }
    }

    public final WorkStatus getWorkStatus() {
        return !isNull() ? mDeliveryMan.getWorkStatus() : WorkStatus.INVALID;
    }

    public final void setWorkStatus(int workStatus) {
        if (!isNull()) {
            mDeliveryMan.setWorkStatus(workStatus);
        }
    }

    /**
     * An absent DeliveryMan gives 0.0, which differs from the 500.0 that setSignLimitDistance
     * stores for an unparsable string.
     */
    public final double getSignLimitDistance() {
        return !isNull() ? mDeliveryMan.getSignLimitDistance() : 0.0;
    }

    public final String getAlipayAccount() {
        return !isNull() ? mDeliveryMan.getAlipayAccount() : "";
    }

    private void setAlipayAccount(String mAlipayAccount) {
        if (!isNull()) {
            mDeliveryMan.setAlipayAccount(mAlipayAccount);
        }
    }

    private boolean isAuth() {
        return !isNull() ? mDeliveryMan.isAuth() : false;
    }

    public final void setAuth(boolean auth) {
        if (!isNull()) {
            mDeliveryMan.setAuth(auth);
        }
    }

    private String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    private boolean isInShop() {
        return inShop;
    }

    private void setInShop(boolean inShop) {
        this.inShop = inShop;
    }

    private String getIdentity() {
        return identity;
    }

    private void setIdentity(String identity) {
        this.identity = identity;
    }

    private String getPhone() {
        return phone;
    }

    private void setPhone(String phone) {
        this.phone = phone;
    }

    private String getCode() {
        return code;
    }

    private void setCode(String code) {
        this.code = code;
    }

    private String getWarehouseCode() {
        return warehouseCode;
    }

    private void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    private String getPicIdBodyUrl() {
        return picIdBodyUrl;
    }

    private void setPicIdBodyUrl(String picIdBodyUrl) {
        this.picIdBodyUrl = picIdBodyUrl;
    }

    private String getPicIdUrl() {
        return picIdUrl;
    }

    private void setPicIdUrl(String picIdUrl) {
        this.picIdUrl = picIdUrl;
    }

    private String getPicBodyUrl() {
        return picBodyUrl;
    }

    private void setPicBodyUrl(String picBodyUrl) {
        this.picBodyUrl = picBodyUrl;
    }

    /**
     * True only for a VALIDATED status with type FULL_TIME, PART_TIME or TEMPORARY. For example,
     * status 2 with type 3 passes, while status 1 with type 1 fails because isValid is false.
     */
    public final boolean isCommon() {
        return isFulltime() || isPartTime() || isTemporary();
    }

    private boolean isSignedWorker() {
        return isFulltime() || isPartTime();
    }

    private boolean isFulltime() {
        return isValid() && Type.FULL_TIME == getType();
    }

    private boolean isPartTime() {
        return isValid() && Type.PART_TIME == getType();
    }

    public final boolean isTemporary() {
        return isValid() && Type.TEMPORARY == getType();
    }

    /**
     * Any business other than B2C counts, including INVALID, so an instance with no DeliveryMan
     * reports true.
     */
    public final boolean isNormal() {
        return Business.B2C != getBusiness();
    }

    /**
     * Holds only for Status.VALIDATED. A missing DeliveryMan yields INVALID here, so every type
     * check above is false too.
     */
    public final boolean isValid() {
        return Status.VALIDATED == getStatus();
    }

    /**
     * Serializable account record that save puts into the Bundle. Its enum fields are set from
     * ints through convertFrom, so an unknown code becomes INVALID instead of throwing.
     */
    public static final class DeliveryMan implements Serializable {

        private static final long serialVersionUID = -7022370048593565230L;
        private String token;
        private String userId;
        private Status status = Status.INVALID;
        private WorkStatus workStatus = WorkStatus.INVALID;
        private Type type = Type.INVALID;
        private Business stationManage = Business.NORMAL;
        private boolean isAuth;
        private double signLimitDistance;
        private String alipayAccount;

        public final String getToken() {
            return token;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        public final String getUserId() {
            return userId;
        }

        public final void setUserId(String userId) {
            this.userId = userId;
        }

        public final Type getType() {
            return type;
        }

        public final void setType(int type) {
            this.type = Type.convertFrom(type);
        }

        public final Business getStationManage() {
            return stationManage;
        }

        public final void setStationManage(int stationManage) {
            this.stationManage = Business.convertFrom(stationManage);
        }

        public final Status getStatus() {
            return status;
        }

        public final void setStatus(int status) {
            this.status = Status.convertFrom(status);
        }

        public final WorkStatus getWorkStatus() {
            return workStatus;
        }

        public final void setWorkStatus(int workStatus) {
            this.workStatus = WorkStatus.convertFrom(workStatus);
        }

        public final double getSignLimitDistance() {
            return signLimitDistance;
        }

        /**
         * Double.parseDouble throws NullPointerException for null and NumberFormatException for
         * text like "abc", and both are caught. "1.5e3" parses to 1500.0, and "NaN" or "Infinity"
         * are accepted as numbers rather than falling back.
         */
        public final void setSignLimitDistance(String signLimitDistance) {
            try {
                this.signLimitDistance = Double.parseDouble(signLimitDistance);
            } catch (Exception e) {
                // unparsable value falls back to the default distance
                this.signLimitDistance = 500.0;
            }
        }

        public final String getAlipayAccount() {
            return alipayAccount;
        }

        public final void setAlipayAccount(String alipayAccount) {
            this.alipayAccount = alipayAccount;
        }

        public final boolean isAuth() {
            return isAuth;
        }

        public final void setAuth(boolean auth) {
            isAuth = auth;
        }

        @Override
        public final String toString() {
            return "DeliveryMan{" +
                    "signLimitDistance=" + signLimitDistance +
                    ", status=" + status +
                    ", workStatus=" + workStatus +
                    ", alipayAccount='" + alipayAccount + '\'' +
                    ", type=" + type +
                    ", stationManage=" + stationManage +
                    ", isAuth=" + isAuth +
                    ", userId='" + userId + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }

    /**
     * convertFrom scans values() in order and returns the first constant whose code matches,
     * otherwise INVALID. For example, 2 gives VALIDATED and 7 gives INVALID, as does -1 by
     * matching directly.
     */
    public enum Status {

        INVALID(-1),        //无效（注册都没进行）
        NOT_EXISTING(0),    //未实名
        VALIDATING(1),      //审核中
        VALIDATED(2),       //审核通过
        VALIDATING_FAILED(3);//审核不通过

        private int mVal;

        Status(int _val) {
            this.mVal = _val;
        }

        public final int get_val() {
            return mVal;
        }

        public static Status convertFrom(int status) {
            for (Status s : Status.values()) {
                if (status == s.get_val()) {
                    return s;
                }
            }
            return INVALID;
        }
    }

    public enum WorkStatus {

        /**
         * Unlike the other three enums, INVALID here has code 0, so a work status of 0 and any
         * unknown code both map to INVALID.
         */
        INVALID(0),        //无效
        SHIPPING(1),       //配送中
        OCCUPY_DEMAND(2),  //占用需求
        QUEUE(3),          //排队
        QUEUING(4);        //正在排队

        private int mVal;

        WorkStatus(int _val) {
            this.mVal = _val;
        }

        public final int get_val() {
            return mVal;
        }

        public static WorkStatus convertFrom(int workStatus) {
            for (WorkStatus ws: WorkStatus.values()) {
                if (workStatus == ws.get_val()) {
                    return ws;
                }
            }
            return INVALID;
        }
    }

    /**
     * convertFrom maps 1 to B2C and 2 to NORMAL. 0 or any other code falls back to INVALID, which
     * isNormal then treats as normal.
     */
    public enum Business {

        INVALID(-1),  //无业务
        B2C(1),
        NORMAL(2);    //普通

        private int mVal;

        Business(int _val) {
            this.mVal = _val;
        }

        public final int get_val() {
            return mVal;
        }

        public static Business convertFrom(int business) {
            for (Business b : Business.values()) {
                if (business == b.get_val()) {
                    return b;
                }
            }
            return INVALID;
        }
    }

    /**
     * convertFrom maps 1, 2 and 3 to the three worker kinds. Any other int, including 0, becomes
     * INVALID and fails every type check in the outer class.
     */
    public enum Type {

        INVALID(-1),       //无效
        FULL_TIME(1),      //全职
        PART_TIME(2),      //兼职
        TEMPORARY(3);      //临时工

        private int mVal;

        Type(int _val) {
            this.mVal = _val;
        }

        public final int get_val() {
            return mVal;
        }

        public static Type convertFrom(int type) {
            for (Type t: Type.values()) {
                if (type == t.get_val()) {
                    return t;
                }
            }
            return INVALID;
        }
    }

}
