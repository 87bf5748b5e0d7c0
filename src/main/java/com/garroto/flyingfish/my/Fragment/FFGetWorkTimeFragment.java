/*
 * Shows today's work for the courier as a date title plus either one sign-in board (a time slot
 * with its sign button) or a no-slot board. The parent FFMyFragment pushes a DayDemandInfo into
 * setDataFragmentView. That method flattens it with getModels, picks the slot with the lowest
 * start and fills the first board. Clicks open the my-work or rush-hour screens or, after a
 * confirm dialog, send a sign-in through getCallback().request. A successful sign-in makes the
 * parent re-request, which redraws this block. Views built in getBodyContent must exist before
 * setDataFragmentView runs.
 */
package com.garroto.flyingfish.my.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request3.MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest;
import com.garroto.flyingfish.my.FFMyFragment;
import com.garroto.flyingfish.rush_hour.FFRushHourActivity;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.time.model.BaseTimeModel;
import com.garroto.flyingfish.time.model.DateWeekModel;
import com.garroto.flyingfish.time.model.DayDemandInfo;
import com.garroto.flyingfish.time.model.DayWarehouseDemandInfo;
import com.garroto.flyingfish.time.model.DemandInfoDTOModel;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFGetWorkTimeFragment extends FFBaseFragment implements View.OnClickListener {
    private static final String TAG = "FFGetWorkTimeFragment";

    /** 我的工作 **/
    private RelativeLayout todayWork;

    /** 抢时间 **/
    private Button button;
    /** 第一次签到 **/
    private Button btnFirstSign;
    /** 第二次签到 **/
    private Button btnSecondSign;

    /** 第一次签到看板 **/
    private RelativeLayout workFirst;
    /** 第二次签到看板 **/
    private RelativeLayout workSecond;
    /** 没有时间片可以签到看板 **/
    private RelativeLayout noHint;
    /** 第一次签到时间片 ; 例如9:00--11:00 **/
    private TextView tvFirstTime;
    /** 第二次签到时间片 **/
    private TextView tvSecondTime;
    /** 今天的时间--时间显示xx月xx日； **/
    private TextView tvTime;

    /**
     * Date text from the last date model seen; it is not reset between calls, so data without a
     * date model keeps the previous value, initially empty.
     */
    private String time = "";

    private View mContentView;
    /**
     * Set as a side effect of getModels and read by the title line in setDataFragmentView, so
     * getModels must run first.
     */
    private DateWeekModel dateWeekModel;// 一天的第一个布局；日期

    /**
     * Flattened models from the last call, mixing date, slot and per-warehouse entries.
     */
    private List<BaseTimeModel> baseTimeModels;
    /**
     * Only the type-3 slot entries from baseTimeModels, kept in their original order.
     */
    private List<DemandInfoDTOModel> timeModels;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View contentView = inflater.inflate(R.layout.fragment_my_work_and_get_time, body, false);
        mContentView = contentView;
        todayWork = (RelativeLayout) contentView.findViewById(R.id.fragment_my_work_and_get_time_today_work_title);
        button = (Button) contentView.findViewById(R.id.fragment_my_work_and_get_time_btn_get_time);
        button.setOnClickListener(this);
        todayWork.setOnClickListener(this);
        workFirst = (RelativeLayout) contentView.findViewById(R.id.fragment_my_work_and_get_time_sign_rl_first);
        workSecond = (RelativeLayout) contentView.findViewById(R.id.fragment_my_work_and_get_time_sign_rl_second);
        noHint = (RelativeLayout) contentView.findViewById(R.id.fragment_my_work_and_get_time_sign_rl_no);

        tvFirstTime = (TextView) contentView.findViewById(R.id.fragment_my_work_and_get_time_sign_first_time_title);
        btnFirstSign = (Button) contentView.findViewById(R.id.fragment_my_work_and_get_time_sign_first_time_btn);
        tvSecondTime = (TextView) contentView.findViewById(R.id.fragment_my_work_and_get_time_sign_second_time_title);
        btnSecondSign = (Button) contentView.findViewById(R.id.fragment_my_work_and_get_time_sign_second_time_btn);

        tvTime = (TextView) contentView.findViewById(R.id.fragment_my_work_and_get_time_time);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1: on the fifth of March this reads 3月5日 今天工作
        // until data replaces it.
        tvTime.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + "今天工作");

        // The rush-hour button, the my-work title and both sign buttons all route to onClick,
        // which branches on view id.
        btnFirstSign.setOnClickListener(this);
        btnSecondSign.setOnClickListener(this);
        return contentView;
    }

    /** 设置签到看板的可见性 **/
    public void setVisible(int visibleFirst, int visibleSecond, int visibleNo) {
        workFirst.setVisibility(visibleFirst);
        workSecond.setVisibility(visibleSecond);
        noHint.setVisibility(visibleNo);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Stored on every setDataFragmentView call and used by the sign-in success callback to refresh
     * the parent; null until the first call.
     */
    private FFMyFragment ffMyFragment;

    /**** 传进来的dayDemandInfo设置时间 ****/
    public void setDataFragmentView(DayDemandInfo dayDemandInfo, FFMyFragment ffMyFragment) {
        this.ffMyFragment = ffMyFragment;
        if (dayDemandInfo == null) {
            // With no data the title is left as it was and only the no-slot board shows.
            setVisible(View.GONE, View.GONE, View.VISIBLE);
            return;
        }

        // Recreated on each call, so slots from an earlier response never carry over.
        timeModels = new ArrayList<>();
        baseTimeModels = getModels(dayDemandInfo);
        int size = 0;
        for (int i = 0; i < baseTimeModels.size(); i++) {
            BaseTimeModel baseTimeModel = baseTimeModels.get(i);
            // 3: 时间片
            if (baseTimeModel.getType() == 3) {
                // Type-3 entries are cast to DemandInfoDTOModel and counted in size.
                size++;
                timeModels.add((DemandInfoDTOModel) baseTimeModel);
            }
            // 2: 日期
            if (baseTimeModels.get(i).getType() == 2) {
                // When several date entries exist, the last one wins.
                time = ((DateWeekModel) baseTimeModel).getDate();
            }
        }
        // A null week falls back to 今天, so a date X with a null week gives X 今天工作.
        tvTime.setText(time + " " + (dateWeekModel.getWeek() == null ? "今天" : dateWeekModel.getWeek()) + "工作");
        // With one or more slots only the first board is shown, so the second board is never
        // filled here.
        switch (size) {
            case 0:
                setVisible(View.GONE, View.GONE, View.VISIBLE);
                break;
            case 1:
            default:
                setVisible(View.VISIBLE, View.GONE, View.GONE);
                break;
        }

        // A single slot goes straight to the first board; with none, the boards were already set
        // above and nothing is filled.
        if (1 == size) {
            executeGetTimeUI(timeModels.get(0), tvFirstTime, btnFirstSign);
        } else if (size >= 2) {
            DemandInfoDTOModel modelFirst = timeModels.get(0);
            // Of all slots, the one whose start compares lowest is displayed; on a tie the
            // earlier one is kept.
            for (int i = 1; i < size; i++) {
                DemandInfoDTOModel modelSecond = timeModels.get(i);
                if (modelFirst.getStart().compareTo(modelSecond.getStart()) > 0) {
                    modelFirst = modelSecond;
                }
            }
            executeGetTimeUI(modelFirst, tvFirstTime, btnFirstSign);
        }
    }

    /**
     * Builds a flat list: the day's date model first, then, for each warehouse, its slots in order
     * followed by that warehouse's getWdto entry. Two warehouses with two slots and one slot give
     * date, s1, s2, w1, s3, w2. It also stores the date model in dateWeekModel.
     */
    public List<BaseTimeModel> getModels(DayDemandInfo dayDemandInfo) {
        List<BaseTimeModel> list = new ArrayList<>();
        dateWeekModel = dayDemandInfo.getDateWeek();
        list.add(dateWeekModel);

        List<DayWarehouseDemandInfo> dayWarehouseDemandInfos = dayDemandInfo.getDayWarehouseDemandInfo();
        for (int i = 0; i < dayWarehouseDemandInfos.size(); i++) {
            DayWarehouseDemandInfo dwdi = dayWarehouseDemandInfos.get(i);
            List<DemandInfoDTOModel> demandInfoDTOModels = dayWarehouseDemandInfos.get(i).getDemandInfoDTOModels();
            for (int j = 0; j < demandInfoDTOModels.size(); j++) {
                list.add(demandInfoDTOModels.get(j));
            }
            list.add(dwdi.getWdto());
        }

        return list;
    }

    public void executeGetTimeUI(DemandInfoDTOModel dto, TextView tvTextView, Button tvButton) {
        tvTextView.setText(dto.getStart() + "-" + dto.getEnd());
        // A signable slot gets an enabled green 签到 button; otherwise the button is disabled,
        // white, and shows the sign time instead.
        if (dto.isSign()) {
            tvButton.setEnabled(true);
            tvButton.setBackgroundResource(R.drawable.shape_round_corner_green);
            // The tag is how onClick learns which demand id to sign.
            tvButton.setTag(dto.getDeliveryOperatorDemandDOId());
            tvButton.setText("签到");
            tvButton.setTextColor(getResources().getColor(R.color.green_light));
        } else {
            tvButton.setEnabled(false);
            tvButton.setBackgroundColor(Color.WHITE);
            tvButton.setTextColor(getResources().getColor(R.color.second_black));

            tvButton.setText(dto.getSignTime());
        }
    }

    /** 【按钮抢时间】【去抢时间】按钮;我的工作 点击事件 **/
    @Override
    public void onClick(View v) {
        // Non-common accounts only get the review dialog built; the click actions below run only
        // for common accounts.
        if (!DeliveryManInfo.getInstance().isCommon()) {// 判断只要满足不是普通身份就需要提示
            final FFDialog ffDialog = new FFDialog(getActivity(), R.layout.widget_dialog_forced);
            ffDialog.setTitle("注册审核中\n请耐心等待...");
            ffDialog.setPositiveButtonText("知道了");
            ffDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ffDialog.dismiss();
                }
            });
        }
        // 优先判断普通类型
        if (DeliveryManInfo.getInstance().isCommon()) {
            switch (v.getId()) {
                case R.id.fragment_my_work_and_get_time_today_work_title:
                    // 查看我的工作
                    UTStringUtil.controlEvent("Page_Mine", "work_more_btn");
                    Intent myWorkIntent = new Intent(getActivity(), FFMyWorkActivity.class);
                    startActivity(myWorkIntent);
                    break;
                case R.id.fragment_my_work_and_get_time_sign_first_time_btn:// 第一次签到
                    UTStringUtil.controlEvent("Page_Mine", "check_in_btn");
                    // The tag is turned into a string and parsed back, then kept in the field so
                    // sendSignRequest can use it once the dialog is confirmed.
                    deliveryDemandInfoId = Long.parseLong(v.getTag() + "");
                    showDialog();
                    break;
                case R.id.fragment_my_work_and_get_time_sign_second_time_btn:// 第二次签到
                    UTStringUtil.controlEvent("Page_Mine", "check_in_btn");
                    deliveryDemandInfoId = Long.parseLong(v.getTag() + "");
                    showDialog();
                    break;
                case R.id.fragment_my_work_and_get_time_btn_get_time:// 抢时间
                    UTStringUtil.controlEvent("Page_Mine", "occupy_time_btn");
                    Intent intent = new Intent(getActivity(), FFRushHourActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 点击签到出现的Dialog
     **/
    public void showDialog() {
        final FFDialog dialog = new FFDialog(getActivity(), R.layout.widget_dialog);
        dialog.setTitle("确认签到么？");
        // The positive slot carries 取消 and only closes; the negative slot carries 确定 and sends the
        // sign-in.
        dialog.setPositiveButtonText("取消");
        dialog.setNegtiveButtonText("确定");
        dialog.setNegtiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSignRequest();
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Demand id of the last sign button pressed; written in onClick and read in sendSignRequest.
     */
    private long deliveryDemandInfoId;

    /** 发送签到请求，成功后刷新我的页面 **/
    public void sendSignRequest() {
        // A detached fragment sends nothing.
        if (getApplicationContext() != null) {
            // The request parts travel in one map keyed by class: location handler, request type,
            // request, context and response handler, all handed to getCallback().request at the
            // end.
            Map<Class<?>, Object> params = new ArrayMap<>();
            Class<ILocation> c = ILocation.class;
            final MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest request = new MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest();
            ILocation iLocation = new ILocation() {
                @Override
                public void onOpen(Runnable run) {
                    // Asks the host to show its location dialog; the passed runnable is not run
                    // here.
                    getCallback().showLocationDialog();
                }

                @Override
                public boolean open() {
                    return true;
                }

                @Override
                public boolean location() {
                    return true;
                }

                @Override
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public void onLocation() {

                }

                @Override
                public void onIgnore() {

                }

                @Override
                public boolean lngAndLat(double lng, double lat, String... args) {
                    // Coordinates are stored on the request as lng,lat, so 120.1 and 30.2 give
                    // 120.1,30.2.
                    request.setLngLat(lng + "," + lat);
                    return true;
                }

                @Override
                public boolean getGeo(String geo, String... args) {
                    return false;
                }

                @Override
                public boolean error(String... args) {
                    return true;
                }

                @Override
                public boolean error(double lng, double lat, String... args) {
                    return true;
                }

            };
            params.put(c, iLocation);
            params.put(IRequest.Type.class, IRequest.Type.SIGNED);
            request.setToken(DeliveryManInfo.getInstance().getToken());
            request.setDeliveryOperatorDemandDOId(deliveryDemandInfoId);
            request.setType((long) 2);
            params.put(IRequest.class, request);
            IParam iParam = new IParam() {

                public String getTlogTag() {
                    return null;
                }

                public String getTlogTag(String arg1) {
                    return "FFGetWorkTimeFragment";
                }

                @Override
                public Object getContext() {
                    return null;
                }
            };
            params.put(IContext.class, iParam);
            // Progress is shown when the request starts and hidden in each outcome: success,
            // error, system error, invalid token and too frequent.
            params.put(IResponse.class, new EmptyResponse(getCallback().getGlobalContext()) {
                @Override
                public void onRequest(Map<Class<?>, Object> params) {
                    getCallback().showProgress("");
                }

                public Request getRequest() {
                    return request;
                }

                @Override
                public void onSuccess(int requestId, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    // The parent's refresh reaches isShowGetTime, which redraws this block with
                    // the new sign state for TEMPORARY accounts.
                    ffMyFragment.sendRequest();
                    getCallback().hideProgress();
                }

                @Override
                public void onError(int requestId, MtopResponse mtopResponse, Object o) {
                    getCallback().hideProgress();
                }

                @Override
                public void onSystemError(int requestId, MtopResponse mtopResponse, Object o) {
                    getCallback().hideProgress();
                }

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> map) {
                    getCallback().hideProgress();
                }

                @Override
                public void onFrequent(Map<Class<?>, Object> map) {
                    getCallback().hideProgress();
                }
            });
            getCallback().request(params);
        }
    }

    private Context getApplicationContext() {
        Activity activity = getActivity();
        // Returns null once detached, which is what makes sendSignRequest skip.
        return activity != null ? activity.getApplicationContext() : null;
    }
}
