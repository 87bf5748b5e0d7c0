/*
 * Drives the withdraw button row. A tap checks the shared CommonModel and sends a withdraw request
 * through RemoteBusiness. While the request runs, a repeating Handler task animates the button
 * text. onFeach supplies the renderer, Handler, Context, Activity and fragment callback by
 * position, and must run before anything reaches startLoading or stopLoading, including onRender
 * and recycle, because both use the handler without a check. Each request outcome stops the
 * animation, hides progress and clears isSubmitting. It then either opens the success screen or
 * shows one of three dialogs: forced logout, account changed, or the server message.
 */
package com.garroto.flyingfish.wallet.withdraw.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.RequestUtil;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.exit.ExitCode;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsAppsalaryserviceWithdrawRequest;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.wallet.cashsuccess.FFCashSuccessActivity;
import com.garroto.flyingfish.wallet.withdraw.strategy.BaseStrategy;
import com.garroto.flyingfish.wallet.withdraw.strategy.IStrategy;
import com.garroto.flyingfish.wallet.withdraw.viewholder.CashWithDrawInActionViewHolder;
import com.garroto.flyingfish.wallet.withdraw.viewholder.IRenderable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * One instance is both the button's click listener and the request listener, so the tap and all
 * three request outcomes land on the same state.
 */
public final class CashWithDrawInActionModel extends BaseModel implements View.OnClickListener, IRemoteBaseListener {
    private static final String TAG = "CashWithDrawInActionModel";
    /**
     * 控制加载动画的时长
     */
    private static final long   LOADING_ELLIPSIZE_DURATION = 500L;
    
    /**
     * Idle label, restored by stopLoading and onRender; withdrawing below is the label shown while
     * a request runs.
     */
    private String withdraw;
    private String withdrawing;
    
    private IRenderable renderable;
    private Handler handler;
    private Context context;
    private Activity activity;
    /**
     * 是否正在提现
     */
    private volatile boolean isSubmitting;
    /**
     * 是否停止播放加载动画
     */
    private boolean mLoadingFlag;
    
    /**
     * 加载动画Runnable
     */
    private final Runnable mLoading = new Runnable() {
        
        // Index of the frame shown on the next tick; it wraps by modulo, so frames cycle 0, 1, 2,
        // 3, 0.
        private int index;
        // Four frames: empty, then one, two and three copies of the same character separated by
        // spaces, so the trailing dots grow and then reset.
        private final String[] TABLE = { "", "\u2022", "\u2022 \u2022", "\u2022 \u2022 \u2022" };
        // One strategy is reused on every tick; it writes objects[0], the current frame, into the
        // ellipsis view.
        private IStrategy strategy = new BaseStrategy() {
            private static final long serialVersionUID = -179789860529244541L;

            @Override
            public void onUpdate(CashWithDrawInActionViewHolder holder, Object... objects) {
                holder.getWithdrawEllipsize().setText((String) objects[0]);
            }
        };
        
        @Override
        public final void run() {
            // stopLoading sets mLoadingFlag, so a tick that was already queued or running when
            // loading stopped ends here instead of posting itself again.
            if(mLoadingFlag) {
                handler.removeCallbacks(this);
            } else {
                if(renderable != null) {
                    renderable.update(CashWithDrawInActionModel.this, strategy, TABLE[index]);
                }
                // Example: after frame 3, (3 + 1) % 4 gives 0, so the next tick clears the dots.
                // startLoading never resets index, so a new run resumes at the frame where the
                // last one stopped.
                index = (index + 1) % TABLE.length;
                handler.postDelayed(this, LOADING_ELLIPSIZE_DURATION);
            }
        }
    };
    private static final long   serialVersionUID = 216774952798166932L;
    private FFBaseFragment.ICallback callback;
    private FFDialog mDialog;

    /**
     * Both labels are swapped into the same text view: withdraw when idle, withdrawing during a
     * request.
     */
    public CashWithDrawInActionModel(String withdraw, String withdrawing) {
        this.withdraw = withdraw;
        this.withdrawing = withdrawing;
    }

    @Override
    public final void onClick(View v) {
        // Only the withdraw button id is handled; any other view's click does nothing.
        switch (v.getId()) {
        
        case R.id.withdraw:                                                 //立即提现
            checkedWithdraw();
            break;
        }
    }

    /**
     * 检查输入的提现金额是否合法
     */
    private void checkedWithdraw() {
        // canWithDraw is set by the amount watcher in CashWithDrawModel. A null model or a false
        // flag shows the over-limit hint and sends nothing.
        final CommonModel model = getCommonModel();
        if(model != null && model.canWithDraw()) {
            /* 调用提现接口 */
            if (!isSubmitting) {
                withdraw();
                isSubmitting = true;
            }
        } else {
            Utils.showMsg(context, R.string.cash_withdraw_over_max_hint);
        }
    }

