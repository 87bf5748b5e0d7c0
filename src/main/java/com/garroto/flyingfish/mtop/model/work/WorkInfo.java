/*
 * Serializable result that pairs a WdTo with a list of DayDemandInfo entries. WorkInfoWrapper
 * carries it as ret next to a server_time string.
 */
package com.garroto.flyingfish.mtop.model.work;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkInfo
    implements Serializable
{

    public WorkInfo()
    {
    }

    /**
     * Hands out the stored list, not a copy; null means it was never set.
     */
    public ArrayList<DayDemandInfo> getDayDemandInfos()
    {
        return dayDemandInfos;
    }

    public void setDayDemandInfos(ArrayList<DayDemandInfo> dayDemandInfos)
    {
        this.dayDemandInfos = dayDemandInfos;
    }

    public WdTo getWdto()
    {
        return wdto;
    }

    public void setWdto(WdTo wdto)
    {
        this.wdto = wdto;
    }


    private static final long serialVersionUID = 3366203041540661886L;
    private ArrayList<DayDemandInfo> dayDemandInfos;
    private WdTo wdto;
}
