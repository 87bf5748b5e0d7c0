/*
 * Runs the login screen that the splash hands off to: it hides the base header and footer, shows a
 * login button, and, outside the online environment, a button that opens a test dialog. On start
 * and on each new intent, login() checks the Taobao session. A valid session goes straight to the
 * app's server login through FFApplication, and on success the app switches page. Otherwise the
 * Taobao login is opened automatically or the button is left for the user. A "log_out" flag in
 * NativeCache suppresses the automatic attempt once, and a network-restored event retries it while
 * the screen is in the foreground.
 */
package com.garroto.flyingfish;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.login4android.Login;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.login.LoginBypassDialog;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.network_state.NetworkStateChangedReceiver;
import com.garroto.flyingfish.network_state.NetworkUtil;
import com.garroto.flyingfish.utils.env.EnvUtils;

import com.garroto.flyingfish.eventbus.Subscribe;

public class FFSetupActivity extends FFBaseActivity {

    /**
     * Intent extra read in onNewIntent; when absent it counts as true, so only an explicit false,
     * as sent by the splash screen, leaves the button for the user instead of opening Taobao
     * login.
     */
    public static final String AUTO_NAV_TAOBAO_LOGIN = "auto_nav_taobao_login";

    private static final String TAG = FFSetupActivity.class.getSimpleName();

    /**
     * Views are assigned directly to the fields in getBodyContent; only the bypass dialog goes
     * through its setter.
     */
    private static final class ViewHolder {

        private View root;
        private TextView login;
        private TextView bypass;
        private TextView version;
        /**
         * Holds the bypass dialog currently shown, so showLoginBypassDialog can dismiss it before
         * opening another.
         */
        Dialog bypassDialog;

        private View getRoot() {
            return root;
        }

        private void setRoot(View root) {
            this.root = root;
        }

        private TextView getLogin() {
            return login;
        }

        private void setLogin(TextView login) {
            this.login = login;
        }

        private TextView getBypass() {
            return bypass;
        }

        private void setBypass(TextView bypass) {
            this.bypass = bypass;
        }

        private TextView getVersion() {
            return version;
        }

        private void setVersion(TextView version) {
            this.version = version;
        }

        private Dialog getBypassDialog() {
            return bypassDialog;
        }

        private void setBypassDialog(Dialog bypassDialog) {
            this.bypassDialog = bypassDialog;
        }
    }

    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View root = inflater.inflate(R.layout.activity_setup, body, false);

        mViewHolder.root = root;
        mViewHolder.login = (TextView) root.findViewById(R.id.log_in);
        mViewHolder.version = (TextView) root.findViewById(R.id.version);
        mViewHolder.bypass = (TextView) root.findViewById(R.id.login_bypass);

