/*
 * Serializable day record for the rush-hour page, with the same shape as the personal and work day
 * records but a separate type, so the three do not mix. The list holds this package's
 * DayWarehouseDemandInfo, by reference.
 */
package com.garroto.flyingfish.mtop.model.rushhour;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * One day of demands: the date, the weekday and the demands of each warehouse.
 */
public class DayDemandInfo implements Serializable {

    private static final long serialVersionUID = -3720958657989204912L;

    private String date;  // 日期
    private String week;  // 星期
    /**
     * Null until set; nothing here creates an empty list.
     */
    private ArrayList<DayWarehouseDemandInfo> dayWarehouseDemandInfo;  // 各仓的需求信息

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public ArrayList<DayWarehouseDemandInfo> getDayWarehouseDemandInfo() {
        return dayWarehouseDemandInfo;
    }

    public void setDayWarehouseDemandInfo(ArrayList<DayWarehouseDemandInfo> dayWarehouseDemandInfo) {
        this.dayWarehouseDemandInfo = dayWarehouseDemandInfo;
    }
}
