/*
 * Wraps the login4android SDK in a lazily created singleton that turns its login broadcasts into
 * callbacks. init stores the application context, initializes Login with values from EnvUtils,
 * sets the SDK login page appearance and registers one application-wide broadcast receiver.
 * toLogin and logout queue the caller's callback and post the SDK call to the main dispatch queue.
 * When a result broadcast arrives, the receiver notifies rootCallback first, then drains the
 * queue, so each queued callback hears at most one result. init must run before any login call or
 * receiver registration, because both use applicationContext.
 */
package com.garroto.flyingfish.login;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.RunQueueContext;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.session.SessionManagerSecurity;
import com.garroto.flyingfish.utils.FFLog;
import com.garroto.flyingfish.utils.env.EnvUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Login
 */
public final class FFLogin {
    public static final String LOG="TaoBaoLogin";

    private boolean mIsDebug=false;

    /**
     * Created by openLoginPage on first use and reused on later calls.
     */
    private static AliUserLogin aliUserLogin=null;

    /**
     * Callbacks waiting for the next login result. addCallback wraps each one before storing it,
     * and the list is emptied each time a result is delivered. It is only touched while holding
     * lock.
     */
    private final List<ILoginCallBack> callbackList = new LinkedList<>();

    /**
     * Guards callbackList on its own, apart from the instance monitor used for receiver
     * registration, so queuing a callback never waits on receiver setup.
     */
    private final Object lock = new Object();

    /**
     * The single receiver registered against applicationContext. registerLocalReceiver replaces it
     * rather than adding a second one.
     */
    private BroadcastReceiver localReceiver;

    /**
     * Hears every broadcast before the queued callbacks and, unlike them, stays set across results
     * until it is cleared.
     */
    public ILoginCallBack rootCallback;

    /**
     * Null until init runs. Receiver registration and unregistration both use it.
     */
    public Context applicationContext;

    private static FFLogin instance;

    /**
     * Synchronized so that two threads calling this for the first time cannot create two
     * instances.
     */
    public static synchronized FFLogin getInstance() {
        if (instance == null) {
            instance = new FFLogin();
        }
        return instance;
    }

    private FFLogin(){

    }

    /**
     * Login
     * */
    public void init(Application app){
        // Must be set before registerLocalReceiver at the end of init, which registers against
        // this context.
        this.applicationContext = app;

        Login.init(applicationContext,
                EnvUtils.getTTID(),
                EnvUtils.getVersion(app),
                EnvUtils.getLoginEnv(),
                SessionManagerSecurity.getInstance(app.getApplicationContext()),
                new FFFlyingFishTaobaoAppProvider());
        //自定义登录界面
       AliUserLogin.setLoginAppreanceExtions(new LoginApprearanceExtensions(){
            // The anonymous extension gives the SDK login page fixed title and input hint texts,
            // and turns on registration, password recovery, the title bar and the back button.
            @Override
            public String getLoginPageTitle(){
                return "淘宝账户登录";
            }

            @Override
            public String getUserNameInputHint(){
                return "手机/会员名/邮箱";
            }

            @Override
            public String getPasswordInputHint(){
                return "请输入密码";
            }

            @Override
            public boolean needRegister(){
                return true;
            }

            @Override
            public boolean needFindPwd(){
                return true;
            }

            @Override
            public boolean needLoginTitle(){
                return true;
            }

            @Override
            public boolean needLoginBackButton(){
                return true;
            }
        });
        // Registered last so the receiver binds to the context set above. Calling init again
        // replaces the earlier receiver instead of stacking a second one.
        registerLocalReceiver();
    }

    /**
     * Login result register.
     *
     * @param receiver the login broadcast receiver.
     * @return the login object.
     */
    private FFLogin registerLoginReceiver(Activity activity,BroadcastReceiver receiver) {
        // A null activity is silently ignored, and this is still returned for chaining.
        if(activity!=null){
            LoginBroadcastHelper.registerLoginReceiver(activity,receiver);
        }
        return this;
    }

    /**
     * Unregister login register.
     *
     * @param receiver the login broadcast receiver.
     * @return  the login object.
     */
    private FFLogin unregisterLoginReceiver(Activity activity,BroadcastReceiver receiver) {
        if(activity!=null){
            LoginBroadcastHelper.unregisterLoginReceiver(activity,receiver);
        }
        return this;
    }

