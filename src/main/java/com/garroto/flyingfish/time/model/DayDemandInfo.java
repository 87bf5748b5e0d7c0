/*
 * Parses one day of the schedule: a date model read from the same JSON object as the day, plus a
 * list of per-warehouse entries read from its dayWarehouseDemandInfo array. GetWorkTime builds one
 * of these for each element of its dayDemandInfos array and later flattens them into rows.
 */
package com.garroto.flyingfish.time.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayDemandInfo extends BaseTimeModel {
    private DateWeekModel dateWeek;
    private List<DayWarehouseDemandInfo> dayWarehouseDemandInfo;

    @Override
    public void parse(JSONObject jsonObject) {
        dateWeek = new DateWeekModel();
        dateWeek.parse(jsonObject);

        dayWarehouseDemandInfo = getDayWarehouseDemandInfo(jsonObject);
    }

    /**
     * Unlike the no-argument getter, this overload parses instead of returning the field. A
     * missing or non-array key yields an empty list, and array elements are parsed in order.
     */
    public List<DayWarehouseDemandInfo> getDayWarehouseDemandInfo(JSONObject jsonObject) {
        List<DayWarehouseDemandInfo> recordsBeanList = new ArrayList<>();

        JSONArray records = jsonObject.optJSONArray("dayWarehouseDemandInfo");
        if (records == null) {
            return recordsBeanList;
        }
        for(int i = 0 ; i < records.length() ; i ++){
            DayWarehouseDemandInfo dayWarehouseDemandInfo = new DayWarehouseDemandInfo();
            dayWarehouseDemandInfo.parse(records.optJSONObject(i));
            recordsBeanList.add(dayWarehouseDemandInfo);
        }
        return recordsBeanList;
    }

    public DateWeekModel getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(DateWeekModel dateWeek) {
        this.dateWeek = dateWeek;
    }

    public List<DayWarehouseDemandInfo> getDayWarehouseDemandInfo() {
        return dayWarehouseDemandInfo;
    }

    public void setDayWarehouseDemandInfo(List<DayWarehouseDemandInfo> dayWarehouseDemandInfo) {
        this.dayWarehouseDemandInfo = dayWarehouseDemandInfo;
    }
}
