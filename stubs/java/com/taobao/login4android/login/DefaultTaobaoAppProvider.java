package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.IDataProvider;

/**
 * Stand-in for the sign-in SDK's app provider: the switches an app sets for the sign-in screens
 * (which the stand-in does not show) and the app data the SDK hands out through
 * DataProviderFactory. There is no app key or Alipay key on this machine.
 */
public class DefaultTaobaoAppProvider implements IDataProvider {
    protected boolean needWindVaneInit;
    protected boolean needSsoV2Login;
    protected boolean needSsoV2LoginUI;
    protected boolean needSsoLogin;
    protected boolean isTaobaoApp;
    private String ttid;

    public boolean needAlipayLogin() {
        return false;
    }

    /** Login.init hands its ttid on here. */
    public void setTTID(String ttid) {
        this.ttid = ttid;
    }

    @Override
    public String getTTID() {
        return ttid;
    }

    @Override
    public String getAppkey() {
        return null;
    }

    @Override
    public String getAlipaySsoDesKey() {
        return null;
    }
}
