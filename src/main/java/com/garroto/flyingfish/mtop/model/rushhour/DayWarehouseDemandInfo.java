/*
 * Serializable holder that pairs one Wdto with a list of DemandInfoDTO entries from this package.
 * Both fields start null and are filled only through the setters.
 */
package com.garroto.flyingfish.mtop.model.rushhour;

import java.io.Serializable;
import java.util.ArrayList;

public class DayWarehouseDemandInfo
    implements Serializable
{

    public DayWarehouseDemandInfo()
    {
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object.
     */
    public ArrayList<DemandInfoDTO> getDemandInfoDTOs()
    {
        return demandInfoDTOs;
    }

    public void setDemandInfoDTOs(ArrayList<DemandInfoDTO> demandInfoDTOs)
    {
        this.demandInfoDTOs = demandInfoDTOs;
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
     * Changing this id makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -4287901539709348553L;
    private ArrayList<DemandInfoDTO> demandInfoDTOs;
    private Wdto wdto;
}
