/*
 * Base for every row model. It keeps the context, the click listener and a main-looper Handler,
 * and supplies empty onRender overloads so each subclass overrides only the holder it draws into.
 * convert turns a server RushHourWrapper into a single Section. That section has a WareHouseModel
 * header and a flat item list in which each DateModel is followed by its WorkTimeModel slots, or
 * by a NoDataModel when it has none. As a side effect, convert refills a static list of occupy
 * slots, read through getAvailableWorkTime, so that list reflects only the most recent conversion.
 */
package com.garroto.flyingfish.rush_hour.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.garroto.flyingfish.mtop.model.rushhour.DayDemandInfo;
import com.garroto.flyingfish.mtop.model.rushhour.DayWarehouseDemandInfo;
import com.garroto.flyingfish.mtop.model.rushhour.DemandInfoDTO;
import com.garroto.flyingfish.mtop.model.rushhour.RushHourWrapper;
import com.garroto.flyingfish.mtop.model.rushhour.Wdto;
import com.garroto.flyingfish.rush_hour.viewholder.DateViewHolder;
import com.garroto.flyingfish.rush_hour.viewholder.NoDataViewHolder;
import com.garroto.flyingfish.rush_hour.viewholder.WareHouseViewHolder;
import com.garroto.flyingfish.rush_hour.viewholder.WorkTimeViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类基类
 */
public abstract class BaseModel implements IRenderer, Serializable {

    private static final long serialVersionUID = 2815571646543665495L;

    // 全部可报名加班时间
    private static final List<WorkTimeModel> AVAI_WORK_TIME = new ArrayList<>();

    /**
     * Shared by all subclasses through getContext and getListener; the listener may be null, and
     * subclasses check it before use.
     */
    private Context mContext;
    private OnClickListener mListener;
    /**
     * Bound to the main looper, so anything posted through getHandler runs on the UI thread
     * whatever thread built the model.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 创建实体类。
     *
     * @param context  应用Context
     * @param listener 点击监听器。
     */
    protected BaseModel(Context context, OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }


    /**
     * Expects a non-null wrapper with non-null getWdto, getDayDemandInfos and nested lists; any
     * null among them throws NullPointerException partway through.
     */
    public static List<Section> convert(Context mContext, OnClickListener mListener, RushHourWrapper wrapper) {
        List<Section> data = new ArrayList<>();

        Section section = new Section();
        Wdto dto = wrapper.getWdto();
        // The header is filled first because its code is copied into every slot inside the loop.
        WareHouseModel header = new WareHouseModel(mContext, mListener);
        header.setName(dto.getName());
        header.setAddress(dto.getAddress());
        header.setCode(dto.getCode());
        header.setBusinessType(dto.getBusinessType());
        section.setHeader(header);

        // Clearing here drops slots from any earlier conversion, so the static list tracks only
        // this call's data.
        AVAI_WORK_TIME.clear();

        List<IRenderer> items = new ArrayList<>();
        // Example: days D1 with two slots and D2 with none give Date(D1), WorkTime, WorkTime,
        // Date(D2), NoData; an empty day list gives a single NoData.
        boolean noDate = true;
        for (DayDemandInfo dayDemandInfo : wrapper.getDayDemandInfos()) {
            DateModel dateModel = new DateModel(mContext, mListener);
            dateModel.setDate(dayDemandInfo.getDate()); //date
            dateModel.setWeek(dayDemandInfo.getWeek()); //week
            items.add(dateModel);
            boolean noWorkTime = true;
            for (DayWarehouseDemandInfo info : dayDemandInfo.getDayWarehouseDemandInfo()) {
                for (DemandInfoDTO infoDTO : info.getDemandInfoDTOs()) { //加班时间段
                    WorkTimeModel workTimeModel = new WorkTimeModel(mContext, mListener);
                    workTimeModel.setWarehouseCode(header.getCode());
                    workTimeModel.setOccupy(infoDTO.isOccupy());
                    workTimeModel.setRemark(infoDTO.getRemark());
                    workTimeModel.setRemarkColorType(infoDTO.getRemarkColorType());
                    workTimeModel.setStartTime(infoDTO.getStart());
                    workTimeModel.setEndTime(infoDTO.getEnd());
                    workTimeModel.setId(infoDTO.getDemandInfoId());
                    workTimeModel.setReward(infoDTO.getPrice());
                    items.add(workTimeModel);
                    // Only slots flagged occupy become available, matching WorkTimeModel.onRender,
                    // which enables the check only for occupy slots.
                    if (workTimeModel.isOccupy()) {
                        AVAI_WORK_TIME.add(workTimeModel);
                    }
                    noWorkTime = false;
                }
            }
            if (noWorkTime) {
                items.add(new NoDataModel(mContext, mListener));
            }
            noDate = false;
        }
        if (noDate) {
            items.add(new NoDataModel(mContext, mListener));
        }
        section.setItems(items);

        // The result always holds exactly one section.
        data.add(section);
        return data;
    }

    /**
     * Returns the static list itself, so callers see it change on the next convert.
     */
    public static List<WorkTimeModel> getAvailableWorkTime() {
        return AVAI_WORK_TIME;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 获取Context。
     *
     * @return 应用Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获点击监听器。
     */
    public OnClickListener getListener() {
        return mListener;
    }

    /**
     * Click事件。
     */
    public void click(OnClickListener.Callback clickCb, OnClickListener.Callback confirmCb) {
    }

    /**
     * 点击事件回调接口。
     */
    public interface OnClickListener {

        /**
         * 点击回调
         */
        public void onClick(View convertView, BaseModel baseModel, Callback callback);

        /**
         * 回调接口。
         */
        public interface Callback {
            /**
             * {@link WareHouseModel}的回调接口。
             *
             * @param model    WareHouseModel
             * @param callback 回调范型
             */
            void onClick(WareHouseModel model, Callback callback);

            /**
             * {@link WorkTimeModel}的回调接口。
             *
             * @param model    WorkTimeModel
             * @param callback 回调范型
             */
            void onClick(WorkTimeModel model, Callback callback);

            /**
             * 确认加班竞抢的回调接口
             */
            void onClick(List<WorkTimeModel> models, Callback callback);
        }
    }

    /**
     * These empty defaults mean a model passed a holder it does not override simply draws nothing.
     */
    @Override
    public void onRender(WareHouseViewHolder holder) {

    }

    @Override
    public void onRender(DateViewHolder holder) {

    }

    @Override
    public void onRender(WorkTimeViewHolder holder) {

    }

    @Override
    public void onRender(NoDataViewHolder holder) {

    }
}
