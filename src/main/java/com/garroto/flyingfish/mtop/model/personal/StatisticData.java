/*
 * Holds one row's values as strings, so counts and percentages are shown as sent, with no parsing
 * or arithmetic here. Any sum, sorting or reformatting is left to the caller, which must parse the
 * text first.
 */
package com.garroto.flyingfish.mtop.model.personal;

import java.io.Serializable;

/**
 * One statistics row of the personal page: a business type with its order count, batch count and percentage.
 */
public class StatisticData implements Serializable {

    private static final long serialVersionUID = -172237242060633201L;

    private String type;  // 业务类型
    private String order;  // 单量
    /**
     * Text, so any percent sign, rounding or decimal places come from the reply unchanged.
     */
    private String percentage;  // 占比
    private String batch;  // 批次

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }
}
