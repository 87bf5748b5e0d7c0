/*
 * Wallet screen that shows balance and earnings and links to the cash detail and withdraw pages.
 * The base activity builds the page from getHeaderContent and getBodyContent, and each onResume
 * sends a wallet request. On success the "ret" object is parsed into a fresh MyWalletModel, and
 * setBodyContentData fills the four amount views and enables the withdraw button. onClick routes
 * by view id, and for withdraw it passes the withdrawable amount kept in the button's tag.
 */
package com.garroto.flyingfish.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pnf.dex2jar0;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.mtop.FFRequestTimerListener;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsMywalletRequest;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.wallet.cashdetail.FFCashDetailActivity;
import com.garroto.flyingfish.wallet.model.MyWalletModel;
import com.garroto.flyingfish.wallet.withdraw.FFCashWithDrawActivity;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 我的钱包页面
 */
public class MyWalletActivity extends FFBaseActivity implements View.OnClickListener, FFRequestTimerListener.TimerListener {

    private TextView tvTotalAmount; // 钱包总金额

    private TextView tvWithdrawalAmount; // 可提现账户金额

    private TextView tvEarnToday; // 今日赚取

    private TextView tvEarnInTotal; // 总共赚取

    private TextView tvWithdraw; // 提现

    private ImageButton back;

    private TextView pageTitle;

    private TextView finish;

    private View topBarLine;

    /**
     * Null until the first successful response; replaced on each later success.
     */
    private MyWalletModel mModel;

    private static final String TAG = "MyWalletActivity";

    @Override
    protected void showOrHideContent() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The footer is hidden because this page has no footer content.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final View headerContent = inflater.inflate(R.layout.activity_my_wallet_header, header, false);
        back = (ImageButton)headerContent.findViewById(R.id.widget_simple_top_bar_back);
        pageTitle = (TextView)headerContent.findViewById(R.id.widget_simple_top_bar_title);
        finish = (TextView)headerContent.findViewById(R.id.widget_simple_top_bar_finish);
        topBarLine = headerContent.findViewById(R.id.widget_simple_top_bar_line);
        // Back and the right-hand text both send clicks to onClick, which tells them apart by view
        // id.
        back.setOnClickListener(this);
        pageTitle.setText(getResources().getString(R.string.my_about_my_wallet));
        // The right-hand top-bar text opens the cash detail page, not a finish action.
        finish.setText(R.string.my_about_my_wallet_title_right_text);
        finish.setOnClickListener(this);
        topBarLine.setVisibility(View.GONE);
        return headerContent;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final View bodyContent = inflater.inflate(R.layout.activity_my_wallet_body, body, false);
        // 钱包总金额
        tvTotalAmount = (TextView) bodyContent.findViewById(R.id.activity_my_wallet_body_total_amount);
        // 可提现账户余额
        tvWithdrawalAmount = (TextView) bodyContent.findViewById(R.id.activity_my_wallet_body_withdrawal_amount);
        // 今日赚取
        tvEarnToday = (TextView) bodyContent.findViewById(R.id.activity_my_wallet_body_earn_today);
        // 累计赚取
        tvEarnInTotal = (TextView) bodyContent.findViewById(R.id.activity_my_wallet_body_in_total);
        //我的钱包底部提现按钮
        tvWithdraw = (TextView)bodyContent.findViewById(R.id.withdraw);
        return bodyContent;
    }

    /**
     * 为控件加载model bean
     */
    public void setBodyContentData() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Each amount shows "--" when the model value is null or empty.
        tvTotalAmount.setText(filterEmpty(mModel.getAccountSalary()));
        tvWithdrawalAmount.setText(filterEmpty(mModel.getCanWithdrawSalary()));
        tvEarnToday.setText(filterEmpty(mModel.getTodaySalary()));
        tvEarnInTotal.setText(filterEmpty(mModel.getTotalSalary()));
        String amountAll = mModel == null ? "" : mModel.getCanWithdrawSalary();
        // A non-empty amount enables the button and saves it in the tag, e.g. "12.50" later
        // becomes the amountAll extra. Otherwise the button is disabled, so a listener from an
        // earlier success gets no clicks.
        if(!TextUtils.isEmpty(amountAll)) {
            tvWithdraw.setEnabled(true);
            tvWithdraw.setTag(amountAll);
            tvWithdraw.setOnClickListener(this);
        }else{
            tvWithdraw.setEnabled(false);
        }
    }

    /**
     * null or "" becomes "--", while "0" is kept.
     */
    public String filterEmpty(String source) {
        return TextUtils.isEmpty(source) ? "--" : source;
    }

    /**
     * 发mtop请求
     */
    public void sendRequest() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopWdkTmsMywalletRequest mtopWdkTmsMywalletRequest = new MtopWdkTmsMywalletRequest();
        // The request carries the session token from the DeliveryManInfo singleton.
        mtopWdkTmsMywalletRequest.setToken(DeliveryManInfo.getInstance().getToken());
        RemoteBusiness remoteBusiness = RemoteBusiness.build(mtopWdkTmsMywalletRequest);
        // Results come back to this activity through the TimerListener callbacks below.
        remoteBusiness.registeListener(new FFRequestTimerListener(this, this, mtopWdkTmsMywalletRequest.getAPI_NAME()));
        remoteBusiness.startRequest();
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        JSONObject result = mtopResponse.getDataJsonObject();
        // The server time is stored only when the response includes it.
        if (result.has("server_time")) {
            TimeManager.getInstance().storeTime(result.optString("server_time"));
        }
        // A new model for each response keeps values from an earlier response from carrying over.
        mModel = new MyWalletModel();
        mModel.parse(result.optJSONObject("ret"));
        setBodyContentData();

    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sending the request in onResume refreshes the amounts each time the page comes back into
        // view, for example after a withdrawal.
        sendRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.widget_simple_top_bar_back: //返回
                finish();
                break;
            case R.id.widget_simple_top_bar_finish: //现金明细
                navCashDetailPage();
                break;
            case R.id.withdraw:
                // The tag is the withdrawable amount string set in setBodyContentData.
                navCashWithdrawPage((String)v.getTag());
                break;
        }
    }

    /**
     * 跳转到现金明细页面
     */
    private void navCashDetailPage() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        startActivity(new Intent(this, FFCashDetailActivity.class));
    }

    /**
     * 跳转到提现页面
     */
    private void navCashWithdrawPage(String allamount) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Intent intent = new Intent(this, FFCashWithDrawActivity.class);
        // Along with the amount, the withdraw page receives the courier's Alipay account and a
        // fixed arrival-time text meaning two hours.
        intent.putExtra("account", DeliveryManInfo.getInstance().getAlipayAccount());
        intent.putExtra("amountAll",allamount);
        intent.putExtra("inTime", "2小时");
        startActivity(intent);
    }
}
