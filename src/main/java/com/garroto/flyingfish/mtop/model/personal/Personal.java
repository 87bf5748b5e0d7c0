/*
 * Serializable bean for a person's work state: queue status, two permission flags, the day's
 * DayDemandInfo, a statistics list, a name and a picture URL. Values arrive through setters and
 * are read back unchanged, except the work status, which is converted from an int on the way in.
 */
package com.garroto.flyingfish.mtop.model.personal;

import com.garroto.flyingfish.queue.IQueue;

import java.io.Serializable;
import java.util.ArrayList;

public class Personal implements Serializable {

    private static final long serialVersionUID = 2420367179165164205L;

    private IQueue.Status workStatus;
    private String        timeInterval;
    private boolean       canQueue;
    private boolean       canStopWork;
    private DayDemandInfo dayDemandInfo;
    private String        picBodyUrl;
    private ArrayList<StatisticData> statisticInfoList;
    private String        name;

    public IQueue.Status getWorkStatus() {
        return workStatus;
    }

    /**
     * The setter takes a raw int but stores the IQueue.Status that IQueue.Status.convert returns
     * for it. As a result the getter and setter do not share a type, and only the converted value
     * is kept.
     */
    public void setWorkStatus(int workStatus) {
        this.workStatus = IQueue.Status.convert(workStatus);
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * These two flag getters are named canQueue and canStopWork rather than in the isX form, while
     * their setters follow the setCanX form; both flags are false until set.
     */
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

    public void setPicBodyUrl(String picBodyUrl) {
        this.picBodyUrl = picBodyUrl;
    }

    public String getPicBodyUrl() {
        return picBodyUrl;
    }

    public ArrayList<StatisticData> getStatisticInfoList() {
        return statisticInfoList;
    }

    public void setStatisticInfoList(ArrayList<StatisticData> statisticInfoList) {
        this.statisticInfoList = statisticInfoList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Personal{" +
            "  workStatus=" + workStatus +
            ", timeInterval='" + timeInterval + '\'' +
            ", canQueue=" + canQueue +
            ", canStopWork=" + canStopWork +
            ", dayDemandInfo=" + dayDemandInfo +
            ", picBodyUrl='" + picBodyUrl + '\'' +
            ", statisticInfoList=" + statisticInfoList +
            ", name='" + name + '\'' +
            '}';
    }
}
