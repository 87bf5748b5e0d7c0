/*
 * Lets the user replace their phone number through a list of three rows: phone-number entry,
 * check-code entry and a binding button. initAdapter builds these row models around one shared
 * CommonModel and passes the activity to each of them, and the activity in turn implements
 * onSendCheckCode and onBinding. Each of those builds a parameter map keyed by interface class and
 * hands it to the base activity's request(params). Progress is shown from onRequest, hidden on
 * every outcome, and the outcome is reported to the row's callback. A successful binding opens
 * FFBindingSuccessActivity and closes this page, and onDestroy recycles every row model.
 */
package com.garroto.flyingfish.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.login4android.Login;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsMyaccountUpdatephoneRequest;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsSendsmsRequest;
import com.garroto.flyingfish.personal.adapter.FFChangePhoneNumberAdapter;
import com.garroto.flyingfish.personal.model.change.BaseModel;
import com.garroto.flyingfish.personal.model.change.BindingModel;
import com.garroto.flyingfish.personal.model.change.CheckCodeModel;
import com.garroto.flyingfish.personal.model.change.CommonModel;
import com.garroto.flyingfish.personal.model.change.IRenderer;
import com.garroto.flyingfish.personal.model.change.PhoneNumberModel;
import com.garroto.flyingfish.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 修改手机号
 */
public class FFChangePhoneNumberActivity extends FFBaseActivity implements BaseModel.OnPhoneActionListener {

    /**
     * Returned as the tag from getTlogTag(String) in the IParam of both requests.
     */
    private static final String       TAG    = "FFChangePhoneNumberActivity";
    /**
     * Filled by getHeaderContent and getBodyContent; done() reads the foreground list from it, so
     * it needs getBodyContent to have run.
     */
    private final ViewHolder          holder = new ViewHolder();
    /**
     * Holds the three row models from initAdapter in display order; destroyRenderers walks it to
     * recycle them.
     */
    private List<IRenderer> data   = new ArrayList<>();

    /**
     * 显示或者隐藏页面内容
     */
    @Override
    protected void showOrHideContent() {
        // Hides the base activity's footer; the body layout's own FooterView in holder is left as
        // it is.
        getFooter().setVisibility(View.GONE);
    }

