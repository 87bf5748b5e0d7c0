package com.garroto.flyingfish.mtop.response;

public class MtopLoginResponse {

    public String server_time;

    public userInfo ret;//登录用户信息

    /**
     * Update fields sit at the top level here, unlike MtopCheckVersionResponse, where they are
     * nested inside ret.
     */
    public int    update_type;// 是否存在新版本 1.无新版本 2.更新提示  3.强制更新必须进行更新

    public String app_version;// 新版本号

    public String url_new_version;// 下载地址

    public final class userInfo {

        public String userId;//用户id
        public String name;//用户名称
        public String number;//登录帐号
        public String type;//用户类型 1.骑手  2.GM
        public String phone; //手机号
        public String providerName;   //供应商
        public String providerId;   //供应商id
        public String token;  //登录用的token

        private userInfo() {}
    }

}
