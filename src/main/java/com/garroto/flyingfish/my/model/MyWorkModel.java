/*
 * Holds one work entry read from a JSON object. parse copies the scalar fields, creates a nested
 * DayDemandInfo only when its key is present, and turns the statisticInfoList array into a list of
 * inner StatisticInfoList items. Through optString, optInt and optBoolean, missing strings become
 * empty strings, a missing status becomes 0 and missing flags become false. After parse the
 * statistic list is never null, because the helper returns an empty list when the array is absent.
 * Callers read results through the getters, while each inner item exposes its values through
 * public fields.
 */
package com.garroto.flyingfish.my.model;

import com.garroto.flyingfish.time.model.DayDemandInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWorkModel extends BaseMyModel {

    private String taskDate;
    private String name;
    private String picBodyUrl;
    private String timeInterval;
    private int workStatus;
    private boolean canQueue;
    private boolean canStopWork;
    /**
     * Package-private and not reset by parse: when the JSON has no dayDemandInfo key, it keeps
     * whatever was set before, which is null on a fresh model.
     */
    DayDemandInfo dayDemandInfo;
    private List<StatisticInfoList> statisticInfoList;

    @Override
    public void parse(JSONObject jsonObject) {
        setTaskDate(jsonObject.optString("taskDate"));
        setName(jsonObject.optString("name"));
        setPicBodyUrl(jsonObject.optString("picBodyUrl"));
        setTimeInterval(jsonObject.optString("timeInterval"));
        setWorkStatus(jsonObject.optInt("workStatus", 0));
        setCanQueue(jsonObject.optBoolean("canQueue", false));
        setCanStopWork(jsonObject.optBoolean("canStopWork", false));
        // has() only checks that the key exists. If its value is not an object, optJSONObject
        // returns null and that null is what DayDemandInfo.parse receives.
        if(jsonObject.has("dayDemandInfo")){
            dayDemandInfo = new DayDemandInfo();
            dayDemandInfo.parse(jsonObject.optJSONObject("dayDemandInfo"));
        }
        setStatisticInfoList(getStatisticInfoList(jsonObject));
    }

    /**
     * Builds a new list on every call, separate from the field that the no-argument getter
     * returns. It returns an empty list when the key is missing or not an array. For example, an
     * array of two objects yields two items in the same order.
     */
    public List<StatisticInfoList> getStatisticInfoList(JSONObject jsonObject){
        List<StatisticInfoList> statisticInfoLists = new ArrayList<>();
        JSONArray statisticInfoListJson = jsonObject.optJSONArray("statisticInfoList");
        if (statisticInfoListJson == null) {
            return statisticInfoLists;
        }
        for(int i=0;i < statisticInfoListJson.length();i++){
            JSONObject jsonObjeect = statisticInfoListJson.optJSONObject(i);
            // StatisticInfoList is a non-static inner class, so each item is created against this
            // model and keeps a reference to it.
            StatisticInfoList infoList = new StatisticInfoList();
            infoList.parse(jsonObjeect);
            statisticInfoLists.add(infoList);
        }
        return statisticInfoLists;
    }

    public String getTaskDate() {
        return taskDate;
    }


    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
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


    public String getTimeInterval() {
        return timeInterval;
    }


    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }


    public int getWorkStatus() {
        return workStatus;
    }


    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }


    public boolean canQueue() {
        return canQueue;
    }


    public void setCanQueue(boolean canQueue) {
        this.canQueue = canQueue;
    }


    public boolean canStopWork() {
        return canStopWork;
    }


    public void setCanStopWork(boolean canStopWork) {
        this.canStopWork = canStopWork;
    }


    public DayDemandInfo getDayDemandInfo() {
        return dayDemandInfo;
    }


    public void setDayDemandInfo(DayDemandInfo dayDemandInfo) {
        this.dayDemandInfo = dayDemandInfo;
    }


    public List<StatisticInfoList> getStatisticInfoList() {
        return statisticInfoList;
    }


    public void setStatisticInfoList(List<StatisticInfoList> statisticInfoList) {
        this.statisticInfoList = statisticInfoList;
    }

    /**
     * One statistic row whose four values are kept as strings exactly as optString returns them,
     * with an empty string for any absent key. Its private parse and accessors are still reachable
     * from the enclosing MyWorkModel.
     */
    public final class StatisticInfoList implements Serializable {
        public String batch;
        public String order;
        public String percentage;
        public String type;

        private void parse(JSONObject jsonObject){
            batch = jsonObject.optString("batch");
            order = jsonObject.optString("order");
            percentage = jsonObject.optString("percentage");
            type = jsonObject.optString("type");
        }

        private String getBatch() {
            return batch;
        }

        private void setBatch(String batch) {
            this.batch = batch;
        }

        private String getOrder() {
            return order;
        }

        private void setOrder(String order) {
            this.order = order;
        }

        private String getPercentage() {
            return percentage;
        }

        private void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        private String getType() {
            return type;
        }

        private void setType(String type) {
            this.type = type;
        }
    }
}