    /**
     * 提现
     */
    private void withdraw() {
        if(callback != null) {
            callback.hideInputMethod();
            callback.showProgress("");
        }
        
        // Loading starts before the request is built, so the button is disabled before any further
        // tap can reach it.
        startLoading();
        final MtopWdkTmsAppsalaryserviceWithdrawRequest request = new MtopWdkTmsAppsalaryserviceWithdrawRequest();
        /* 设置Mtop Token */
        request.setToken(DeliveryManInfo.getInstance().getToken());
        final CommonModel model = getCommonModel();
        // Without a shared model, the request goes out with only the token set.
        if(model != null) {
            request.setAlipayAccount(model.getAlipayAccount());
            request.setAmount(model.getAmount());
        }
        final RemoteBusiness business = RemoteBusiness.build(request);
        // The outcome comes back to onSuccess, onError or onSystemError on this instance.
        business.registeListener(this);
        business.startRequest();
    }
    
    /**
     * 开始请求
     */
    private void startLoading() {
        if(renderable != null) {
            // Disables the button, switches to the withdrawing label and reveals the ellipsis view
            // that the animation writes into.
            renderable.update(this, new BaseStrategy() {
                private static final long serialVersionUID = -2180274544359043145L;

                @Override
                public void onUpdate(CashWithDrawInActionViewHolder holder, Object... objects) {
                    holder.getWithdraw().setEnabled(false);
                    holder.getWithdrawText().setText(withdrawing);
                    holder.getWithdrawEllipsize().setVisibility(View.VISIBLE);
                }
            });
        }
        
        // The flag is cleared and any queued tick is removed before posting, so only one animation
        // loop runs; the first frame appears after 500 ms.
        mLoadingFlag = false;
        handler.removeCallbacks(mLoading);
        handler.postDelayed(mLoading, LOADING_ELLIPSIZE_DURATION);
    }
    
    /**
     * 停止请求
     */
    private void stopLoading(final boolean enabled) {
        if(renderable != null) {
            renderable.update(this, new BaseStrategy() {
                private static final long serialVersionUID = -310753283353502999L;

                @Override
                public void onUpdate(CashWithDrawInActionViewHolder holder, Object... objects) {
                    holder.getWithdraw().setEnabled(enabled);
                    holder.getWithdrawText().setText(withdraw);
                    holder.getWithdrawEllipsize().setVisibility(View.GONE);
                }
            });
        }
        
        // The flag and removeCallbacks work together: removeCallbacks drops a queued tick, and the
        // flag stops a tick that is already executing from reposting.
        mLoadingFlag = true;
        handler.removeCallbacks(mLoading);
    }

    @Override
    public final void recycle() {
        // Recycling puts the row back into its idle look with the button enabled and the animation
        // halted.
        stopLoading(true);
    }

    @Override
    public final void onSystemError(final int reqType, final MtopResponse response, final Object object) {
        // Cleanup runs before the dialog choice so the button is usable again whichever dialog
        // follows.
        stopLoading(true);
        if(callback != null) {
            callback.hideProgress();
        }
        isSubmitting = false;
        // Checks run in order: logout conditions first, then the account-changed code, then a
        // generic dialog with the server message.
        if(checkLogout(response)) {
            logout(response);
        } else if(checkAccountModified(response) ) {
            accountModified();
        } else {
            checkOthers(response);
        }
    }

    @Override
    public final void onError(final int reqType, final MtopResponse response, final Object object) {
        stopLoading(true);
        if(callback != null) {
            callback.hideProgress();
        }
        isSubmitting = false;
        if(checkLogout(response)) {
            logout(response);
        } else if(checkAccountModified(response)) {
            accountModified();
        } else {
            checkOthers(response);
        }
    }
    
    /**
     * 是否退出
     * @param response
     * @return
     */
    private boolean checkLogout(final MtopResponse response) {
        // True when ExitCode classifies the return code as an exit, or when the message or the
        // code equals one fixed literal. The response, its code and its message are dereferenced
        // without null checks.
        return  ExitCode.shouldExit(response.getRetCode())
            || (response.getRetMsg().equals("\u9519\u8bef\u7684Token"))
            || (response.getRetCode().equals("\u9519\u8bef\u7684Token"))
         ;
    }
    
    /**
     * 弹出提示，确认后退出登录
     * @param response
     */
    private void logout(final MtopResponse response) {
        // The dialog is titled with the server message. Confirming dismisses it and logs out
        // through RequestUtil, but only when an activity was supplied.
        showDialog(response.getRetMsg(), R.layout.widget_dialog_forced, null, new Runnable() {
            @Override
            public final void run() {
                dismissDialog();
                if(activity != null) {
                    logout();
                }
            }
        });
    }
    
    /**
     * 判断支付宝账户是否已变更
     * @param response
     * @return
     */
    private boolean checkAccountModified(final MtopResponse response) {
        // convertBy maps every unlisted code to NOT_DEFINED, so only the exact code string of
        // ALIPAY_ACCOUNT_ALTERED matches.
        return ErrorCode.ALIPAY_ACCOUNT_ALTERED == ErrorCode.convertBy(response.getRetCode());
    }
    