    /**
     * Only one root callback is held, so a second registration replaces the first.
     */
    private FFLogin registerGlobalCallback(ILoginCallBack callBack) {
        this.rootCallback = callBack;
        return this;
    }

    private FFLogin unregisterGlobalCallback() {
        this.rootCallback = null;
        return this;
    }

    public final FFLogin registerLocalReceiver() {
        synchronized (this) {
            // Removes the old receiver before creating a new one, so repeated calls never leave
            // two receivers each delivering every result.
            if (null != this.localReceiver) {
                unregisterLocalReceiver();
            }

            // Each event first reaches rootCallback, then drains the queued callbacks through the
            // matching doOn method.
            this.localReceiver = new DefaultLoginBroadcastReceiver(new ILoginCallBack() {
                @Override
                public void onSuccess() {
                    if (null != rootCallback) {
                        rootCallback.onSuccess();
                    }
                    doOnSuccess();
                }

                @Override
                public void onFailed() {
                    if (null != rootCallback) {
                        rootCallback.onFailed();
                    }
                    doOnFailed();
                }

                @Override
                public void onCancel() {
                    if (null != rootCallback) {
                        rootCallback.onCancel();
                    }
                    doOnCancel();
                }

                @Override
                public void onLogout() {
                    if (null != rootCallback) {
                        rootCallback.onLogout();
                    }
                    doOnLogout();
                }

                @Override
                public void isInLogin() {
                    // Only assigns a local variable. Neither rootCallback nor the queued callbacks
                    // are notified, and the queue stays filled until the next result.
                    LoginAction action = LoginAction.NOTIFY_IS_IN_LOGIN;
                }
            });

            // Registered on the application context, so results still arrive after the activity
            // that started the login is gone.
            LoginBroadcastHelper.registerLoginReceiver(applicationContext, this.localReceiver);
        }

        return this;
    }

    private FFLogin unregisterLocalReceiver() {
        synchronized (this) {
            // The null check makes a second call a no-op.
            if (null != this.localReceiver) {
                LoginBroadcastHelper.unregisterLoginReceiver(applicationContext, this.localReceiver);
                this.localReceiver = null;
            }
        }
        return this;
    }

    /**
     * 自动登录
     */
    private void autoLogin(final ILoginCallBack callBack) {
        // Passes showUI false to toLogin, which passes it on to Login.login.
        toLogin(callBack, false);
    }

    /**
     * 登陆
     */
    private void login(final ILoginCallBack callBack) {
        toLogin(callBack, true);
    }

    /**
     * 强制登陆
     */
    private void forceLogin(final ILoginCallBack callBack) {
        toForceLogin(callBack, true);
    }

    /**
     * 强制自动登陆
     */
    private void forceAutoLogin(final ILoginCallBack callBack) {
        toForceLogin(callBack, false);
    }

    /**
     * Unlike toLogin, this skips the session-valid and login-in-progress checks. It always queues
     * the callback and calls Login.login, even when a session is already valid.
     */
    private void toForceLogin(final ILoginCallBack callBack, final boolean showUI){
        if (callBack != null) {
            addCallback(callBack);
        }
        new RunQueueContext(DispatchUtil.getMainQueue())
                .run(new Runnable() {
                    @Override
                    public void run() {
                        Login.login(showUI);
                    }
                });
    }

    /**
     * login
     * @param callBack 登陆回调
     * @param showUI   是否显示login界面
     */
    public final void toLogin(ILoginCallBack callBack, final boolean showUI) {
        // There are three outcomes. With a valid session, onSuccess fires at once and nothing is
        // queued. While a login is running, isInLogin fires and the callback is not queued, so it
        // gets no later result. Otherwise the callback is queued and a login is started.
        if (Login.checkSessionValid()) {
            if (callBack != null) {
                callBack.onSuccess();
            }
        } else {
            if (LoginStatus.isLogining()) {
                if (callBack != null) {
                    callBack.isInLogin();
                }
            } else {
                if (callBack != null) {
                    addCallback(callBack);
                }
                // Login.login is posted to the main dispatch queue, so the result always arrives
                // later through the receiver, never inside this call.
                new RunQueueContext(DispatchUtil.getMainQueue())
                        .run(new Runnable() {
                            @Override
                            public void run() {
                                Login.login(showUI);
                            }
                        });
            }
        }

    }

