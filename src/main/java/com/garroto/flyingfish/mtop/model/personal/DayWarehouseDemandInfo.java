/*
 * Serializable holder that groups a list of DemandInfoDTO entries with one Wdto object; both
 * fields start null, and nothing here checks that the list and the Wdto belong together.
 */
package com.garroto.flyingfish.mtop.model.personal;

import java.io.Serializable;
import java.util.ArrayList;

public class DayWarehouseDemandInfo implements Serializable {

    private static final long serialVersionUID = -2050439750717886156L;

    /**
     * 需求信息
     */
    private ArrayList<DemandInfoDTO> demandInfoDTOs;

    /**
     * 仓信息
     */
    private Wdto wdto;

    public ArrayList<DemandInfoDTO> getDemandInfoDTOs() {
        return demandInfoDTOs;
    }

    public void setDemandInfoDTOs(ArrayList<DemandInfoDTO> demandInfoDTOs) {
        this.demandInfoDTOs = demandInfoDTOs;
    }

    public Wdto getWdto() {
        return wdto;
    }

    public void setWdto(Wdto wdto) {
        this.wdto = wdto;
    }
}
