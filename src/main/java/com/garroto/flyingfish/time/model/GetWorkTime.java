/*
 * Top-level result of the work-time data: parses a list of days, a wdto header and an optional
 * server time, then flattens the nested days, warehouses and slots into the one row list the
 * adapter shows. parse must run before getModels, which walks dayDemandInfos directly. isHasTime
 * reports something only after getModels has run.
 */
package com.garroto.flyingfish.time.model;

import com.garroto.flyingfish.utils.TimeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWorkTime extends BaseTimeModel{
    private List<DayDemandInfo> dayDemandInfos;
    private WdtoModel wdto;
    private String server_time; // 服务器时间
    private boolean isHasTime = false;

    @Override
    public void parse(JSONObject jsonObject) {
        dayDemandInfos = getDemandInfo(jsonObject);
        wdto = new WdtoModel();
        wdto.parse(jsonObject.optJSONObject("wdto"));

        // The server time is read and handed to the TimeManager singleton only when the key is
        // present; otherwise the field keeps its previous value.
        if(jsonObject.has("server_time")){
            server_time = jsonObject.optString("server_time");
            TimeManager.getInstance().storeTime(server_time);
        }
    }

    public List<DayDemandInfo> getDemandInfo(JSONObject jsonObject) {
        List<DayDemandInfo> recordsBeanList = new ArrayList<>();

        JSONArray dayDemandInfo = jsonObject.optJSONArray("dayDemandInfos");
        if (dayDemandInfo == null) {
            return recordsBeanList;
        }
        for(int i = 0 ; i < dayDemandInfo.length() ; i ++){
            DayDemandInfo demandInfo = new DayDemandInfo();
            demandInfo.parse(dayDemandInfo.optJSONObject(i));
            recordsBeanList.add(demandInfo);
        }
        return recordsBeanList;
    }


    public List<DayDemandInfo> getDayDemandInfos() {
        return dayDemandInfos;
    }

    public void setDayDemandInfos(List<DayDemandInfo> dayDemandInfos) {
        this.dayDemandInfos = dayDemandInfos;
    }

    public WdtoModel getWdto() {
        return wdto;
    }

    public void setWdto(WdtoModel wdto) {
        this.wdto = wdto;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    /**
     * Builds rows in display order: the top wdto first, then for each day its date model followed
     * by every slot of every warehouse that day. With two days, where day one has warehouses with
     * 2 and 1 slots and day two has none, the result is wdto, date1, three slots, date2: six rows,
     * and isHasTime becomes true.
     */
    public List<BaseTimeModel> getModels() {
        List<BaseTimeModel> models = new ArrayList<>();
        models.add(wdto);
        for(int i = 0 ; i < dayDemandInfos.size() ; i ++){
            DateWeekModel weekModel = dayDemandInfos.get(i).getDateWeek();
            models.add(weekModel);
            List<DayWarehouseDemandInfo> warehouseDemandInfos = dayDemandInfos.get(i).getDayWarehouseDemandInfo();
            for(int j = 0 ; j < warehouseDemandInfos.size() ; j ++){
                List<DemandInfoDTOModel> infoDTOModels = warehouseDemandInfos.get(j).getDemandInfoDTOModels();
                for(int k = 0 ; k < infoDTOModels.size() ; k ++){
                    // Set as soon as any slot is added and never cleared afterwards.
                    isHasTime = true;
                    models.add(infoDTOModels.get(k));
                }
            }
        }
        return models;
    }

    public boolean isHasTime() {
        return isHasTime;
    }
}