    /**
     * 自定义头部
     */
    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        // 获取自定义头部
        View contentView = inflater.inflate(R.layout.activity_change_phone_number_header, header, false);
        // 后退按钮
        holder.setBack(contentView.findViewById(R.id.back));
        // 页面标题
        holder.setPageTitle((TextView) contentView.findViewById(R.id.widget_simple_top_bar_title));
        // 顶部的完成按钮
        holder.setFinish((TextView) contentView.findViewById(R.id.widget_simple_top_bar_finish));
        // 顶部导航与主体内容的分割线
        holder.setTopLine(contentView.findViewById(R.id.widget_simple_top_bar_line));
        // 后退按钮
        holder.getBack().setVisibility(View.VISIBLE);
        // The back button is the only view given this activity as its click listener, which is why
        // onClick handles only R.id.back; the finish button is hidden just below.
        holder.getBack().setOnClickListener(this);
        // 页面标题
        holder.getPageTitle().setText(getResources().getString(R.string.change_phone_number_title));
        // 顶部的完成按钮
        holder.getFinish().setVisibility(View.GONE);
        // 顶部导航与主体内容的分割线
        holder.getTopLine().setVisibility(View.GONE);
        // 返回
        return contentView;
    }

    /**
     * 主体
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        // 获取主体
        View contentView = inflater.inflate(R.layout.activity_change_phone_number_body, body, false);
        // holder
        holder.setHeader((HeaderView) contentView.findViewById(R.id.header));
        // These lookups search contentView rather than the activity, because it was inflated with
        // attachToRoot false and is not yet attached to body.
        holder.setFooter((FooterView) contentView.findViewById(R.id.footer));
        holder.setBackground((BackgroundShowView) contentView.findViewById(R.id.background));
        holder.setForeground((ForegroundShowView) contentView.findViewById(R.id.foreground));
        // 返回
        return contentView;
    }

    /**
     * Sets up the foreground list as a vertical, non-reversed linear list, fills the adapter
     * through initAdapter and adds a thin divider whose visibility is decided per row by the
     * adapter class.
     */
    @Override
    protected void done() {
        // 线性布局, 纵向布局
        holder.getForeground().setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
        // 修改适配器
        FFChangePhoneNumberAdapter adapter = initAdapter(new FFChangePhoneNumberAdapter(this));

        // 设置分割线
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this);
        // Divider visibility for each position comes from the static
        // FFChangePhoneNumberAdapter.shouldHideDivider, and every shown divider uses the same thin
        // drawable, loaded through the adapter's context on each call.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {

            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return FFChangePhoneNumberAdapter.shouldHideDivider(position);
            }
        };
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {

            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                return ContextCompat.getDrawable(adapter.mContext, R.drawable.binding_phone_divider_thin);
            }
        };
        holder.getForeground().addItemDecoration(builder.build());
        // 设置适配器
        holder.getForeground().setAdapter(adapter);
    }

    /**
     * 修改适配器
     */
    private FFChangePhoneNumberAdapter initAdapter(FFChangePhoneNumberAdapter adapter) {
        // 公共model
        CommonModel model = new CommonModel();
        // 设置手机号
        data.add(new PhoneNumberModel(getString(R.string.change_phone_number_caption),
                getString(R.string.change_phone_number_hint), getString(R.string.change_phone_number_mask), this, model, this));
        // 设置验证码
        data.add(new CheckCodeModel(getString(R.string.change_phone_number_code_caption),
                getString(R.string.change_phone_number_code_hint), this, model, this));
        // 绑定按钮
        data.add(new BindingModel(getString(R.string.change_phone_number_binding_text), this, model, this));
        // 刷新适配器数据
        if (data != null && !data.isEmpty()) {
            // All three models were built with the same CommonModel instance, which is the state
            // the rows share; clearing first leaves the adapter holding exactly these three rows
            // in the order phone number, check code, binding button.
            adapter.mData.clear();
            adapter.mData.addAll(data);
            adapter.notifyDataSetChanged();
        }
        return adapter;
    }

    /**
     * 发送验证码
     *
     * @param callback 回调
     * @param phoneNumber  手机号
     */
    @Override
    public void onSendCheckCode(ICallback callback, String phoneNumber) {
        // Listener entry point; the whole request is built in sendCheckCode, whose parameters are
        // final so the anonymous response handler can capture them.
        sendCheckCode(callback, phoneNumber);
    }

    /**
     * 发送验证码
     *
     * @param callback 回调
     * @param phoneNumber  手机号
     */
    private void sendCheckCode(final ICallback callback, final String phoneNumber) {
        // 上下文
        final Context context = getGlobalContext();
        // Without a global context nothing is sent and the callback is never invoked, so the
        // caller gets no outcome for that attempt.
        if (context != null) {
            // 初始化参数
            Map<Class<?>, Object> params = new ArrayMap<>();
            // 请求数据
            final MtopWdkTmsSendsmsRequest request = new MtopWdkTmsSendsmsRequest();

            // params maps each interface type to this request's setting for it; this ILocation
            // returns false from every query and does nothing in every callback.
            params.put(ILocation.class, new ILocation() {

                @Override
                public boolean location() {
                    return false;
                }

                @Override
                public void onLocation() {
                }

                @Override
                public void onIgnore() {
                }

                @Override
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public boolean open() {
                    return false;
                }

                @Override
                public void onOpen(Runnable run) {
                }

                @Override
                public boolean getGeo(String geo, String... params) {
                    return false;
                }

                @Override
                public boolean error(String... params) {
                    return false;
                }

                @Override
                public boolean error(double lng, double lat, String... params) {
                    return false;
                }

                @Override
                public boolean lngAndLat(double lng, double lat, String... params) {
                    return false;
                }
            });

            // 此次请求的类型
            params.put(IRequest.Type.class, IRequest.Type.CODE_CHECKING);
            // 用户id
            request.setTbUserId(Login.getUserId());
            // 手机号
            request.setTelephone(phoneNumber);
            // 请求数据
            params.put(IRequest.class, request);
            // 设置上下文标记
            params.put(IContext.class, new IParam() {

                @Override
                public String getTlogTag() {
                    return null;
                }

                @Override
                public Object getContext() {
                    return null;
                }

                @Override
                public String getTlogTag(String tlogAction) {
                    // Whatever action name is passed, the same TAG comes back; the no-argument
                    // getTlogTag and getContext both return null.
                    return TAG;
                }
            });
            // 设置响应数据回调处理逻辑
            params.put(IResponse.class, new EmptyResponse(context) {

                // Frequent-request and invalid-token outcomes are treated like onError: a non-null
                // callback gets onError, and the progress shown by onRequest is hidden.
                @Override
                public void onFrequent(Map<Class<?>, Object> params) {
                    if (callback != null) {
                        callback.onError();
                    }
                    hideProgress();
                }

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> params) {
                    if (callback != null) {
                        callback.onError();
                    }
                    hideProgress();
                }

                @Override
                public void onRequest(Map<Class<?>, Object> params) {
                    // The empty message shows the indicator without text; every outcome handler
                    // below hides it again.
                    showProgress("");
                }

                @Override
                public Request getRequest() {
                    // Returns the same request object stored under IRequest.class, so both entries
                    // refer to one request.
                    return request;
                }

                @Override
                public void onSuccess(int method, MtopResponse response, BaseOutDo baseOutDo, Object tlogContext) {
                    // The callback is told first, then a confirmation message is shown through
                    // Utils.showMsg with the global context and the progress is hidden.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Utils.showMsg(context, R.string.change_phone_number_check_code_success);
                    hideProgress();
                }

                @Override
                public void onError(int method, MtopResponse response, Object tlogContext) {
                    if (callback != null) {
                        callback.onError();
                    }
                    hideProgress();
                }

                @Override
                public void onSystemError(int method, MtopResponse response, Object tlogContext) {
                    // System errors are reported through the callback's separate onSystemError,
                    // while the other failure paths all map to onError.
                    if (callback != null) {
                        callback.onSystemError();
                    }
                    hideProgress();
                }
            });
            // 发送数据
            request(params);
        }
    }

    /**
     * 绑定手机号
     *
     * @param callback 回调
     * @param phoneNumber  手机号
     * @param checkCode    验证码
     */
    @Override
    public void onBinding(ICallback callback, String phoneNumber, String checkCode) {
        // 上下文
        final Context context = getGlobalContext();
        // Same guard as sendCheckCode: with no global context the binding request is skipped and
        // the callback is not invoked.
        if (context != null) {
            // 初始化参数
            Map<Class<?>, Object> params = new ArrayMap<>();
            // 请求数据
            final MtopWdkTmsMyaccountUpdatephoneRequest request = new MtopWdkTmsMyaccountUpdatephoneRequest();

            // Same ILocation setup as the check-code request, with every query returning false and
            // every callback empty.
            params.put(ILocation.class, new ILocation() {

                @Override
                public boolean location() {
                    return false;
                }

                @Override
                public void onLocation() {
                }

                @Override
                public void onIgnore() {
                }

                @Override
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public boolean open() {
                    return false;
                }

                @Override
                public void onOpen(Runnable run) {
                }

                @Override
                public boolean getGeo(String geo, String... params) {
                    return false;
                }

                @Override
                public boolean error(String... params) {
                    return false;
                }

                @Override
                public boolean error(double lng, double lat, String... params) {
                    return false;
                }

                @Override
                public boolean lngAndLat(double lng, double lat, String... params) {
                    return false;
                }
            });

            // 此次请求的类型
            params.put(IRequest.Type.class, IRequest.Type.PHONE_BINDING);
            // 骑手的token
            request.setToken(DeliveryManInfo.getInstance().getToken());
            // 手机号
            request.setPhone(phoneNumber);
            // 验证码
            request.setCaptcha(checkCode);
            // 请求数据
            params.put(IRequest.class, request);
            // 设置上下文标记
            params.put(IContext.class, new IParam() {

                // Apart from the request type PHONE_BINDING and its fields (the token from the
                // DeliveryManInfo singleton plus phone and captcha, in place of the user id and
                // telephone), the context and response setup mirror sendCheckCode.
                @Override
                public String getTlogTag() {
                    return null;
                }

                @Override
                public Object getContext() {
                    return null;
                }

                @Override
                public String getTlogTag(String tlogAction) {
                    return TAG;
                }
            });
            // 设置响应数据回调处理逻辑
            params.put(IResponse.class, new EmptyResponse(context) {

                // Frequent-request and invalid-token outcomes report onError to the callback and
                // hide the progress, as in sendCheckCode.
                @Override
                public void onFrequent(Map<Class<?>, Object> params) {
                    if (callback != null) {
                        callback.onError();
                    }
                    hideProgress();
                }

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> params) {
                    if (callback != null) {
                        callback.onError();
                    }
                    hideProgress();
                }

                @Override
                public void onRequest(Map<Class<?>, Object> params) {
                    showProgress("");
                }

                @Override
                public Request getRequest() {
                    return request;
                }

                @Override
                public void onSuccess(int method, MtopResponse response, BaseOutDo baseOutDo, Object tlogContext) {
                    // Order on success: the callback is told, the input method is hidden, the
                    // success page is started, and finish() only schedules this activity's
                    // teardown, so hideProgress and the message after it still run in this
                    // callback.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    hideInputMethod();
                    startActivity(new Intent(FFChangePhoneNumberActivity.this, FFBindingSuccessActivity.class));
                    finish();
                    hideProgress();
                    Utils.showMsg(context, R.string.change_phone_number_binding_success);
                }

                @Override
                public void onError(int method, MtopResponse response, Object tlogContext) {
                    if (callback != null) {
                        callback.onError();
                    }
                    hideProgress();
                }

                @Override
                public void onSystemError(int method, MtopResponse response, Object tlogContext) {
                    // System errors go to onSystemError and every other failure to onError,
                    // matching sendCheckCode.
                    if (callback != null) {
                        callback.onSystemError();
                    }
                    hideProgress();
                }
            });
            // 发送数据
            request(params);
        }
    }

    /**
     * 点击
     *
     * @param v 需要点击的视图
     */
    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, so R.id.back is the one case; it closes
        // the page without sending any request.
        int id = v.getId();
        switch (id) {
            case R.id.back:// 返回
                finish();
                break;
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // destroyRenderers runs before super.onDestroy(), so every row model's onRecycle is called
        // before the base activity does its own teardown.
        destroyRenderers();
        super.onDestroy();
    }

    /**
     * 销毁
     */
    private void destroyRenderers() {
        // data is created non-null with the activity, so this loop simply does nothing if
        // initAdapter never ran.
        for (IRenderer renderer : data) {
            renderer.onRecycle();
        }
    }

    /**
     * viewHolder
     */
    private static final class ViewHolder {

        // 后退按钮
        View                   back;
        // 页面标题
        TextView               pageTitle;
        // 顶部的完成按钮
        TextView               finish;
        // 顶部导航与主体内容的分割线
        View                   topLine;
        // header
        HeaderView             header;
        // footer
        FooterView             footer;
        // background
        BackgroundShowView     background;
        // foreground
        ForegroundShowView     foreground;

        /**
         * Each getter returns what the matching setter stored, or null before it ran; back,
         * pageTitle, finish and topLine come from the header layout, the other four from the body
         * layout.
         */
        private View getBack() {
            return back;
        }

        private void setBack(View back) {
            this.back = back;
        }

        private TextView getPageTitle() {
            return pageTitle;
        }

        private void setPageTitle(TextView pageTitle) {
            this.pageTitle = pageTitle;
        }

        private TextView getFinish() {
            return finish;
        }

        private void setFinish(TextView finish) {
            this.finish = finish;
        }

        private View getTopLine() {
            return topLine;
        }

        private void setTopLine(View topLine) {
            this.topLine = topLine;
        }

        private HeaderView getHeader() {
            return header;
        }

        private void setHeader(HeaderView header) {
            this.header = header;
        }

        private FooterView getFooter() {
            return footer;
        }

        private void setFooter(FooterView footer) {
            this.footer = footer;
        }

        private BackgroundShowView getBackground() {
            return background;
        }

        private void setBackground(BackgroundShowView background) {
            this.background = background;
        }

        private ForegroundShowView getForeground() {
            return foreground;
        }

        private void setForeground(ForegroundShowView foreground) {
            this.foreground = foreground;
        }
    }
}
