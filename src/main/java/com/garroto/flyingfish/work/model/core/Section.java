/*
 * Turns a WorkInfoWrapper response into list sections, one per day. Each section holds a Header
 * model plus a flat items list of ShopInfo rows, each followed by its TimeQuantum rows.
 * buildSections drives buildSection, which calls the header, shop and quantum builders. View IDs
 * are fixed here: 0 for header and shop rows, 1 for quantum rows.
 */
package com.garroto.flyingfish.work.model.core;

import android.text.TextUtils;
import android.util.SparseArray;

import com.garroto.flyingfish.mtop.model.work.DayDemandInfo;
import com.garroto.flyingfish.mtop.model.work.DayWarehouseDemandInfo;
import com.garroto.flyingfish.mtop.model.work.DemandInfoDTO;
import com.garroto.flyingfish.mtop.model.work.WdTo;
import com.garroto.flyingfish.mtop.model.work.WorkInfo;
import com.garroto.flyingfish.mtop.model.work.WorkInfoWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Section implements Serializable {

    private static final long serialVersionUID = 1966387676216193036L;

    private BaseModel header;
    private List<BaseModel> items;

    /**
     * Keys run 0..n-1 in the order of the day list. A null ret or an empty or null day list yields
     * an empty array. The source itself must be non-null, because getRet is called on it
     * unchecked.
     */
    public static SparseArray<Section> buildSections(WorkInfoWrapper source) {
        SparseArray<Section> sections = new SparseArray<>();

        WorkInfo wiw = source.getRet();

        if (wiw != null) {
            List<DayDemandInfo> dayDemandFragments = wiw.getDayDemandInfos();
            if (dayDemandFragments != null && !dayDemandFragments.isEmpty()) {
                int size = dayDemandFragments.size();
                for (int i = 0; i < size; i++) {
                    sections.put(i, buildSection(dayDemandFragments.get(i)));
                }
            }
        }

        return sections;
    }

    private static Section buildSection(DayDemandInfo source) {
        Section section = new Section();

        section.setHeader(buildHeader(source.getDate(), source.getWeek()));

        // The items list is created before the loop, so a day with no warehouse entries still gets
        // an empty, non-null list.
        section.setItems(new ArrayList<BaseModel>());

        List<DayWarehouseDemandInfo> dwdfs = source.getDayWarehouseDemandInfo();

        if (dwdfs != null && !dwdfs.isEmpty()) {
            for (DayWarehouseDemandInfo dwdf : dwdfs) {
                // Entries without a wdto are dropped whole, including their demand infos.
                // Otherwise the shop row comes first and its time slots follow immediately.
                if (dwdf.getWdto() != null) {

                    ShopInfo si = buildShopInfo(dwdf.getWdto());
                    section.getItems().add(si);

                    section.getItems().addAll(buildTimeQuantums(dwdf.getDemandInfoDTOs()));
                }
            }
        }

        return section;
    }

    private static Header buildHeader(String date, String week) {
        Header header = new Header(0);
        header.setDate(date);
        header.setWeek(week);
        return header;
    }

    private static ShopInfo buildShopInfo(WdTo source) {
        ShopInfo si = new ShopInfo(0);
        si.setName(source.getName());
        si.setAddress(source.getAddress());
        return si;
    }

    /**
     * Returns an empty list for null or empty input, so the addAll in buildSection never gets
     * null.
     */
    private static List<TimeQuantum> buildTimeQuantums(List<DemandInfoDTO> source) {
        List<TimeQuantum> tqs = new ArrayList<>();

        if (source != null && !source.isEmpty()) {
            for (DemandInfoDTO dempandfo : source) {

                // An empty or null start or end becomes the placeholder "-:-". For example, start
                // "09:00" with an empty end gives the quantum "09:00--:-".
                String start = TextUtils.isEmpty(dempandfo.getStart()) ? "-:-" : dempandfo.getStart();
                String end = TextUtils.isEmpty(dempandfo.getEnd()) ? "-:-" : dempandfo.getEnd();

                String quantum = new StringBuilder()
                        .append(start)
                        .append("-")
                        .append(end)
                        .toString();

                TimeQuantum tq = buildTimeQuantum(quantum,
                        dempandfo.getPrice(),
                        dempandfo.isSign(),
                        dempandfo.isLeave(),
                        dempandfo.getSignTime(),
                        dempandfo.getLeaveTime(),
                        dempandfo.getDeliveryOperatorDemandDOId());
                tqs.add(tq);
            }
        }

        return tqs;
    }

    private static TimeQuantum buildTimeQuantum(String quantum, float award, boolean isSigned, boolean isLeft, String signedTime, String leftTime, int id) {
        // View ID 1 separates time-quantum rows from header and shop rows, which use 0.
        TimeQuantum tq = new TimeQuantum(1);
        tq.setQuantum(quantum);
        tq.setAward(award);
        tq.setSigned(isSigned);
        tq.setLeft(isLeft);
        tq.setSignedTime(signedTime);
        tq.setLeftTime(leftTime);
        tq.setId(id);
        return tq;
    }

    public BaseModel getHeader() {
        return header;
    }

    public void setHeader(BaseModel header) {
        this.header = header;
    }

    public List<BaseModel> getItems() {
        return items;
    }

    public void setItems(List<BaseModel> items) {
        this.items = items;
    }
}
