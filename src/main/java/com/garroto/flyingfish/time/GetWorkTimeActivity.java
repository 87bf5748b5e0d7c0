/*
 * Lists work time slots and lets the user sign up for the checked ones. onResume queries the slot
 * list; the response is parsed into mModels and handed to the adapter, and the footer with a
 * select-all toggle and a sign-up button is shown only when slots exist. Checking rows, in the
 * adapter or through select-all, changes signSum, the count shown in the footer badge. Signing up
 * gathers the checked slot ids into ids and posts them with the warehouse code. The inherited
 * REQUEST field, 2 for the list query and 3 for sign-up, tells each result callback which request
 * it is answering.
 */
package com.garroto.flyingfish.time;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pnf.dex2jar0;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivityForMy;
import com.garroto.flyingfish.common.PullToRefresh.PullToRefreshLayout;
import com.garroto.flyingfish.common.PullToRefresh.WrapRecyclerView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.mtop.FFRequestTimerListener;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request3.MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest;
import com.garroto.flyingfish.mtop.request3.MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.store.FFPurposeStoreActivity;
import com.garroto.flyingfish.time.adapter.GetWorkTimeAdapterRecycler;
import com.garroto.flyingfish.time.listener.OnCheckAllListener;
import com.garroto.flyingfish.time.model.BaseTimeModel;
import com.garroto.flyingfish.time.model.DemandInfoDTOModel;
import com.garroto.flyingfish.time.model.GetWorkTime;
import com.garroto.flyingfish.time.model.WdtoModel;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class GetWorkTimeActivity extends FFBaseActivityForMy implements View.OnClickListener, PullToRefreshLayout.OnPullListener, OnCheckAllListener {
    private static final String TAG = "GetWorkTimeActivity";
    private ImageButton back;
    private TextView pageTitle;
    private TextView finish;
    private View topLine;
    private PullToRefreshLayout prl;
    private WrapRecyclerView recyclerView;
    private ImageView selectAll;
    private TextView tvSignSum;
    private View refresh;
    /**
     * Mixed rows told apart by getType: type 1 rows are WdtoModel and supply the warehouse code,
     * type 3 rows are DemandInfoDTOModel and are the checkable slots. This stays null until the
     * first successful query.
     */
    private List<BaseTimeModel> mModels;
    private GetWorkTimeAdapterRecycler mAdapter;
    private RotateAnimation refreshingAnimation;
    private TextView tvSignUp;
    private RelativeLayout rlSignUp;
    private RelativeLayout rlSelectAll;
    private TextView tvNoData;
    /**
     * Number of checked slots, kept up to date step by step by the check callbacks and the
     * select-all methods rather than recounted from mModels.
     */
    private int signSum = 0;
    private final int SIGNUPQUEST = 3;
    /**
     * Comma-separated ids with a trailing comma, for example "12,34,". It is cleared before each
     * sign-up click and filled by getIds.
     */
    private StringBuilder ids = new StringBuilder();
    /**
     * Taken from the last type 1 row seen in getIds and sent with the sign-up request.
     */
    private String wareHouseCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View internalHeader = inflater.inflate(R.layout.activity_get_work_time_header, header, false);
        back = (ImageButton) internalHeader.findViewById(R.id.widget_simple_top_bar_back);
        pageTitle = (TextView) internalHeader.findViewById(R.id.widget_simple_top_bar_title);
        finish = (TextView) internalHeader.findViewById(R.id.widget_simple_top_bar_finish);
        topLine = internalHeader.findViewById(R.id.widget_simple_top_bar_line);
        back.setOnClickListener(this);
        pageTitle.setText("抢时段");
        finish.setText("我的工作");
        finish.setOnClickListener(this);
        topLine.setVisibility(View.GONE);
        return internalHeader;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View internalBody = inflater.inflate(R.layout.activity_get_work_time_body, body, false);
        tvNoData = (TextView) internalBody.findViewById(R.id.get_work_time_no_data);
        prl = (PullToRefreshLayout) internalBody.findViewById(R.id.activity_get_work_time_body_ll);

        recyclerView = (WrapRecyclerView) prl.getPullableView();
        recyclerView.setHasFixedSize(true); // 性能提升辅助
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GetWorkTimeAdapterRecycler(this);
        // mModels is normally still null here; the real data is set again in onSuccess once the
        // query returns.
        mAdapter.setAdapterData(mModels, this);
        recyclerView.setAdapter(mAdapter);
        prl.setOnPullListener(this);
        // Both pull directions are turned off, so the list is reloaded by onResume and the error
        // retries, not by pulling.
        prl.setPullUpEnable(false);
        prl.setPullDownEnable(false);
        return internalBody;
    }

    @Override
    public void onResume() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onResume();
        // The footer stays hidden until a successful query reports available time, so the sign-up
        // controls never show over an empty or stale list.
        getFooter().setVisibility(View.GONE);
        sendRequest();
    }

    public void sendRequest() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        preRequest();
        MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest request3 =
            new MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest();
        request3.setToken(DeliveryManInfo.getInstance().getToken());
        RemoteBusiness rb = RemoteBusiness.build(request3);
        rb.registeListener(new FFRequestTimerListener(this, this, request3.getAPI_NAME()));
        rb.startRequest();
        // REQUEST is set to 2 so the result callbacks below take the list branch.
        REQUEST = 2;
    }

    public void sendSignUpRequest() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        preRequest();
        MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest request4 =
            new MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest();
        request4.setToken(DeliveryManInfo.getInstance().getToken());
        request4.setWarehouseCode(wareHouseCode);
        // Drops the trailing comma, so "12,34," becomes "12,34". This needs ids to be non-empty,
        // or length minus 1 is -1; onClick only calls this after getIds returns true.
        request4.setDemandInfoIdsStr(ids.toString().substring(0, ids.length() - 1));
        RemoteBusiness rb = RemoteBusiness.build(request4);
        rb.registeListener(new FFRequestTimerListener(this, this, request4.getAPI_NAME()));
        rb.startRequest();
        // REQUEST is set to 3, so every callback treats the result as a sign-up result.
        REQUEST = 3;
    }

    /**
     * 网络错误
     */
    @Override
    public void onNetworkError(View view, Object... args) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Only a failed list query is resent, and it is resent each time this runs; a failed
        // sign-up is not repeated here.
        if (REQUEST == 2) {
            sendRequest();
        }
    }

    /**
     * web错误
     */
    @Override
    public void onWebError(View view, Object... args) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Same rule as onNetworkError: only the list query is retried.
        if (REQUEST == 2) {
            sendRequest();
        }
    }

    /**
     * Resets the badge count and the select-all icon. It needs the footer views, so it can only
     * run after getFooterContent has built them.
     */
    public void cleanOperate() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        signSum = 0;
        setTVSignSum();
        selectAll.setImageResource(R.drawable.icon_get_work_time_uncheck);
    }

    @Override
    public void onSuccess(int flag, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object theTag) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onSuccess(flag, mtopResponse, baseOutDo, theTag);
        tvNoData.setVisibility(View.GONE);
        if (REQUEST == 2) {
            // The counter is reset before the new models replace the old ones, so signSum starts
            // from zero for the fresh list.
            cleanOperate();
            GetWorkTime mGetWorkTime = new GetWorkTime();
            // The slot list is read from the "ret" object inside the response data.
            mGetWorkTime.parse(mtopResponse.getDataJsonObject().optJSONObject("ret"));
            mModels = mGetWorkTime.getModels();
            mAdapter.setAdapterData(mModels, this);
            recyclerView.setAdapter(mAdapter);
            prl.refreshFinish(0);
            // With time available the footer is shown and the layout refreshed; otherwise only the
            // no-data text appears and the footer stays hidden from onResume.
            if (mGetWorkTime.isHasTime()) {
                getFooter().setVisibility(View.VISIBLE);
                refreshLayout();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }
        } else {
            // For sign-up, "ret" is read as an int status code instead of an object.
            int status = mtopResponse.getDataJsonObject().optInt("ret");
            Intent i = new Intent(this, FFMyWorkActivity.class);
            String toastText = "";
            // On full failure the user stays here and the footer spinner is reset; on partial or
            // full success the app opens FFMyWorkActivity and closes this screen. Any other status
            // leaves toastText empty and the footer in its signing state.
            switch (status) {
                case 1: // 全部失败
                    toastText = "报名失败";
                    resetSignUpUI();
                    break;
                case 2: // 部分成功
                    toastText = "部分时段报名失败，名额已满，手慢了吆...";
                    startActivity(i);
                    finish();
                    break;
                case 3: // 全部成功
                    toastText = "报名成功！";
                    startActivity(i);
                    finish();
                    break;
                default:
                    break;
            }
            Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks every row once: type 1 rows set wareHouseCode, and checked type 3 rows append their id
     * plus a comma to ids. It returns true only when at least one id was added, and shows a toast
     * otherwise. It appends without clearing, so the caller empties ids first.
     */
    public boolean getIds() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean ret = false;
        for (int i = 0; i < mModels.size(); i++) {
            BaseTimeModel mBaseTime = mModels.get(i);
            if (mBaseTime.getType() == 1) {
                WdtoModel mWdto = (WdtoModel) mBaseTime;
                wareHouseCode = mWdto.getCode() + "";
            }
            if (mBaseTime.getType() == 3) {
                DemandInfoDTOModel mDemandInfoDTO = (DemandInfoDTOModel) mBaseTime;
                if (mDemandInfoDTO.isCheck()) {
                    ids.append(mDemandInfoDTO.getDemandInfoId() + ",");
                }
            }
        }
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(this, "您还未选时段", Toast.LENGTH_SHORT).show();
        } else
            ret = true;
        return ret;
    }

    /**
     * 接口请求失败
     */
    @Override
    public void onError(int flag, MtopResponse mtopResponse, Object theTag) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onError(flag, mtopResponse, theTag);
        tvNoData.setVisibility(View.GONE);
        // A failed list query hides the footer, ends the refresh and zeroes the count; a failed
        // sign-up shows a toast and restores the sign-up button.
        if (REQUEST == 2) {
            getFooter().setVisibility(View.GONE);
            prl.refreshFinish(0);
            cleanOperate();
        } else {
            Toast.makeText(this, "报名失败", Toast.LENGTH_SHORT).show();
            resetSignUpUI();
        }
    }

    /**
     * 系统错误
     */
    @Override
    public void onSystemError(int flag, MtopResponse mtopResponse, Object theTag) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onSystemError(flag, mtopResponse, theTag);
        tvNoData.setVisibility(View.GONE);
        // Same split as onError: the list query and sign-up failures are handled differently.
        if (REQUEST == 2) {
            getFooter().setVisibility(View.GONE);
            prl.refreshFinish(0);
            cleanOperate();
        } else {
            Toast.makeText(this, "报名失败", Toast.LENGTH_SHORT).show();
            resetSignUpUI();
        }
    }

    @Override
    protected View getFooterContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout footer) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View internalFooter = inflater.inflate(R.layout.activity_get_work_time_footer, footer, false);
        tvSignSum = (TextView) internalFooter.findViewById(R.id.activity_get_work_time_sign_up_sum);
        tvSignUp = (TextView) internalFooter.findViewById(R.id.activity_get_work_time_sign_up);
        refresh = internalFooter.findViewById(R.id.activity_get_work_time_sign_up_refreshing);
        refresh.setVisibility(View.GONE);
        rlSignUp = (RelativeLayout) internalFooter.findViewById(R.id.activity_get_work_time_sign_up_rl);
        rlSignUp.setOnClickListener(this);
        // tvSignSum is looked up just above, so the badge can be set here; with signSum at 0 it
        // starts hidden.
        setTVSignSum();
        selectAll = (ImageView) internalFooter.findViewById(R.id.activity_get_work_time_select_all);
        selectAll.setOnClickListener(this);
        rlSelectAll = (RelativeLayout) internalFooter.findViewById(R.id.activity_get_work_time_select_all_rl);
        rlSelectAll.setOnClickListener(this);
        // The footer is usually built before any data arrives, and isAllCheck is false for a null
        // list, so the icon normally starts unchecked.
        if (isAllCheck()) {
            selectAll.setImageResource(R.drawable.icon_get_work_time_check);
        } else {
            selectAll.setImageResource(R.drawable.icon_get_work_time_uncheck);
        }
        // The anim resource must be a rotate animation for this cast to work. The linear
        // interpolator makes the sign-up spinner turn at a steady speed.
        refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
        LinearInterpolator lin = new LinearInterpolator();
        refreshingAnimation.setInterpolator(lin);
        rlSignUp.setOnClickListener(this);
        return internalFooter;
    }

    public void setTVSignSum() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A zero count hides the badge completely; any other value is shown as text, for example
        // signSum 2 shows "2".
        if (signSum == 0) {
            tvSignSum.setVisibility(View.GONE);
        } else {
            tvSignSum.setVisibility(View.VISIBLE);
            tvSignSum.setText(signSum + "");
        }
    }

    @Override
    public void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Intent i;
        switch (v.getId()) {
            case R.id.activity_get_work_time_select_all_rl:
            case R.id.activity_get_work_time_select_all:
                UTStringUtil.controlEvent("Page_Time", "all_select_btn");
                // If all are checked, this unchecks them all. executeAllNotCheck always returns
                // true, so that path ends with the unchecked icon. Otherwise executeCheckAll runs,
                // and it returns false only for a null or empty list, leaving the icon unchecked.
                if (isAllCheck()) { // 就执行全不选
                    if (!executeAllNotCheck()) {
                        selectAll.setImageResource(R.drawable.icon_get_work_time_check);
                    } else {
                        selectAll.setImageResource(R.drawable.icon_get_work_time_uncheck);
                    }
                } else { // 就执行全选
                    if (executeCheckAll()) {
                        selectAll.setImageResource(R.drawable.icon_get_work_time_check);
                    } else {
                        selectAll.setImageResource(R.drawable.icon_get_work_time_uncheck);
                    }
                }
                // Row models were changed in place, so the adapter is told to redraw every row.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.activity_get_work_time_sign_up_rl:
                UTStringUtil.controlEvent("Page_Time", "sign_up_btn");
                // ids is emptied first because getIds only appends; without this, ids from an
                // earlier failed attempt would be sent again.
                ids.delete(0, ids.length());
                if (getIds()) {
                    sendSignUpRequest();
                    // Hides the count and starts the spinner while the request runs; resetSignUpUI
                    // reverses this on failure.
                    tvSignSum.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    refresh.startAnimation(refreshingAnimation);
                    tvSignUp.setText("报名中");
                }
                break;
            case R.id.widget_simple_top_bar_back:
                finish();
                break;
            case R.id.widget_simple_top_bar_finish:
                UTStringUtil.controlEvent("Page_Time", "mywork_btn");
                i = new Intent(this, FFMyWorkActivity.class);
                startActivity(i);
                break;
        }
    }

    public void resetSignUpUI() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Shows the badge again even when signSum is 0, undoing the hide done when sign-up
        // started.
        tvSignSum.setVisibility(View.VISIBLE);
        refresh.clearAnimation();
        refresh.setVisibility(View.GONE);
        tvSignUp.setText("报名");
    }

    /**
     * Checks only type 3 rows that are occupiable and not yet checked, adding one to signSum for
     * each. Example: three slots, one already checked and one not occupiable, means one row
     * changes and signSum goes up by 1. It returns false only for a null or empty list.
     */
    public boolean executeCheckAll() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mModels == null || mModels.size() == 0) return false;
        for (BaseTimeModel mBaseTime : mModels) {
            if (mBaseTime.getType() == 3) {
                DemandInfoDTOModel mDemandInfoDTO = (DemandInfoDTOModel) mBaseTime;
                if (!mDemandInfoDTO.isCheck() && mDemandInfoDTO.isOccupy()) {
                    mDemandInfoDTO.setCheck(true);
                    signSum++;
                }
            }
        }
        setTVSignSum();
        return true;
    }

    /**
     * Unchecks occupiable checked rows and sets signSum to 0 instead of subtracting per row. For a
     * null or empty list it changes nothing but still returns true.
     */
    public boolean executeAllNotCheck() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mModels != null && mModels.size() != 0) {
            for (BaseTimeModel mBaseTime : mModels) {
                if (mBaseTime.getType() == 3) {
                    DemandInfoDTOModel mDemandInfoDTO = (DemandInfoDTOModel) mBaseTime;
                    if (mDemandInfoDTO.isCheck() && mDemandInfoDTO.isOccupy()) {
                        mDemandInfoDTO.setCheck(false);
                    }
                }
            }
            signSum = 0;
            setTVSignSum();
        }
        return true;
    }

    /**
     * True when no occupiable type 3 row is left unchecked, and false for a null or empty list. A
     * list whose slots are all non-occupiable counts as all checked; for example, two slots that
     * are both not occupiable give true.
     */
    public boolean isAllCheck() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean ret = false;
        if (mModels == null || mModels.size() == 0) return ret;
        for (BaseTimeModel mBaseTime : mModels) {
            if (mBaseTime.getType() == 3) {
                DemandInfoDTOModel mDemandInfoDTO = (DemandInfoDTOModel) mBaseTime;
                if (!mDemandInfoDTO.isCheck() && mDemandInfoDTO.isOccupy()) {
                    return false;
                }
            }
        }
        return true;
    }

    //切换仓库的回调
    @Override
    public void onSwitchListener(String code) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Intent i = new Intent(this, FFPurposeStoreActivity.class);
        i.putExtra("purpose_store_target", FFPurposeStoreActivity.Target.ALTER.get_key());
        startActivity(i);
    }

    @Override
    public void onCheckListener() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        signSum++;
        setTVSignSum();
        if (isAllCheck()) {
            selectAll.setImageResource(R.drawable.icon_get_work_time_check);
        } else {
            selectAll.setImageResource(R.drawable.icon_get_work_time_uncheck);
        }
    }

    @Override
    public void onUnCheckListener() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        signSum--;
        setTVSignSum();
        if (isAllCheck()) {
            selectAll.setImageResource(R.drawable.icon_get_work_time_check);
        } else {
            selectAll.setImageResource(R.drawable.icon_get_work_time_uncheck);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Reuses the same list query as onResume.
        sendRequest();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }


}
