/*
 * Carries the auto-login payload as a single LoginDataModel, null unless assigned.
 */
package com.taobao.login4android.biz.autologin.mtop;

import com.ali.user.mobile.rpc.autologin.LoginDataModel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginAutoLoginResponseData implements IMTOPDataObject{
    public LoginDataModel model;
}
