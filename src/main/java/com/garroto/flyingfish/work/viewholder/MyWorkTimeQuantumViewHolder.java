/*
 * One list row for a work time slot: it shows the slot's time range and expected earnings, plus a
 * check-in button and a leave button. A tap first redraws the row as if the action had succeeded,
 * then sends a sign-or-leave request through the owning activity. The reply (or failure) redraws
 * the row from the values the server confirmed. Each TimeQuantum carries two sets of values: the
 * server values and the "Local" copies that onRender actually draws, and render switches the Local
 * copies between a guessed and a confirmed state. onRender(TimeQuantum) must run before any tap,
 * because the request and every redraw read the data field it sets.
 */
package com.garroto.flyingfish.work.viewholder;

import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.model.work.DemandInfoDTOWrapper;
import com.garroto.flyingfish.mtop.request.MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.work.FFMyWorkActivity;
import com.garroto.flyingfish.work.model.core.ShopInfo;
import com.garroto.flyingfish.work.model.core.TimeQuantum;

import java.util.Calendar;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 工作界面详情
 *
 */
public final class MyWorkTimeQuantumViewHolder extends BaseItemViewHolder {

    /**
     * Also returned as the log tag by the request's IParam, whatever tag is passed in.
     */
    private static final String TAG = "MyWorkTimeQuantumViewHolder";

    private static final long serialVersionUID = 320791852576854468L;

    // 数据源
    private TimeQuantum data;
    // 工作时间段
    private TextView quantum;
    // 预计可赚
    private TextView award;
    // 签到
    private FrameLayout signResponse;
    private TextView sign;
    // 请假
    private FrameLayout leaveResponse;
    private TextView leave;
    /**
     * Set by the last tap and read later by the location handler and the response callbacks when
     * they fire. A second tap before a reply therefore changes which state those callbacks redraw.
     */
    private State state;

    /**
     * Inset of 5dp left and right and 1dp top and bottom, applied to a button while it is tappable
     * and cleared to zero when it becomes a plain label.
     */
    private final Rect padding;

    /**
     * Held so that opening a new dialog can dismiss one that is still showing.
     */
    private Dialog mDialog;

    /**
     * Supplies strings, colors, the progress indicator and the location dialog, and sends the
     * network request.
     */
    private FFMyWorkActivity context;

    private enum State {
        /** 签到 **/
        SIGNED(2),
        /** 请假 **/
        LEFT(3);
        /**
         * Sent as the request type: 2 for check-in, 3 for leave.
         */
        private int val;
        State(int val) {
            this.val = val;
        }
        public int getVal() {
            return val;
        }
    }

    /**
     * The padding is computed once here in pixels, so later redraws do no dp conversion.
     */
    public MyWorkTimeQuantumViewHolder(FFMyWorkActivity context, LayoutInflater layoutInflater, int layoutId, View convertView, Calendar calendar) {
        super(layoutInflater, layoutId, convertView, calendar);
        this.context = context;
        int dp5 = dp2px(5);
        int dp1 = dp2px(1);
        padding = new Rect(dp5, dp1, dp5, dp1);
    }

    /**
     * Both click targets are the FrameLayout wrappers rather than the inner TextViews, and both
     * report to this holder's onClick.
     */
    @Override
    public final void init(View convertView) {
        quantum = (TextView) convertView.findViewById(R.id.quantum);
        award = (TextView) convertView.findViewById(R.id.award);
        signResponse = (FrameLayout) convertView.findViewById(R.id.sign_response);
        sign = (TextView) convertView.findViewById(R.id.sign);
        leaveResponse = (FrameLayout) convertView.findViewById(R.id.leave_response);
        leave = (TextView) convertView.findViewById(R.id.leave);
        signResponse.setOnClickListener(this);
        leaveResponse.setOnClickListener(this);
    }

    public final TextView getQuantum() {
        return quantum;
    }

    public final TextView getAward() {
        return award;
    }

    public final TextView getSign() {
        return sign;
    }