    /**
     * 支付宝账户已变更
     */
    private void accountModified() {
        // Title and button text come from string resources rather than the response. Confirming
        // logs out, as in the logout path.
        showDialog(context.getString(R.string.cash_withdraw_alipay_account_altered_hint), R.layout.widget_dialog_forced, 
          context.getString(R.string.cash_withdraw_alipay_account_altered_act_hint), new Runnable() {
            @Override
            public final void run() {
                dismissDialog();
                if(activity != null) {
                    logout();
                }
            }
        });
    }
    
    /**
     * 其余情况交给Dialog直接呗
     * @param response
     */
    private void checkOthers(final MtopResponse response) {
        // Fallback: the server message with a button that only closes the dialog.
        showDialog(response.getRetMsg(), R.layout.widget_dialog_forced, null, new Runnable() {
            @Override
            public final void run() {
                dismissDialog();
            }
        });
    }
    
    /**
     * Closes any showing dialog, then builds a new non-cancelable FFDialog titled with the given
     * text. A null or empty ok skips setPositiveButtonText, and a null confirm leaves the positive
     * button without a listener.
     */
    private void showDialog(final String rendable, final int layout, final String ok, final Runnable confirm) {
        dismissDialog();
        mDialog = new FFDialog(activity, layout);
        if(!TextUtils.isEmpty(ok)) {
            mDialog.setPositiveButtonText(ok);
        }
        if(confirm != null) {
            // The listener dismisses the dialog before running confirm, so confirm runs after the
            // dialog has been closed.
            mDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    mDialog.dismiss();
                    confirm.run();
                }
            });
        }
        mDialog.setTitle(rendable);
        mDialog.setCancelable(false);
    }
    
    private void dismissDialog() {
        // Dismisses only while the wrapped dialog is showing; mDialog keeps its reference
        // afterwards.
        if(mDialog != null && mDialog.ad.isShowing()) {
            mDialog.dismiss();
        }
    }
    
    private void logout() {
        RequestUtil.logout(activity);
    }

    @Override
    public final void onSuccess(final int reqType, final MtopResponse response, final BaseOutDo baseOutDo,
            final Object object) {
        // Cleanup runs before navigation because the activity is finished just after.
        stopLoading(true);
        if(callback != null) {
            callback.hideProgress();
        }
        // The data JSON is passed on as text; a null data object becomes the string "null" through
        // concatenation.
        navCashSuccess("" + response.getDataJsonObject());
        isSubmitting = false;
    }

    
    /**
     * Maps server return-code strings to constants; only one code has a named meaning.
     */
    private enum ErrorCode {
        NOT_DEFINED             ("-1"),
        ALIPAY_ACCOUNT_ALTERED  ("5004"),
        ;
        
        private String val;
        
        private ErrorCode(String val) {
            this.val = val;
        }
        
        /**
         * Linear scan over values(). Example: "5004" returns ALIPAY_ACCOUNT_ALTERED. Any other
         * string, or null, returns NOT_DEFINED, because equals is called on the constant's own
         * value.
         */
        public static ErrorCode convertBy(final String errorCode) {
            for(ErrorCode e : values()) {
                if(e.getVal().equals(errorCode)) {
                    return e;
                }
            }
            return NOT_DEFINED;
        }
        
        public final String getVal() {
            return val;
        }
    }
    
    /**
     * 跳转到提现成功页面
     * @param cashSuccess
     */
    private void navCashSuccess(final String cashSuccess) {
        // activity must have been set by onFeach. The success screen receives the text under the
        // key cash_success, and this activity finishes so Back does not return to the form.
        Intent intent = new Intent(activity, FFCashSuccessActivity.class);
        intent.putExtra("cash_success", cashSuccess);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onFeach(Object... objects) {
        // Positional contract: renderer, Handler, Context, Activity, then callback. A wrong type
        // throws ClassCastException, and fewer than five items throws
        // ArrayIndexOutOfBoundsException.
        renderable = (IRenderable) objects[0];
        handler = (Handler) objects[1];
        context = (Context) objects[2];
        activity = (Activity) objects[3];                //为提现模块独有
        callback = (FFBaseFragment.ICallback) objects[4];
    }
    
    @Override
    public final void onUpdate(CashWithDrawInActionViewHolder holder, IStrategy strategy, Object... objects) {
        // Every UI change from this model runs through here, with the strategy applying its edits
        // to the holder.
        strategy.onUpdate(holder, objects);
    }
    
    @Override
    public final void onRender(final CashWithDrawInActionViewHolder holder) {
        holder.fetch(this);
        final CommonModel model = getCommonModel();
        holder.getWithdraw().setOnClickListener(this);
        holder.getWithdrawText().setText(withdraw);
        // Rebinding resets the label, hides the ellipsis and halts any animation. The lines below
        // then set the enabled state from the shared model.
        stopLoading(true);
        if(model != null) {
            // Enabled only for a positive amount; the check against the maximum happens later, on
            // click.
            holder.getWithdraw().setEnabled(model.isAmountAboveZero());
            holder.getWithdrawText().setEnabled(model.isAmountAboveZero());
        } else {
            holder.getWithdraw().setEnabled(false);
            holder.getWithdrawText().setEnabled(false);
        }
    }

    @Override
    public final int getType() {
        // View type 2; CashWithDrawModel returns 1.
        return 2;
    }
}