    /**
     * 先登出当前用户
     */
    private void logoutThenLogin(ILoginCallBack callBack,@NotNull final Context context) {
        // addCallback ignores null, so a null callback just means nobody is told when the logout
        // finishes.
        addCallback(callBack);
        new RunQueueContext(DispatchUtil.getMainQueue())
                .run(new Runnable() {
                    @Override
                    public void run() {
                        // The logout result comes back as a broadcast, which delivers onLogout to
                        // the root callback and every queued callback.
                        Login.logout(context);
                    }
                });
    }
    /**
     * 登陆注销 不主动发起登陆事件
     * @param callBack 登出回调
     */
    public void logout(ILoginCallBack callBack) {
        addCallback(callBack);
        new RunQueueContext(DispatchUtil.getMainQueue())
                .run(new Runnable() {
                    @Override
                    public void run() {
                        // Passes a null context to Login.logout. The result still comes back
                        // through the receiver.
                        Login.logout(null);
                    }
                });
    }

    /**
     * 登陆注销 不主动发起登陆事件
     */
    private void logout() {
        new RunQueueContext(DispatchUtil.getMainQueue())
                .run(new Runnable() {
                    @Override
                    public void run() {
                        Login.logout(null);
                    }
                });
    }

    /**
     * 释放资源
     */
    private void release() {
        // Unregistering stops all delivery. Callbacks still in callbackList are not notified or
        // cleared.
        unregisterLocalReceiver();

        rootCallback = null;
    }

    public final void addCallback(ILoginCallBack callBack) {
        synchronized(this.lock) {
            if (null != callBack) {
                // The list stores a QueueLoginCallback wrapper, not the caller's own object.
                ILoginCallBack qBack = new QueueLoginCallback(callBack);
                this.callbackList.add(qBack);
            }
        }
    }

    private void removeCallback(ILoginCallBack callBack) {
        synchronized(this.lock){
            if (null != callBack) {
                this.callbackList.remove(callBack);
            }
        }
    }

    private List<ILoginCallBack> copyCallback() {
        synchronized(this.lock){
            // Copying and clearing happen in one locked step, so each queued callback receives
            // exactly one result. A callback added after this point waits for the next broadcast.
            List<ILoginCallBack> callBacks = new ArrayList<>(this.callbackList);
            this.callbackList.clear();

            return callBacks;
        }
    }

    private void doOnSuccess() {
        // The callbacks run outside the lock. A callback that queues another one during delivery
        // lands in the fresh list and hears the following result, not this one.
        List<ILoginCallBack> callBacks = copyCallback();
        if (!callBacks.isEmpty()) {
            for (ILoginCallBack callBack : callBacks) {
                callBack.onSuccess();
            }
        }
    }

    private void doOnFailed() {
        List<ILoginCallBack> callBacks = copyCallback();
        if (!callBacks.isEmpty()) {
            for (ILoginCallBack callBack : callBacks) {
                callBack.onFailed();
            }
        }
    }

    private void doOnCancel() {
        List<ILoginCallBack> callBacks = copyCallback();
        if (!callBacks.isEmpty()) {
            for (ILoginCallBack callBack : callBacks) {
                callBack.onCancel();
            }
        }
    }

    private void doOnLogout() {
        List<ILoginCallBack> callBacks = copyCallback();
        if (!callBacks.isEmpty()) {
            for (ILoginCallBack callBack : callBacks) {
                callBack.onLogout();
            }
        }
    }

    private static void openLoginPage(Context context){
        FFLog.checkOnlineEnv();
        // Any Throwable from creating or opening the login page is caught here, so a failure never
        // reaches the caller.
        try{
            if (aliUserLogin==null)
                aliUserLogin=new AliUserLogin();
            aliUserLogin.openLoginPage(context);
        }catch(Throwable e){
            e.getMessage();
            FFLog.checkOnlineEnv();
        }

    }
}