        mViewHolder.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Disabled first so repeated taps cannot start overlapping logins; only
                // navServerLogin's failure callback turns it back on.
                mViewHolder.login.setEnabled(false);
                if (Login.checkSessionValid()) {
                    navServerLogin();
                } else {
                    navTaoBaoLogin();
                }
            }
        });

        // The bypass entry exists only when the environment is not FF_ONLINE; in the online build
        // the view is hidden and gets no listener.
        if (EnvUtils.Env.FF_ONLINE != EnvUtils.mEnv) {
            mViewHolder.bypass.setVisibility(View.VISIBLE);
            mViewHolder.bypass.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    showLoginBypassDialog();
                }
            });
        } else {
            mViewHolder.bypass.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    protected void done() {
        mViewHolder.version.setText(EnvUtils.getAppVersion2(getApplication()));

        // A missing flag counts as not logged out, so a fresh start logs in automatically; after a
        // logout, one visit shows the button instead, and the flag is then reset to false for the
        // next visit.
        Boolean logout = (Boolean) NativeCache.getInstance().get("log_out");
        if (logout == null || !logout) {
            login(true);
        }
        NativeCache.getInstance().put("log_out", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent means no automatic Taobao navigation; otherwise the extra decides,
        // defaulting to true.
        login(null != intent && intent.getBooleanExtra(AUTO_NAV_TAOBAO_LOGIN, true));
    }

    @Override
    protected boolean needFinishWhenLogout() {
        return false;
    }

    /**
     * With a valid session the button is hidden and the server login runs; otherwise true hides
     * and disables the button while Taobao login opens, and false shows an enabled button, e.g.
     * login(false) leaves the user to tap.
     */
    private void login(boolean navTaoBaoLogin) {
        if (Login.checkSessionValid()) {
            mViewHolder.login.setVisibility(View.GONE);
            navServerLogin();
        } else {
            mViewHolder.login.setEnabled(!navTaoBaoLogin);
            mViewHolder.login.setVisibility(navTaoBaoLogin ? View.GONE : View.VISIBLE);
            if (navTaoBaoLogin) {
                navTaoBaoLogin();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Moves the task to the background instead of finishing, so this screen stays alive behind
        // the launcher.
        moveTaskToBack(true);
    }

    @Subscribe
    public void onEventMainThread(NetworkStateChangedReceiver.NetworkEvent event) {
        // Retries only when the screen is in the foreground and the new state is anything but
        // NOT_CONNECTED, reusing the automatic path login(true).
        if (isInForeground() && event != null && NetworkUtil.NetworkState.NOT_CONNECTED != event.getNetworkState()) {
            login(true);
        }
    }

    @Override
    protected boolean fullscreen() {
        return true;
    }

    private void navTaoBaoLogin() {
        ((FFApplication) getApplication()).login();
    }

    private void navServerLogin() {
        final FFApplication app = (FFApplication) getApplication();
        app.requestLogin(new FFApplication.ILoginCallback() {
            @Override
            public final void onSuccess() {
                app.switchPage();
            }

            @Override
            public final void onFailed() {
                // Restores the button that onClick or login() disabled or hid, so the user can try
                // again after a server failure.
                mViewHolder.login.setEnabled(true);
                mViewHolder.login.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showLoginBypassDialog() {
        // Any dialog still on screen is dismissed first, so at most one is tracked in mViewHolder.
        hideLoginBypassDialog();

        final LoginBypassDialog.Builder builder = new LoginBypassDialog.Builder(FFSetupActivity.this);
        builder.dialog.holder.title.setText("测试专用框");

        final String caption = getString(R.string.login_bypass_caption);
        builder.dialog.holder.caption.setText(caption);

        final String inputHint = getString(R.string.login_bypass_input_hint);
        builder.dialog.holder.input.setHint(inputHint);

        // Only the right button stays; the left and middle buttons and their dividers are hidden.
        builder.dialog.holder.left.setVisibility(View.GONE);
        builder.dialog.holder.dividerLeftMiddle.setVisibility(View.GONE);
        builder.dialog.holder.middle.setVisibility(View.GONE);
        builder.dialog.holder.dividerMiddleRight.setVisibility(View.GONE);

        builder.dialog.holder.right.setText("进入应用");

        final LoginBypassDialog.OnClickListener confirm = new LoginBypassDialog.OnClickListener() {
            @Override
            public final void onClick(View v, Dialog dialog) {
                dialog.dismiss();
                // Concatenating with "" turns the input's text into a String for setUserId and
                // requestLogin.
                String userId = "" + ((LoginBypassDialog) dialog).holder.input.getText();
                DeliveryManInfo deliveryManInfo = DeliveryManInfo.getInstance();
                // The typed id is stored in the existing delivery-man record only when one is
                // loaded; the login request runs either way.
                if (!deliveryManInfo.isNull()) {
                    deliveryManInfo.mDeliveryMan.setUserId(userId);
                }
                ((FFApplication) getApplication()).requestLogin(userId);
            }
        };

        builder.setRightOnClickListener(confirm);

        builder.dialog.setCancelable(true);
        builder.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.dialog;
        mViewHolder.setBypassDialog(dialog);
        dialog.show();
    }

    private void hideLoginBypassDialog() {
        Dialog dialog = mViewHolder.getBypassDialog();
        // The reference is cleared only when the dialog was showing; a dismissed one stays
        // referenced until replaced.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            mViewHolder.setBypassDialog(null);
        }
    }
}
