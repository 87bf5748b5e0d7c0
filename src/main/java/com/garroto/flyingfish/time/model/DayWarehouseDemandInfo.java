/*
 * Parses one warehouse's entry for a day: its list of time-slot demands from the demandInfoDTOs
 * array and its own wdto object. When GetWorkTime.getModels flattens the data it uses only the
 * slot list, so this wdto never becomes a row.
 */
package com.garroto.flyingfish.time.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayWarehouseDemandInfo extends BaseTimeModel {
    private List<DemandInfoDTOModel> demandInfoDTOs;
    private WdtoModel wdto;

    @Override
    public void parse(JSONObject jsonObject) {
        demandInfoDTOs = getDemandInfoDTOModel(jsonObject);

        wdto = new WdtoModel();
        wdto.parse(jsonObject.optJSONObject("wdto"));
    }

    /**
     * Parses the demandInfoDTOs array into new models in array order, and each model tags itself
     * type 3 in its own parse. A missing key returns an empty list, never null.
     */
    public List<DemandInfoDTOModel> getDemandInfoDTOModel(JSONObject jsonObject) {
        List<DemandInfoDTOModel> recordsBeanList = new ArrayList<>();

        JSONArray demandInfoDTOModel = jsonObject.optJSONArray("demandInfoDTOs");
        if (demandInfoDTOModel == null) {
            return recordsBeanList;
        }
        for(int i = 0 ; i < demandInfoDTOModel.length() ; i ++){
            DemandInfoDTOModel demandInfoDTO = new DemandInfoDTOModel();
            demandInfoDTO.parse(demandInfoDTOModel.optJSONObject(i));
            recordsBeanList.add(demandInfoDTO);
        }
        return recordsBeanList;
    }

    public List<DemandInfoDTOModel> getDemandInfoDTOModels() {
        return demandInfoDTOs;
    }

    public void setDemandInfoDTOModels(List<DemandInfoDTOModel> demandInfoDTOs) {
        this.demandInfoDTOs = demandInfoDTOs;
    }

    public WdtoModel getWdto() {
        return wdto;
    }

    public void setWdto(WdtoModel wdto) {
        this.wdto = wdto;
    }
}
