/*
 * Serializable container that pairs a Wdto with a list of DayDemandInfo entries. Both start null,
 * and the getters return the stored objects themselves, so changes made through them show up here.
 */
package com.garroto.flyingfish.mtop.model.rushhour;

import java.io.Serializable;
import java.util.ArrayList;

public class RushHourWrapper
    implements Serializable
{

    public RushHourWrapper()
    {
    }

    public ArrayList<DayDemandInfo> getDayDemandInfos()
    {
        return dayDemandInfos;
    }

    public void setDayDemandInfos(ArrayList<DayDemandInfo> dayDemandInfos)
    {
        this.dayDemandInfos = dayDemandInfos;
    }

    public Wdto getWdto()
    {
        return wdto;
    }

    public void setWdto(Wdto wdto)
    {
        this.wdto = wdto;
    }


    /**
     * This id must stay fixed for serialized instances to keep loading.
     */
    private static final long serialVersionUID = 2645895634224647831L;
    private ArrayList<DayDemandInfo> dayDemandInfos;
    private Wdto wdto;
}
