/*
 * Serializable model of one shipping batch: its id, a business type code, a package barcode, a
 * shipped flag and a list of cages. Each cage (Cargo) lists the ids of the sub-orders packed in
 * it. Two derived checks, isB2COrder and hasShipped, interpret the raw type string and flag.
 */
package com.garroto.flyingfish.mtop.model.b2c;

import com.garroto.flyingfish.mtop.response.OrderModel;

import java.io.Serializable;
import java.util.ArrayList;

public final class BatchInfo implements Serializable {
    private static final long   serialVersionUID = 2296373044297868284L;

    private String              batchId;                                //id

    /**
     * Kept as the raw string; it has no getter and is read only through isB2COrder.
     */
    private String              businessType;                           //业务类型
    private ArrayList<Cargo>    cageInfoList;                           //笼框箱ID
    private String              cageNum;                                //笼框箱子订单号
    private int                 hasShippedFlg;                          //是否已经揽件
    private String              packageNum;                             //包裹ID条码

    public final String getBatchId() {
        return batchId;
    }

    public final void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * Converts the stored string with OrderModel.OrderType.convert and compares the result by
     * identity against B2C; any other type the converter returns gives false.
     */
    public final boolean isB2COrder(){
    	return OrderModel.OrderType.B2C == OrderModel.OrderType.convert(businessType);
    }
    public final void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public final ArrayList<Cargo> getCageInfoList() {
        return cageInfoList;
    }

    public final void setCageInfoList(ArrayList<Cargo> cageInfoList) {
        this.cageInfoList = cageInfoList;
    }

    public final String getCageNum() {
        return cageNum;
    }

    public final void setCageNum(String cageNum) {
        this.cageNum = cageNum;
    }

    /**
     * Any non-zero value counts as shipped: 1 or -1 give true, and only 0 gives false.
     */
    public final boolean hasShipped() {
        return hasShippedFlg != 0;
    }

    public final int getHasShippedFlg() {
        return hasShippedFlg;
    }

    public final void setHasShippedFlg(int hasShippedFlg) {
        this.hasShippedFlg = hasShippedFlg;
    }

    public final String getPackageNum() {
        return packageNum;
    }

    public final void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    /**
     * The cage list prints through ArrayList.toString, which calls Cargo.toString for each
     * element.
     */
    @Override
    public final String toString() {
        return "BatchInfo{" + "batchId='" + batchId + '\'' + ", businessType=" + businessType
               + ", cageInfoList=" + cageInfoList + ", cageNum='" + cageNum + '\''
               + ", hasShippedFlg=" + hasShippedFlg + ", packageNum='" + packageNum + '\'' + '}';
    }

    /**
     * One cage, with the ids of the sub-orders it holds; both fields are plain and unvalidated.
     */
    public static final class Cargo implements Serializable {
        private static final long       serialVersionUID = -3489290143130375487L;

        private String                  cageId;                                 //笼框箱id
        private ArrayList<String>       packageIds;                              //笼框箱下面的子单

        public final String getCageId() {
            return cageId;
        }

        public final void setCageId(String cageId) {
            this.cageId = cageId;
        }

        public final ArrayList<String> getPackageIds() {
            return packageIds;
        }

        public final void setPackageIds(ArrayList<String> packageIds) {
            this.packageIds = packageIds;
        }

        @Override
        public final String toString() {
            return "Cargo{" + "cageId='" + cageId + '\'' + ", packageIds=" + packageIds + '}';
        }
    }
}
