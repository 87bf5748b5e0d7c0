/*
 * Wraps the auto-login reply; getData overrides the base accessor to return the typed payload,
 * which stays null until setData assigns it.
 */
package com.taobao.login4android.biz.autologin.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopLoginAutoLoginResponse extends BaseOutDo {
    private ComTaobaoMtopLoginAutoLoginResponseData data;
    @Override 
    public ComTaobaoMtopLoginAutoLoginResponseData getData() {
        return this.data; 
    } 
    public void setData(ComTaobaoMtopLoginAutoLoginResponseData data) {
        this.data = data; 
    } 
}
