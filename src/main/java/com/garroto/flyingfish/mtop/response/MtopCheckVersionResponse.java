/*
 * Maps a version-check reply: server time plus ret, whose update_type codes are listed on that
 * field.
 */
package com.garroto.flyingfish.mtop.response;

public final class MtopCheckVersionResponse {

  public String server_time;
  
  public VersionData ret;
  
   public final class VersionData{
    // * 是否存在新版本 1.无新版本  2.更新提示 3.强制更新必须进行更新
  	public int update_type;
   // * 新版本号
  	public String app_version;
   
   // * 下载地址
    public String url_new_version;

    private VersionData() {}
  } 
  
}
