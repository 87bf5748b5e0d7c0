/*
 * Debug settings screen for choosing the backend environment, the SPDY degrade and barrier
 * switches, and a buy2 suffix. onCreate copies the values stored in the shared
 * SharePreferenceHelper into radio buttons and check boxes. Tapping save runs saveDebugSetting,
 * which reads the views back, persists each value and then calls logout. logout ends in killAll,
 * either right away or later through LogoutCallback, which stops the app's helper processes and
 * exits this one. The settings must therefore be written before logout runs.
 */
package com.garroto.flyingfish.debug;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.RunQueueContext;
import com.taobao.login4android.Login;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.login.FFLogin;
import com.garroto.flyingfish.storage.SharePreferenceHelper;
import com.garroto.flyingfish.utils.env.EnvUtils;

import java.util.List;

/**
 * 调试设置
 */
public class DebugSettingActivity extends Activity implements View.OnClickListener {

    /**
     * getSelectedEnv checks these in the order daily, then prepare, and treats anything else as
     * online.
     */
    private RadioButton mRbDaily;  //Daily环境
    private RadioButton mRbPrepare;  //预发环境
    private RadioButton mRbOnline;  //线上环境
    private CheckBox mCbBarrier;  //屏障开关
    private CheckBox mCbSpdy;  //SPDY降级
    private CheckBox mCbBuy2;  //是否设置buy2后缀
    private TextView mEtBuy2;  //buy2后缀

