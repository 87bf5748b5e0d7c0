/*
 * Login screen that signs in through the app's own mtop login request rather than the Taobao SDK
 * flow in FFLogin. onCreate fills in the last saved phone number. Tapping login checks both
 * fields, shows a progress dialog, hashes the password and starts the request. The result comes
 * back through mLoginListener, wrapped by FFRequestTimerListener. On success the token, phone and
 * name are saved, server time is stored, and the activity opens the main screen and finishes.
 * Every outcome dismisses the dialog first.
 */
package com.garroto.flyingfish.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.ut.device.UTDevice;
import com.garroto.flyingfish.FFMainActivity;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.MD5;
import com.garroto.flyingfish.common.labelededittext.LabelEditText;
import com.garroto.flyingfish.mtop.FFRequestTimerListener;
import com.garroto.flyingfish.mtop.request.MtopWdklocLoginRequest;
import com.garroto.flyingfish.mtop.response.MtopLoginResponse;
import com.garroto.flyingfish.partner.register.FFRegisterActivity;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.env.EnvUtils;
import com.garroto.flyingfish.utils.login.LoginInfo;
import com.garroto.flyingfish.utils.sharedpreference.FFSharedPreference;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 登录页面
 */
public class FFLoginActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "FFLoginActivity";
    /**
     * Phone number field. Its text is sent as the phone and is also appended to the password
     * before hashing.
     */
    private LabelEditText mTopEdit;
    private LabelEditText mBotEdit;
    private TextView mRegisterText;
    /**
     * Only login creates this dialog. All three listener callbacks dismiss it, so they rely on
     * login having run first.
     */
    private ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mTopEdit = (LabelEditText) findViewById(R.id.phone_number);
        mBotEdit = (LabelEditText) findViewById(R.id.set_pass);
        // Saved by a previous successful login under "phone". On first run the empty default
        // leaves the field blank.
        String phone = FFSharedPreference.getInstance().mSharedPreferences.getString("phone", "");
        mTopEdit.setText(phone);

        mRegisterText = (TextView) findViewById(R.id.now_register);
        mRegisterText.setOnClickListener(this);
        // The register and login views share onClick, which tells them apart by view id.
        findViewById(R.id.log_in).setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.now_register://去注册
                gotoCheck();
                break;
            case R.id.log_in:
                login();
                break;

            default:
                break;

        }
    }

    /**
     * 前往注册页面
     */
    private void gotoCheck(){
        // Registration opens without finishing this screen, so Back returns to the login page.
        Intent mIntent=new Intent(this,FFRegisterActivity.class);
        startActivity(mIntent);
    }

    /**
     * 前往我的工作页面
     */
    private void gotoMyWork(){
        Intent mIntent=new Intent(this,FFMyWorkActivity.class);
        startActivity(mIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enters the statistics page "FFLogin". onPause leaves the same name, so the two calls
        // must stay paired.
        TBS.Page.enterWithPageName("FFLogin", "FFLoginActivity");
    }

    @Override
    protected void onPause() {
        TBS.Page.leave("FFLogin");
        super.onPause();
    }
    /**
     * 登录
     */
    private void login(){
        // Only a completely empty field is rejected, so whitespace passes. The phone is checked
        // first, so at most one toast appears per tap.
        if (mTopEdit.getText().toString().equals("")){
            Toast.makeText(FFLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }else if (mBotEdit.getText().toString().equals("")){
            Toast.makeText(FFLoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        }else {
            // Shown before the request starts, so the dialog exists by the time any listener
            // callback dismisses it.
            mDialog = ProgressDialog.show(this, "", "登录中...");

            // The MD5 input is the password, then a fixed string, then the phone number. The same
            // password therefore hashes differently for different phone numbers, and only the hash
            // is sent.
            String psw = MD5.generate(mBotEdit.getText().toString() + "SALT_PLACEHOLDER" + mTopEdit.getText().toString());
            MtopWdklocLoginRequest mMtopWdkloginRequest = new MtopWdklocLoginRequest();
            mMtopWdkloginRequest.setPhone(mTopEdit.getText().toString());
            mMtopWdkloginRequest.setPwd(psw);
            // Device id from UTDevice, app version and a fixed device type go along with the
            // credentials.
            mMtopWdkloginRequest.setDeviceId(UTDevice.getUtdid(this));
            mMtopWdkloginRequest.setAppVersion(EnvUtils.getAppVersion(getApplicationContext()));
            mMtopWdkloginRequest.setDeviceType("android");
            RemoteBusiness mRemoteBusiness=RemoteBusiness.build(mMtopWdkloginRequest);
            // The request listener is FFRequestTimerListener, given mLoginListener, this activity
            // and the request's API name.
            mRemoteBusiness.registeListener(new FFRequestTimerListener(mLoginListener, this, mMtopWdkloginRequest.getAPI_NAME()));
            mRemoteBusiness.startRequest();
        }
    }


    private FFRequestTimerListener.TimerListener mLoginListener = new FFRequestTimerListener.TimerListener() {
        @Override
        public void onSystemError(int retryTimes, MtopResponse response, Object handler) {
            // System errors always show the network message, whatever the actual cause.
            mDialog.dismiss();
            Toast.makeText(FFLoginActivity.this, "请先连接网络再登录", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(int retryTimes, MtopResponse response, BaseOutDo data, Object handler) {
            mDialog.dismiss();
            // Reparses the response's data JSON into MtopLoginResponse rather than using the data
            // argument. The ret field supplies token, phone and name.
            MtopLoginResponse mtopLoginResponse = JSON.parseObject(response.getDataJsonObject().toString(), MtopLoginResponse.class);
            // The token is kept in memory on LoginInfo and is also saved to preferences just
            // below.
            LoginInfo.getInstance().token = mtopLoginResponse.ret.token;
            //存token
            SharedPreferences.Editor tokenEditor = FFSharedPreference.getInstance().mSharedPreferences.edit();
            // Token, phone and name each use a separate editor with a synchronous commit. The
            // phone saved here is what onCreate fills in next time.
            tokenEditor.putString("token", mtopLoginResponse.ret.token);
            tokenEditor.commit();
            //存手机和名字
            SharedPreferences.Editor phoneEditor = FFSharedPreference.getInstance().mSharedPreferences.edit();
            phoneEditor.putString("phone", mtopLoginResponse.ret.phone);
            phoneEditor.commit();
            SharedPreferences.Editor nameEditor = FFSharedPreference.getInstance().mSharedPreferences.edit();
            nameEditor.putString("name", mtopLoginResponse.ret.name);
            nameEditor.commit();
            // Stores the server time from the login response through TimeManager.
            TimeManager.getInstance().storeTime(mtopLoginResponse.server_time);
            //跳转
            navScan();
        }

        @Override
        public void onError(int retryTimes, MtopResponse response, Object handler) {
            mDialog.dismiss();
            // Shows the server's message text directly in the toast.
            Toast.makeText(FFLoginActivity.this, response.getRetMsg(), Toast.LENGTH_LONG).show();
        }
    };


    private void navScan() {
        Intent intent = new Intent(this,FFMainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not return here.
        finish();
    }



}
