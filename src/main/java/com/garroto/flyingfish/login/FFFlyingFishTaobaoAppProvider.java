/*
 * Sets the Taobao login SDK provider flags: WindVane init and SSO V2 login with its UI are on,
 * plain SSO is off, the host is marked as not the Taobao app, and Alipay login is always offered.
 */
package com.garroto.flyingfish.login;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

/**
 * 支持淘宝登录的项目，需辅助告知sdk一些UI逻辑
 */
public final class FFFlyingFishTaobaoAppProvider extends DefaultTaobaoAppProvider {

    public FFFlyingFishTaobaoAppProvider() {
        // 需要初始化Windvane能力
        needWindVaneInit = true;
        // 需要Taobao SSO V2能力
        needSsoV2Login = true;
        // 需要有跳转手淘扫码登录ui
        needSsoV2LoginUI = true;
        needSsoLogin = false;
        isTaobaoApp = false;
    }

    @Override
    public final boolean needAlipayLogin() {
        return true;
    }

}
