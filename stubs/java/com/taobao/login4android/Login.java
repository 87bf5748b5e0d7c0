package com.taobao.login4android;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManagerSecurity;

import java.security.SecureRandom;

/**
 * Stand-in for the sign-in SDK. There is no account service here: {@link #login(boolean)} signs in
 * the account named by the system property login.user (default "10001"), keeps the session in
 * memory (user id, nick and user name = the user id, a random sid and ecode) and sends the
 * NOTIFY_LOGIN_SUCCESS login broadcast; {@link #logout(Context)} ends the session and sends
 * NOTIFY_LOGOUT.
 */
public final class Login {
    private static final String DEFAULT_USER = "10001";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static Context context;
    private static volatile String userId;
    private static volatile String sid;
    private static volatile String ecode;

    private Login() {
    }

    public static void init(Context context, String ttid, String appVersion, LoginEnvType envType,
                            SessionManagerSecurity sessionManager, DefaultTaobaoAppProvider appProvider) {
        Login.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appProvider != null) {
            appProvider.setTTID(ttid);
            DataProviderFactory.setDataProvider(appProvider);
        }
    }

    /** Signs in the configured account; there is no sign-in screen, whatever showUI asks. */
    public static void login(boolean showUI) {
        userId = System.getProperty("login.user", DEFAULT_USER);
        sid = randomToken();
        ecode = randomToken();
        LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS);
    }

    /** Ends the session; a null context means the one given to init. */
    public static void logout(Context context) {
        userId = null;
        sid = null;
        ecode = null;
        LoginBroadcastHelper.sendLoginBroadcast(context != null ? context : Login.context, LoginAction.NOTIFY_LOGOUT);
    }

    /** There are no web cookies to refresh here. */
    public static void refreshCookies() {
    }

    public static boolean checkSessionValid() {
        return sid != null;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getSid() {
        return sid;
    }

    public static String getEcode() {
        return ecode;
    }

    public static String getNick() {
        return userId;
    }

    public static String getUserName() {
        return userId;
    }

    /** Accounts here have no picture. */
    public static String getHeadPicLink() {
        return null;
    }

    /** There is no single-sign-on service here, so no such token. */
    public static String getSsoToken() {
        return null;
    }

    public static boolean getCommentUsed() {
        return false;
    }

    /** There is no auto-login service here, so no such token. */
    public static String getLoginToken() {
        return null;
    }

    /** There is no one-time-token service here, so no such token. */
    public static String getOneTimeToken() {
        return null;
    }

    private static String randomToken() {
        final byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        final StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }
}
