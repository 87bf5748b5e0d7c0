/*
 * Receives the results of single sign-on logins through Taobao or Alipay and then closes. onCreate
 * registers a receiver for login success and failure broadcasts, which finishes the activity 300
 * ms later. It routes the launch intent either to the Alipay auth handler or to the generic SSO
 * result handler. These call back into the listener methods here, which either forward the
 * credentials to TBSsoLogin or finish on failure. The receiver is unregistered in onDestroy.
 */
package com.garroto.flyingfish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.model.ISsoRemoteParam;
import com.taobao.login4android.TBSsoLogin;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.ut.device.UTDevice;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.utils.FFLog;

public class ResultActivity extends FFBaseActivity implements IAlipayAuthEventHandler, ILoginListener {

    private BroadcastReceiver mLoginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either broadcast outcome closes this screen, after a 300 ms delay on a new Handler.
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LoginAction.NOTIFY_LOGIN_SUCCESS.toString().equals(intent.getAction()) ||
                        LoginAction.NOTIFY_LOGIN_FAILED.toString().equals(intent.getAction())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            finish();
                        }
                    }, 300);
                }
            }
        };

        // Registered on the global context, so onDestroy must unregister from the same context.
        LoginBroadcastHelper.registerLoginReceiver(getGlobalContext(), mLoginReceiver);

        // An Alipay auth callback goes to the IAlipayAuthEventHandler methods; any other result
        // intent goes to the ILoginListener methods onSuccess and onFail.
        if (SsoLogin.isAlipayAuthCallBack(getIntent())) {
            SsoLogin.handleAlipaySSOIntent(getIntent(), this);
        } else {
            SsoLogin.handleResultIntent(this, getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so later getIntent calls see the newest result; new intents
        // skip the Alipay check and go to the generic handler.
        setIntent(intent);
        SsoLogin.handleResultIntent(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards against an onCreate that did not reach the receiver assignment.
        if (mLoginReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(getGlobalContext(), mLoginReceiver);
        }
    }

    @Override
    public void onSuccess(Intent intent) {

        // The result extras are passed to TBSsoLogin with device identifiers taken from UTDevice,
        // AppInfo and the data provider.
        TBSsoLogin.login(this, intent.getExtras(), new ISsoRemoteParam() {
            @Override
            public String getDeviceId() {
                return UTDevice.getUtdid(getApplicationContext());
            }

            @Override
            public String getApdid() {
                return AppInfo.getInstance().getApdid();
            }

            @Override
            public String getUmidToken() {
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getTtid() {
                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getServerTime() {
                // Server time, IMSI and IMEI are not supplied and are returned as null.
                return null;
            }

            @Override
            public String getImsi() {
                return null;
            }

            @Override
            public String getImei() {
                return null;
            }

            @Override
            public String getAppKey() {
                return DataProviderFactory.getDataProvider().getAppkey();
            }
        });
    }

    @Override
    public void onFail(SSOException e) {
        new StringBuilder("sso exception:").append(e);
        FFLog.e();
        // A failed SSO result closes the screen without waiting for a broadcast.
        finish();
    }

    @Override
    public void alipayAuthFailure() {
        finish();
    }

    @Override
    public void alipayAuthDidCancel() {
        finish();
    }

    /**
     * SSO登录
     */
    @Override
    public void alipayAuthSuccess(String authCode) {
        // The auth code from Alipay is exchanged for a login together with the DES key from the
        // data provider; the login broadcast then closes this screen.
        String desKey = DataProviderFactory.getDataProvider().getAlipaySsoDesKey();
        TBSsoLogin.loginWithAuthCode(this, authCode, desKey);
    }
}
