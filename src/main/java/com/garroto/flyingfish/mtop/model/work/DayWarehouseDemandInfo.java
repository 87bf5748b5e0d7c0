/*
 * Serializable holder that pairs a WdTo with a list of this package's DemandInfoDTO entries, whose
 * ids are int and whose price is float. Both fields stay null until their setters are called.
 */
package com.garroto.flyingfish.mtop.model.work;

import java.io.Serializable;
import java.util.ArrayList;

public class DayWarehouseDemandInfo
    implements Serializable
{

    public DayWarehouseDemandInfo()
    {
    }

    /**
     * Returns the live list, not a copy; null means setDemandInfoDTOs was never called.
     */
    public ArrayList<DemandInfoDTO> getDemandInfoDTOs()
    {
        return demandInfoDTOs;
    }

    public void setDemandInfoDTOs(ArrayList<DemandInfoDTO> demandInfoDTOs)
    {
        this.demandInfoDTOs = demandInfoDTOs;
    }

    public WdTo getWdto()
    {
        return wdto;
    }

    public void setWdto(WdTo wdto)
    {
        this.wdto = wdto;
    }


    private static final long serialVersionUID = -148667636178238852L;
    private ArrayList<DemandInfoDTO> demandInfoDTOs;
    private WdTo wdto;
}
