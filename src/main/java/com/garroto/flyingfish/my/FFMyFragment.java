/*
 * Hosts three child fragments (personal info, today's work-time block and an about block) and
 * feeds them from one my-account request. getBodyContent inflates the layout and creates the
 * children. onViewCreated adds them, and sendRequest then runs on view creation, resume, unhide
 * and each heartbeat. A success stores server time, parses a MyWorkModel into the shared field and
 * passes it to the info child. Every outcome re-decides whether the time block shows and redraws
 * the about block. The time block is shown and filled only for TEMPORARY accounts, from the last
 * successfully parsed model.
 */
package com.garroto.flyingfish.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ta.utdid2.device.UTDevice;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.mtop.FFRequestTimerListener;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsMyaccountRequest;
import com.garroto.flyingfish.my.Fragment.FFGetWorkTimeFragment;
import com.garroto.flyingfish.my.Fragment.FFMyAboutFragment;
import com.garroto.flyingfish.my.Fragment.FFMyInfoFragment;
import com.garroto.flyingfish.my.model.MyWorkModel;
import com.garroto.flyingfish.utils.TimeManager;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class FFMyFragment extends FFBaseFragment implements View.OnClickListener, FFRequestTimerListener.TimerListener {
    private static final String TAG = "FFMyFragment";

    private View mContentView;

    /**
     * 我的信息content
     */
    private LinearLayout content;

    /**
     * 设定工作时间LinearLayout
     */
    private LinearLayout llGetWorkTime;

    private FFMyInfoFragment fragmentInfo;// 第一个块区我的信息fragment

    private FFGetWorkTimeFragment fragmentTime;// 第二个区块设定工作时间

    private FFMyAboutFragment fragmentAbout;// 第三个区块

    /**
     * 无效类型
     */
    public static final int INVAILD = -1;
    /**
     * 全职
     */
    public static final int QUANZHI = 1;
    /**
     * 兼职
     */
    public static final int JIANZHI = 2;

    public static final int ZHONGBAO = 3;

    @Override
    protected void showOrHideContent() {
        // Hides the base fragment's header and footer so only the inflated body is visible.
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        // Inflated with attachToRoot false, so the view is returned unattached and body only
        // supplies layout parameters.
        View contentView = inflater.inflate(R.layout.fragment_my, body, false);
        mContentView = contentView;
        content = (LinearLayout) contentView.findViewById(R.id.fragment_my_content);
        llGetWorkTime = (LinearLayout) contentView.findViewById(R.id.fragment_my_get_work_time);
        UTDevice.getUtdid(getActivity());//初始化utdid
        // Children are created here, so they exist before onViewCreated adds them and before any
        // request callback touches them; a fresh set is made each time the body is inflated.
        fragmentInfo = new FFMyInfoFragment();
        fragmentTime = new FFGetWorkTimeFragment();
        fragmentAbout = new FFMyAboutFragment();

        return contentView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume; on first display onViewCreated has already sent one, so two
        // requests go out.
        sendRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Child adds are queued before the first request goes out.
        setDataFragmentView(mContentView, savedInstanceState);
        sendRequest();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh; hiding sends nothing.
        if (!hidden) {
            sendRequest();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /* 收到心跳时通知 */
    @Override
    protected void onHeartBeat(FFBaseActivity.HeartBeatEvent event) {
        sendRequest();
    }

    /**
     * 请求个人信息数据；结果同时用于我的信息和时间片的显示，
     * 由onSuccess、onError、onSystemError决定是否显示
     */
    public void sendRequest() {
        // Without a token no request is made and no callback runs, so the blocks keep whatever
        // they last showed.
        if (!TextUtils.isEmpty(DeliveryManInfo.getInstance().getToken())) {
            MtopWdkTmsMyaccountRequest request = new MtopWdkTmsMyaccountRequest();
            request.setToken(DeliveryManInfo.getInstance().getToken());
            RemoteBusiness business = RemoteBusiness.build(request);
            // This fragment is passed as the timer listener, so results come back to the callbacks
            // below.
            business.registeListener(new FFRequestTimerListener(this, getActivity(), request.getAPI_NAME()));
            business.startRequest();
        }
    }

    // 工作和设置时间的model,第一个块区
    MyWorkModel myWorkModel = null;

    /**
     * 请求个人信息的数据成功
     **/
    @Override
    public void onSuccess(int requestId, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        JSONObject jsonObject = mtopResponse.getDataJsonObject();
        if (jsonObject.has("server_time")) {
            // Server time is stored only when the response carries it.
            TimeManager.getInstance().storeTime(jsonObject.optString("server_time"));
        }

        // 第一个数据区设置数据
        myWorkModel = new MyWorkModel();
        // optJSONObject returns null when ret is missing or is not an object.
        myWorkModel.parse(jsonObject.optJSONObject("ret"));
        fragmentInfo.setDataView(myWorkModel);// 传参数进去
        // Must follow the assignment above, because the TEMPORARY branch reads myWorkModel through
        // setDataTimeFragment.
        isShowGetTime();// 依据身份类型判断是否显示抢时间块区
        // 第三个关于本页面
        fragmentAbout.setDataFragmentView();
    }

    @Override
    public void onError(int requestId, MtopResponse mtopResponse, Object o) {
        // No parsing on failure, but visibility is still recomputed from the current account type.
        isShowGetTime();// 依据身份类型判断是否显示抢时间块区
        // 第三个关于本页面
        fragmentAbout.setDataFragmentView();
    }

    @Override
    public void onSystemError(int requestId, MtopResponse mtopResponse, Object o) {
        isShowGetTime();// 依据身份类型判断是否显示抢时间块区
        // 第三个关于本页面
        fragmentAbout.setDataFragmentView();
    }

    // 用于时间块区的设定
    public void setDataTimeFragment() {
        // Before any successful response the time child gets null and shows its no-slot board.
        if (myWorkModel == null) {
            fragmentTime.setDataFragmentView(null, this);// 传参数进去
        } else {
            fragmentTime.setDataFragmentView(myWorkModel.getDayDemandInfo(), this);// 传参数进去
        }
    }

    /**
     * 这个fragment里面是三个小fragment
     **/
    private void setDataFragmentView(View contentView, @Nullable Bundle saveInstanceState) {
        // The isAdded checks stop a child being added twice if this runs again with the same
        // instances.
        if (!fragmentInfo.isAdded()) {// 第一个数据区设置为添加
            addFragment(R.id.fragment_my_info, fragmentInfo);
        }
        if (!fragmentTime.isAdded()) {// 第二个数据区的数据
            addFragment(R.id.fragment_my_get_work_time, fragmentTime);
        }
        if (!fragmentAbout.isAdded()) {// 第三个关于本页面
            addFragment(R.id.fragment_my_about, fragmentAbout);
        }
    }

    /** 判断是否显示抢时间块区 **/
    private void isShowGetTime() {
        // The callback may arrive after the child fragment manager's state has been saved, so the
        // transaction is committed allowing state loss; onResume requests again and redraws.
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 临时身份显示抢时间块区，其他身份隐藏
        if (DeliveryManInfo.getInstance().getType() == DeliveryManInfo.Type.TEMPORARY) {
            transaction.show(fragmentTime);
            setLayoutParmForGetTime(true);
            // Data is written straight to the child's views while the show is still uncommitted.
            setDataTimeFragment();
        } else {
            transaction.hide(fragmentTime);
            setLayoutParmForGetTime(false);
        }
        transaction.commitAllowingStateLoss();

    }

    public void setLayoutParmForGetTime(boolean isShow) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margintop = 0;
        if (isShow) {
            // Converts 11 dp to pixels with rounding: density 1.5 gives 16.5 + 0.5 = 17 px, and
            // density 2.0 gives 22.5, which truncates to 22 px.
            margintop = (int) (11 * getActivity().getResources().getDisplayMetrics().density + 0.5f);
        }
        params.setMargins(0, margintop, 0, 0);
        // New MATCH_PARENT by WRAP_CONTENT params replace whatever the layout had; only the top
        // margin varies.
        llGetWorkTime.setLayoutParams(params);
    }

    /**
     * 添加子fragment
     *
     * @param id ;fragment 显示的位置
     * @param fragment
     */
    public void addFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(id, fragment);
        // Allowing state loss lets the add go through after state is saved, at the cost of the add
        // not being kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

}