    /**
     * The preferences singleton; saveEnv is static and fetches its own instance through
     * getInstance instead of using this field.
     */
    private SharePreferenceHelper mSharePreferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_setting);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.btn_weex).setOnClickListener(this);
        mRbDaily = (RadioButton) findViewById(R.id.rb_daily);
        mRbPrepare = (RadioButton) findViewById(R.id.rb_prepare);
        mRbOnline = (RadioButton) findViewById(R.id.rb_online);
        mCbBarrier = (CheckBox) findViewById(R.id.cb_barrier);
        mCbSpdy = (CheckBox) findViewById(R.id.cb_spdy_degrade);
        mCbBuy2 = (CheckBox) findViewById(R.id.cb_buy2);
        mEtBuy2 = (TextView) findViewById(R.id.et_buy2);

        mSharePreferenceHelper = SharePreferenceHelper.getInstance();
        // The stored value is an Env ordinal, so reordering the Env constants changes what saved
        // values mean; any value other than FF_ONLINE's or FF_PREVIEW's ordinal, including
        // FF_TEST's or an unknown one, checks daily.
        int envMode = mSharePreferenceHelper.getDebugEnvMode();
        if (EnvUtils.Env.FF_ONLINE.ordinal() == envMode) {
            mRbOnline.setChecked(true);
        } else if (EnvUtils.Env.FF_PREVIEW.ordinal() == envMode) {
            mRbPrepare.setChecked(true);
        } else {
            mRbDaily.setChecked(true);
        }
        // Switches are stored as the strings "on" and "off" with "off" as default, so a missing
        // key leaves the box unchecked; only an exact "on" checks it.
        String spdySwitch = mSharePreferenceHelper.sharedPreferences.getString("debug_spdy_degrade_switch", "off");
        if ("on".equals(spdySwitch)) {
            mCbSpdy.setChecked(true);
        }
        String barrierSwitch = mSharePreferenceHelper.sharedPreferences.getString("debug_barrier_switch", "off");
        if ("on".equals(barrierSwitch)) {
            mCbBarrier.setChecked(true);
        }
        // An empty or missing suffix means buy2 is off; a non-empty one both checks the box and
        // fills the text field.
        String buy2Suffix = mSharePreferenceHelper.sharedPreferences.getString("debug_buy2_suffix", "");
        if (!TextUtils.isEmpty(buy2Suffix)) {
            mCbBuy2.setChecked(true);
            mEtBuy2.setText(buy2Suffix);
        }
    }

    /**
     * Repeats onCreate's view lookup and preference loading; it only works after setContentView,
     * since findViewById resolves ids in the inflated layout.
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.btn_weex).setOnClickListener(this);
        mRbDaily = (RadioButton) findViewById(R.id.rb_daily);
        mRbPrepare = (RadioButton) findViewById(R.id.rb_prepare);
        mRbOnline = (RadioButton) findViewById(R.id.rb_online);
        mCbBarrier = (CheckBox) findViewById(R.id.cb_barrier);
        mCbSpdy = (CheckBox) findViewById(R.id.cb_spdy_degrade);
        mCbBuy2 = (CheckBox) findViewById(R.id.cb_buy2);
        mEtBuy2 = (TextView) findViewById(R.id.et_buy2);

        mSharePreferenceHelper = SharePreferenceHelper.getInstance();
        int envMode = mSharePreferenceHelper.getDebugEnvMode();
        if (EnvUtils.Env.FF_ONLINE.ordinal() == envMode) {
            mRbOnline.setChecked(true);
        } else if (EnvUtils.Env.FF_PREVIEW.ordinal() == envMode) {
            mRbPrepare.setChecked(true);
        } else {
            mRbDaily.setChecked(true);
        }
        String spdySwitch = mSharePreferenceHelper.sharedPreferences.getString("debug_spdy_degrade_switch", "off");
        if ("on".equals(spdySwitch)) {
            mCbSpdy.setChecked(true);
        }
        String barrierSwitch = mSharePreferenceHelper.sharedPreferences.getString("debug_barrier_switch", "off");
        if ("on".equals(barrierSwitch)) {
            mCbBarrier.setChecked(true);
        }
        String buy2Suffix = mSharePreferenceHelper.sharedPreferences.getString("debug_buy2_suffix", "");
        if (!TextUtils.isEmpty(buy2Suffix)) {
            mCbBuy2.setChecked(true);
            mEtBuy2.setText(buy2Suffix);
        }
    }

    @Override
    public void onClick(View view) {
        // Only back and save are handled; any other clicked view falls through with no action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveDebugSetting();
                break;
        }
    }

    /**
     * The order matters: every value is written first, and logout comes last because it can end
     * the process through killAll.
     */
    private void saveDebugSetting() {
        EnvUtils.Env selectedEnv = getSelectedEnv();
        saveEnv(selectedEnv);

        //SPDY降级、屏障开关
        if (mCbSpdy.isChecked()) {
            mSharePreferenceHelper.setDebugSpdyDegradeSwitch("on");
        } else {
            mSharePreferenceHelper.setDebugSpdyDegradeSwitch("off");
        }
        if (mCbBarrier.isChecked()) {
            mSharePreferenceHelper.setDebugBarrierSwitch("on");
        } else {
            mSharePreferenceHelper.setDebugBarrierSwitch("off");
        }
        if (mCbBuy2.isChecked()) {
            CharSequence suffix = mEtBuy2.getText();
            // A null text is stored as ""; a checked box with an empty field also stores "", and
            // onCreate reads either case back as buy2 off.
            mSharePreferenceHelper.setDebugBuy2Suffix((suffix == null ? "" : suffix.toString()));
        } else {
            mSharePreferenceHelper.setDebugBuy2Suffix("");
        }

        logout();
    }

    /**
     * Maps the buttons to an Env: daily gives FF_TEST, prepare gives FF_PREVIEW, otherwise
     * FF_ONLINE, so with no button checked the result is online.
     */
    private EnvUtils.Env getSelectedEnv() {
        EnvUtils.Env selectedEnv;
        if (mRbDaily.isChecked()) {
            selectedEnv = EnvUtils.Env.FF_TEST;
        } else if (mRbPrepare.isChecked()) {
            selectedEnv = EnvUtils.Env.FF_PREVIEW;
        } else {
            selectedEnv = EnvUtils.Env.FF_ONLINE;
        }

        return selectedEnv;
    }

    /**
     * Skips the write when the selected ordinal equals the saved one; commit() writes
     * synchronously, so the value is on disk before logout can exit the process.
     */
    private static void saveEnv(EnvUtils.Env envSelected) {
        int savedEnv = SharePreferenceHelper.getInstance().getDebugEnvMode();
        boolean equals = envSelected.ordinal() == savedEnv;
        if (!equals) {
            SharedPreferences.Editor editor = SharePreferenceHelper.getInstance().sharedPreferences.edit();
            editor.putInt("debug_env_mode", envSelected.ordinal());
            editor.commit();
        }
    }

    /**
     * With no valid session the processes are killed at once; otherwise killAll runs only if the
     * logout callback later reports NOTIFY_LOGOUT through onFailed.
     */
    private void logout() {
        boolean session = Login.checkSessionValid();
        if (!session) {
            killAll();
            return;
        }
        FFLogin login = FFLogin.getInstance();
        // The callback calls killAll() when NOTIFY_LOGOUT is reported through onFailed.
        // 在主队列中执行登出
        login.logout(new LogoutCallback(this));
    }

    /**
     * Package-private so LogoutCallback can reach it; it kills this app's :channel, :TcmsService,
     * :utremote and :init processes, then exits the current one.
     */
    final void killAll() {
        Context context = getApplicationContext();
        //杀死子进程
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList = am
                    .getRunningAppProcesses();
            // getRunningAppProcesses can return null, in which case size() throws; any exception
            // in this block goes to the empty catch, and then System.exit(0) is not reached.
            for (int i = 0; i < appProcessList.size(); i++) {
                ActivityManager.RunningAppProcessInfo process = appProcessList
                        .get(i);
                // Names are matched case-insensitively against the package name plus a suffix; for
                // example, package a.b matches a process named A.B:CHANNEL.
                if (process.processName.equalsIgnoreCase(
                        context.getPackageName() + ":channel")) {
                    android.os.Process.killProcess(process.pid);
                } else if (process.processName.equalsIgnoreCase(
                        context.getPackageName() + ":TcmsService")) {
                    android.os.Process.killProcess(process.pid);
                } else if (process.processName.equalsIgnoreCase(
                        context.getPackageName() + ":utremote")) {
                    android.os.Process.killProcess(process.pid);
                } else if (process.processName.equalsIgnoreCase(
                        context.getPackageName() + ":init")) {
                    android.os.Process.killProcess(process.pid);
                }
            }
            // Reached only when the loop finishes without throwing; it ends the process hosting
            // this activity.
            System.exit(0);
        } catch (Exception e) {
        }
    }
}
