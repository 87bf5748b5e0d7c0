/*
 * Lets the signed-in user ask for an SMS code for a new phone number, then submit that number with
 * the code to update the account's phone. Tapping the count-down label calls sendPhoneRequest and
 * starts a 59-second on-screen count-down, which mRunnable drives through mHandler; tapping the
 * bind button calls sendVerifyRequest. Both requests report back through the same
 * FFRequestTimerListener callbacks, so the REQUEST field records which request was started last
 * and onSuccess branches on it. After a successful update the activity opens BindPhoneOverActivity
 * and finishes, and onDestroy cancels any queued tick.
 */
package com.garroto.flyingfish.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pnf.dex2jar0;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.mtop.FFRequestTimerListener;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsMyaccountUpdatephoneRequest;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsSendsmsRequest;
import com.garroto.flyingfish.utils.Utils;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PhoneBindVerifyActivity extends FFBaseActivity
        implements View.OnClickListener, FFRequestTimerListener.TimerListener {
    private static final String TAG = "PhoneBindVerifyActivity";
    private String phone;
    private ImageButton back;
    private EditText editText;
    private TextView pageTitle;
    private TextView finish;
    private View topLine;
    private Button bindPhoneBtn;
    private EditText editTextCode;
    private TextView tvCountDown;
    private Handler mHandler;
    /**
     * Seconds left before a new code may be requested; countDown(View) resets it to 59 and each
     * tick takes one away.
     */
    private int countDown = 59;// 发送验证码时间
    /**
     * True while the count-down label may send a new code; false while a count-down runs, so
     * onClick refuses repeat sends.
     */
    private boolean btnMode = true;
    public static final String PHONE_INTENT_PARAM = "phone";
    /**
     * Tags for the last request started; onSuccess compares against them because one listener
     * serves both requests.
     */
    private int SENDPHONE = 1;
    private int SENDCODE = 2;
    /**
     * Starts as SENDPHONE, so a success that arrives before either request assigns it takes the
     * code-sent branch.
     */
    private int REQUEST = SENDPHONE;

    /**
     * Each tick either ends the count-down or takes one second off and queues the next tick.
     * Example: countDown(View) shows 59, then the ticks show 58 down to 0 once a second, and the
     * tick one second after 0 calls commonShow, so the label stays locked for about 60 seconds.
     */
    private Runnable mRunnable = new Runnable() {
        public final void run() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);

            if (countDown <= 0) {
                commonShow();
            } else {
                countDown--;
                sendCountDown();
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }

    };

    /**
     * Hides the footer that FFBaseActivity provides; this screen's actions sit in the header and
     * body.
     */
    @Override
    protected void showOrHideContent() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        getFooter().setVisibility(View.GONE);
    }

    /**
     * Builds the top bar: the back button goes to onClick, the title is set to the change-phone
     * text, and the finish label and divider are hidden.
     */
    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater,
            FrameLayout header) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View headerContent = inflater.inflate(R.layout.activity_phone_verify_header, header, false);
        back = (ImageButton) headerContent.findViewById(R.id.widget_simple_top_bar_back);
        pageTitle = (TextView) headerContent.findViewById(R.id.widget_simple_top_bar_title);
        finish = (TextView) headerContent.findViewById(R.id.widget_simple_top_bar_finish);
        topLine = headerContent.findViewById(R.id.widget_simple_top_bar_line);
        back.setOnClickListener(this);
        pageTitle.setText("更换手机");
        finish.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
        return headerContent;
    }

    /**
     * Inflates the phone and code inputs, styles the count-down label as an active button and
     * creates mHandler; click listeners are attached here, so mHandler exists before any click can
     * reach countDown(View).
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater,
            FrameLayout body) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View bodyContent = inflater.inflate(R.layout.activity_phone_verify_body, body, false);
        editText = (EditText) bodyContent.findViewById(R.id.activity_phone_verify_phone_tel);
        editTextCode = (EditText) bodyContent.findViewById(R.id.activity_phone_verify_phone_code);
        tvCountDown = (TextView) bodyContent
                .findViewById(R.id.activity_phone_verify_body_count_down);
        tvCountDown.setBackgroundResource(R.drawable.shape_corner_blue_fill);
        tvCountDown.setText("获取验证码");
        tvCountDown.setOnClickListener(this);

        // Built with no looper argument, so it uses the thread that inflates the views, and queued
        // ticks may touch views.
        mHandler = new Handler();
        bindPhoneBtn = (Button) bodyContent.findViewById(R.id.activity_phone_verify_phone_bind_btn);
        bindPhoneBtn.setOnClickListener(this);
        return bodyContent;
    }

    /**
     * Sends the SMS-code request with the typed number and Login.getUserId(), but only when the
     * trimmed input has at least 11 characters; shorter input only shows a toast. The number is
     * saved in phone when the request starts, not when it succeeds.
     */
    public void sendPhoneRequest() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (editText.getText().toString().trim().length() < 11) {
            Toast.makeText(PhoneBindVerifyActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else {
            MtopWdkTmsSendsmsRequest request = new MtopWdkTmsSendsmsRequest();
            request.setTbUserId(Login.getUserId());
            request.setTelephone(editText.getText().toString());
            RemoteBusiness business = RemoteBusiness.build(request);
            business.registeListener(
                    new FFRequestTimerListener(PhoneBindVerifyActivity.this, this, request.getAPI_NAME()));
            business.startRequest();
            // Makes onSuccess show the code-sent toast for this request.
            REQUEST = SENDPHONE;
            phone = editText.getText().toString();
        }
    }

    /**
     * Submits the number, the typed code and the token held by DeliveryManInfo to update the
     * account phone. The checks run in order: fewer than 11 phone characters, then fewer than 6
     * code characters. Each failing check shows its own toast and sends nothing.
     */
    public void sendVerifyRequest() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (editText.getText().toString().trim().length() < 11) {
            Toast.makeText(PhoneBindVerifyActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else if (editTextCode.getText().toString().trim().length() < 6) {
            Toast.makeText(PhoneBindVerifyActivity.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
        } else {
            MtopWdkTmsMyaccountUpdatephoneRequest request = new MtopWdkTmsMyaccountUpdatephoneRequest();
            request.setPhone(editText.getText().toString());
            request.setToken(DeliveryManInfo.getInstance().getToken());
            request.setCaptcha(editTextCode.getText().toString());
            RemoteBusiness business = RemoteBusiness.build(request);
            business.registeListener(
                    new FFRequestTimerListener(PhoneBindVerifyActivity.this, this, request.getAPI_NAME()));
            business.startRequest();
            // Makes onSuccess take the branch that opens BindPhoneOverActivity.
            REQUEST = SENDCODE;
        }
    }

    /**
     * Picks its branch from REQUEST, which holds whichever request was started last, rather than
     * from requestType.
     */
    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo,
            Object o) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (REQUEST == SENDPHONE) {
            Toast.makeText(PhoneBindVerifyActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(PhoneBindVerifyActivity.this, BindPhoneOverActivity.class);
            PhoneBindVerifyActivity.this.startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from the result
            // page does not return here.
            finish();
            Toast.makeText(PhoneBindVerifyActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object o) {

    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object o) {
    }

    /**
     * Puts the label back in its blue active style with the resend text.
     */
    public void sendCommonShow() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        tvCountDown.setBackgroundResource(R.drawable.shape_corner_blue_fill);
        tvCountDown.setTextColor(getResouces().getColor(R.color.white));
        tvCountDown.setText("重新获取");
    }

    /**
     * Ends a count-down: restores the label, cancels any queued tick and sets btnMode so a new
     * code can be sent.
     */
    public void commonShow() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        sendCommonShow();
        mHandler.removeCallbacks(mRunnable);
        btnMode = true;
    }

    /**
     * Draws the grey locked label with the seconds left; for example, countDown 42 shows 42
     * followed by the resend suffix.
     */
    public void sendCountDown() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        tvCountDown.setBackgroundResource(R.drawable.shape_corner_gray_fill);
        tvCountDown.setTextColor(getResouces().getColor(R.color.white));
        tvCountDown.setText(countDown + "秒后重发");
    }

    /**
     * Starts a count-down: locks sending, resets to 59, draws the first value, queues the first
     * tick one second later, then hides the keyboard for the tapped view's window. A second call
     * while a tick is queued would start a second chain of ticks, which onClick prevents by
     * checking btnMode first.
     */
    public void countDown(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        btnMode = false;
        countDown = 59;
        sendCountDown();
        mHandler.postDelayed(mRunnable, 1000);
        hideKeyboard(view);
    }

    public void hideKeyboard(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Dispatches on view id. The count-down label sends a code and starts the timer only when
     * btnMode is true and the trimmed number has 11 or more characters; in every other case,
     * including during a count-down, it shows the 11-digit prompt.
     */
    @Override
    public void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        switch (v.getId()) {
            case R.id.activity_phone_verify_body_count_down:
                if (btnMode && editText.getText().toString().trim().length() >= 11) {
                    sendPhoneRequest();
                    countDown(v);
                } else {
                    Utils.showMsg(this, "请输入11位手机号", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.widget_simple_top_bar_back:
                finish();
                break;
            case R.id.activity_phone_verify_phone_bind_btn:
                sendVerifyRequest();
                break;
        }
    }

    /**
     * removeCallbacks has to run before mHandler is set to null; in the reverse order that call
     * would throw. Cancelling first also keeps a queued tick from running after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        if (null != mHandler) {
            mHandler = null;
        }
        if (null != mRunnable) {
            mRunnable = null;
        }
    }

}