    public final TextView getLeave() {
        return leave;
    }

    /**
     * Only later redraws use the replacement view; the click listener stays on leaveResponse.
     */
    public final void setLeave(TextView leave) {
        this.leave = leave;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_response:
                // 签到
                UTStringUtil.controlEvent("Page_Work", "check_in_btn");
                // State is set before render and the request, because both read the field rather
                // than a parameter.
                state = State.SIGNED;
                render(State.SIGNED, true);
                requestSignedOrLeft();
                break;
            case R.id.leave_response:
                // 请假
                UTStringUtil.controlEvent("Page_Work", "leave_btn");
                // Cancelling the dialog leaves the row untouched, so no guessed state is shown for
                // a leave the user did not confirm.
                Runnable doNothing = new Runnable() {
                    @Override
                    public void run() {
                        // 啥也不干
                    }
                };
                Runnable doLeft = new Runnable() {
                    @Override
                    public void run() {
                        state = State.LEFT;
                        render(State.LEFT, true);
                        requestSignedOrLeft();
                    }
                };
                showDialog(context.getString(R.string.dialog_work_left_title), doNothing, doLeft);
                break;
        }
    }

    /**
     * The cancel and confirm listeners each dismiss the dialog before running their action, so the
     * action never runs with the dialog still on screen.
     */
    private void showDialog(String title, final Runnable actionWhenCancel, final Runnable actionWhenConfirm) {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.CustomedDialogTheme);
        mDialog.setContentView(R.layout.dialog_common);
        TextView tips = (TextView) mDialog.findViewById(R.id.tips);
        tips.setText(title);
        TextView cancel = (TextView) mDialog.findViewById(R.id.cancel);
        cancel.setText(context.getString(R.string.dialog_work_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mDialog.dismiss();
                actionWhenCancel.run();
            }
        });
        TextView confirm = (TextView) mDialog.findViewById(R.id.confirm);
        confirm.setText(context.getString(R.string.dialog_work__confirm));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mDialog.dismiss();
                actionWhenConfirm.run();
            }
        });
        // Fixes the dialog window at 280 by 168 dp, converted to pixels.
        mDialog.getWindow().setLayout((int) (dp2px(280) + 0.5f), (int) (dp2px(168) + 0.5f));
        mDialog.show();
    }

    /**
     * 签到、请假
     */
    public final void requestSignedOrLeft() {
        // With no activity, nothing could send the request or hide the progress indicator, so the
        // call is abandoned.
        if (null == context) {
            return;
        }
        // The activity's request method reads all inputs from this map, keyed by interface class:
        // location handler, request type, request object, context and response callback.
        final ArrayMap<Class<?>, Object> params = new ArrayMap<>();
        final MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest mtopRequest = new MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest();
        ILocation location = new ILocation() {
            @Override
            public final boolean open() {
                return true;
            }
            @Override
            public final boolean locationOnly() {
                return false;
            }
            // When location access must be enabled first, the guessed state is undone by redrawing
            // from server values. The activity's location dialog is shown, and the passed
            // doLocation is never run.
            @Override
            public final void onOpen(Runnable doLocation) {
                render(state, false);
                MyWorkTimeQuantumViewHolder.this.context.showLocationDialog();
            }
            @Override
            public final void onLocation() {
                // 啥也不做
            }
            @Override
            public final boolean getGeo(String request_id, String... args) {
                return false;
            }
            @Override
            public final boolean lngAndLat(double lng, double lat, String... args) {
                // Stores coordinates as "lng,lat"; for example 120.1 and 30.2 become "120.1,30.2".
                mtopRequest.setLngLat(lng + "," + lat);
                return true;
            }
            // True only for check-in, so a leave request reports that it does not need a position.
            @Override
            public final boolean location() {
                return State.SIGNED == state;
            }
            @Override
            public final void onIgnore() {
                // 啥也不做
            }
            @Override
            public final boolean error(String... args) {
                return true;
            }
            @Override
            public final boolean error(double lng, double lat, String... args) {
                return true;
            }
        };
        params.put(ILocation.class, location);
        IRequest.Type type = State.SIGNED == state ?
                IRequest.Type.SIGNED : IRequest.Type.LEFT;
        params.put(IRequest.Type.class, type);
        mtopRequest.setToken(DeliveryManInfo.getInstance().getToken());
        // Throws if onRender never set data.
        mtopRequest.setDeliveryOperatorDemandDOId(data.getId());
        mtopRequest.setType(state.getVal());
        params.put(IRequest.class, mtopRequest);
        IParam parser = new IParam() {
            @Override
            public final Object getContext() {
                return null;
            }
            @Override
            public final String getTlogTag(String TAG) {
                return MyWorkTimeQuantumViewHolder.TAG;
            }
            @Override
            public final String getTlogTag() {
                return null;
            }
        };
        params.put(IContext.class, parser);
        EmptyResponse response = new EmptyResponse(context) {

            @Override
            public final Request getRequest() {
                return mtopRequest;
            }

            @Override
            public void onRequest(Map<Class<?>, Object> params) {
                // Shows an empty progress message. Each callback below hides it again.
                MyWorkTimeQuantumViewHolder.this.context.showProgress("");
            }

            // 请求成功
            @Override
            public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object extra) {
                // The data object is turned into a string and parsed into the wrapper. A null
                // result skips both the server-time update and modifyData, so the redraw then
                // shows the server values already held.
                DemandInfoDTOWrapper dto = JSON.parseObject("" + mtopResponse.getDataJsonObject(), DemandInfoDTOWrapper.class);
                if (null != dto) {
                    TimeManager.getInstance().storeTime(dto.getServer_time());
                }
                modifyData(dto);
                // Redrawing with confirmed values replaces the guessed ones set by the tap.
                render(state, false);
                Toast.makeText(MyWorkTimeQuantumViewHolder.this.context, State.SIGNED == state ? "签到成功" : "请假成功", Toast.LENGTH_SHORT).show();
                MyWorkTimeQuantumViewHolder.this.context.hideProgress();
            }

            // 系统异常
            @Override
            public void onSystemError(int id, MtopResponse mtopResponse, Object extra) {
                // The server values were not changed, so this redraw returns the row to its state
                // before the tap.
                render(state, false);
                MyWorkTimeQuantumViewHolder.this.context.hideProgress();
            }

            // 后台错误信息
            @Override
            public void onError(int id, MtopResponse mtopResponse, Object extra) {
                render(state, false);
                MyWorkTimeQuantumViewHolder.this.context.hideProgress();
            }

            // token失效
            @Override
            public void onTokenInvalid(Map<Class<?>, Object> params) {
                // Only hides progress; the row keeps whatever was last drawn.
                MyWorkTimeQuantumViewHolder.this.context.hideProgress();
            }

            // 重复请求
            @Override
            public void onFrequent(Map<Class<?>, Object> params) {
                MyWorkTimeQuantumViewHolder.this.context.hideProgress();
            }
        };
        params.put(IResponse.class, response);
        context.request(params);
    }

    /**
     * 渲染
     * @param state 当前状态
     * @param contrived 乐观(true)
     */
    private void render(State state, boolean contrived) {
        // True draws the expected outcome before a reply; false draws the server values. Both
        // paths end in onRender(data).
        if (contrived) {
            contrived(state);
        } else {
            real(state);
        }
        onRender(data);
    }

    /**
     * 模拟
     * @param state 当前状态
     */
    private void contrived(State state) {
        switch (state) {
            case SIGNED:
                // A false Local flag with non-empty text makes onRender draw a grey, disabled
                // label, which is how a completed check-in is shown. Any non-empty text works,
                // because onRender only tests for emptiness.
                data.setSignedLocal(false);
                data.setSignedTimeLocal("signed");
                break;
            case LEFT:
                data.setLeftLocal(false);
                data.setLeftTimeLocal("left");
                // 注意!!! 一旦请假, 签到按钮的状态重置
                data.setSignedLocal(false);
                data.setSignedTimeLocal("");
                break;
        }
    }

    /**
     * 真实值
     * @param state 当前状态
     */
    private void real(State state) {
        // Copies server values into the drawn copies. Leave also restores the check-in values,
        // because the guessed leave had cleared them.
        switch (state) {
            case SIGNED:
                data.setSignedLocal(data.isSigned());
                data.setSignedTimeLocal(data.getSignedTime());
                break;
            case LEFT:
                data.setLeftLocal(data.isLeft());
                data.setLeftTimeLocal(data.getLeftTime());
                data.setSignedLocal(data.isSigned());
                data.setSignedTimeLocal(data.getSignedTime());
                break;
        }
    }

    /**
     * This holder only draws TimeQuantum items; rendering it with a ShopInfo throws.
     */
    @Override
    public final void onRender(ShopInfo shopInfo) {
        throw new UnsupportedOperationException("not supported!!!");
    }

    /**
     * Writes only the server fields; nothing changes on screen until render runs. The non-null
     * check covers dto, but a null getRet() would still throw.
     */
    private void modifyData(DemandInfoDTOWrapper dto) {
        if (null != dto) {
            data.setSigned(dto.getRet().isSign());
            data.setSignedTime(dto.getRet().getSignTime());
            data.setLeft(dto.getRet().isLeave());
            data.setLeftTime(dto.getRet().getLeaveTime());
        }
    }

    @Override
    public final void onRender(TimeQuantum data) {
        // Stored so that later taps and replies act on the item drawn last.
        this.data = data;
        quantum.setText(data.getQuantum());
        float award = data.getAward();
        // 是否为整数
        if (Float.compare(award - (int) award, 0.0f) != 0) {
            getAward().setText(context.getString(R.string.activity_my_work_award_fraction, award));
        } else {
            getAward().setText(context.getString(R.string.activity_my_work_award_int, (int) award));
        }
        // A true Local flag means the action is still available: green button, enabled, padded.
        if (data.isSignedLocal()) {

            sign.setVisibility(View.VISIBLE);
            sign.setBackgroundResource(R.drawable.my_work_sign_background);
            sign.setTextColor(ContextCompat.getColor(context, R.color.green_30c189));
            sign.setText(context.getString(R.string.activity_my_work_sign_default));
            signResponse.setEnabled(true);
            sign.setEnabled(true);
            sign.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        } else {
            // Empty text hides the button. Non-empty text shows the completed label, grey and
            // disabled, so it cannot be tapped again.
            if (TextUtils.isEmpty(data.getSignedTimeLocal())) {
                sign.setVisibility(View.INVISIBLE);
            } else {

                sign.setVisibility(View.VISIBLE);
                sign.setBackgroundResource(0);
                sign.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
                sign.setText(context.getString(R.string.activity_my_work_sign));
                signResponse.setEnabled(false);
                sign.setEnabled(false);
                sign.setPadding(0, 0, 0, 0);
            }
        }
        // Same three cases as check-in: true means a tappable blue button, otherwise empty text
        // hides it and non-empty text shows a disabled grey label.
        if (data.isLeftLocal()) {

            leave.setVisibility(View.VISIBLE);
            leave.setBackgroundResource(R.drawable.my_work_leave_background);
            leave.setTextColor(ContextCompat.getColor(context, R.color.blue_0ab1f2));
            leave.setText(context.getString(R.string.activity_my_work_leave_default));
            leaveResponse.setEnabled(true);
            leave.setEnabled(true);
            leave.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        } else {
            if (TextUtils.isEmpty(data.getLeftTimeLocal())) {
                leave.setVisibility(View.INVISIBLE);
            } else {

                leave.setVisibility(View.VISIBLE);
                leave.setBackgroundResource(0);
                leave.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
                leave.setText(context.getString(R.string.activity_my_work_leave));
                leaveResponse.setEnabled(false);
                leave.setEnabled(false);
                leave.setPadding(0, 0, 0, 0);
            }
        }
    }
}
