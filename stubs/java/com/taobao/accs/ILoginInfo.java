package com.taobao.accs;

/**
 * Stand-in for the ACCS login info interface that the app implements to describe its session.
 */
public interface ILoginInfo {
    String getSid();

    String getUserId();

    String getNick();

    String getEcode();

    String getHeadPicLink();

    String getSsoToken();

    boolean getCommentUsed();
}
