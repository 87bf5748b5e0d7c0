/*
 * Shows the courier's queue state in one of two modes, chosen from the work status held by the
 * DeliveryManInfo singleton: a start-queue button with an instructions panel, or a scan button
 * with a live queue panel. Every refresh, whether from view creation, a visibility change or
 * refreshUI, rebuilds the mode from that status, so the fragment keeps no queue state of its own
 * beyond view references. Queueing goes through the host callback in two stages: a first request
 * whose task runs a second request with coordinates and a shop id, carrying a Runnable that flips
 * the button and refreshes. In scan mode it queries the queue list to fill the panel, and scan
 * results come back through onActivityResult and are handed to the host callback.
 */
package com.garroto.flyingfish.order;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.activity.RequestCode;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.queue.IQueueCallback;
import com.garroto.flyingfish.queue.QueueCallback;
import com.garroto.flyingfish.scan.FFNewAutoScanActivity;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排队或扫码Fragment
 */
public class FFMainOrderQueueOrScanFragment extends FFBaseFragment implements View.OnClickListener {
    /**
     * Returned as the queue tag by every QueueCallback here, whatever default tag the caller
     * passes in, so all queue logging from this screen shares one tag.
     */
    private static final String TAG = "FFMainOrderQueueOrScanFragment";

    /**
     * Created once with the fragment; its fields are filled in getBodyContent, and every refresh
     * path reads them, so no refresh may run before the body view is built.
     */
    private final ViewHolder mViewHolder = new ViewHolder();

    // 对话框Map
    private Map<String, FFDialog> mDialogs = new ArrayMap<>();


    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);  // 隐藏顶部工作栏
        getFooter().setVisibility(View.GONE);  // 隐藏底部菜单栏
    }

    /**
     * Builds the body once and caches each child view in mViewHolder; queue() and scan() later
     * only restyle and retext these cached views.
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater,
                                  FrameLayout body) {

        // Inflated with attachToRoot false, so the body frame is used only for layout parameters
        // and the returned view is what the base class receives.
        View view = inflater.inflate(R.layout.fragment_main_order_queue, body, false);  // 当前排队Fragment

        mViewHolder.queuing = (LinearLayout) view.findViewById(R.id.queuing);                                   // 排队中
        mViewHolder.queuingShopName = (TextView) view.findViewById(R.id.queuing_shop_name);                     // 排队中 店铺名称
        mViewHolder.queuingUpdateTime = (TextView) view.findViewById(R.id.queuing_update_time);                 // 更新时间
        mViewHolder.queuingAmount = (TextView) view.findViewById(R.id.queuing_amount);                          // 更新后排队总数
        mViewHolder.queuingAhead = (TextView) view.findViewById(R.id.queuing_ahead);                            // 更新后前面排队
        mViewHolder.queueOrScanHint = (LinearLayout) view.findViewById(R.id.queue);                             // 排队说明
        mViewHolder.queueOrScan = (TextView) view.findViewById(R.id.queue_or_scan);                             // 开始排队or立即扫码
        mViewHolder.notificationBar = (TextView) view.findViewById(R.id.notification_bar);                      // 通知栏提示

        return view;
    }

    /**
     * Runs the first refresh as soon as the views exist, so the initial mode matches the current
     * work status.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        refreshUI("");
    }

    /**
     * Refreshes on both hide and show, so a status change made while the fragment was hidden shows
     * up when it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        refreshUI("");
    }

    @Override
    public void onDestroy() {

        for (FFDialog dialog : mDialogs.values()) {
            if (!dialog.ad.isShowing()) {
                dialog.dismiss();
            }
        }
        mDialogs.clear();
        super.onDestroy();
    }

    /**
     * Both arguments are ignored; the screen is always rebuilt from the DeliveryManInfo work
     * status, so any caller can pass an empty string as the other call sites here do.
     */
    @Override
    public void refreshUI(String jsonObject, Object... param) {

        queueOrScan();
    }

    /**
     * Picks the mode, then updates the notification hint; the hint check runs after either branch,
     * so it also reflects a notification setting changed while the screen was away.
     */
    private void queueOrScan() {

        // Only QUEUING leads to scan mode; every other status, including any value added later,
        // falls to the default and shows the queue button.
        switch (DeliveryManInfo.getInstance().getWorkStatus()) {
            case QUEUING:
                scan();                                //到这里来一定是排队成功
                break;

            default:
                queue();
                break;
        }
        showNotificationBar();
    }

    /**
     * Resets the screen to its not-yet-queued state and arms the button to start the two-stage
     * queue request.
     */
    private void queue() {

        // Read once when this mode is built and captured by both callbacks, so a setting changed
        // after this point only takes effect on the next refresh.
        final boolean isNotificationEnabled = Utils.isNotificationEnabled(getCallback().getGlobalContext());

        Context context = getCallback().getGlobalContext();

        // With no global context the whole mode switch is skipped, leaving the views and click
        // listener from the previous refresh in place.
        if (context != null) {

            // The placeholders "--:--:--", "--" and "---" are the same fallbacks queryQueue uses
            // for missing fields, so a fresh queue screen and an empty server reply look alike.
            mViewHolder.queuingUpdateTime.setText(getString(R.string.queue_or_scan_queueing_update_time, "--:--:--"));
            mViewHolder.queuingAmount.setText(getHtmlText(R.string.queue_or_scan_queueing_amount, "--"));
            mViewHolder.queuingAhead.setText(getHtmlText(R.string.queue_or_scan_queueing_ahead, "---"));
            mViewHolder.queuingShopName.setText(getString(R.string.queue_or_scan_queuing_shop_name, ""));

            mViewHolder.queuing.setVisibility(View.GONE);           // 正在排队
            mViewHolder.queueOrScanHint.setVisibility(View.VISIBLE);// 排队说明

            mViewHolder.queueOrScan.setTextColor(ContextCompat.getColorStateList(context, R.color.queue_button_text_color));
            setBackground(mViewHolder.queueOrScan, ContextCompat.getDrawable(context, R.drawable.queue_button_bg));
            mViewHolder.queueOrScan.setText(R.string.main_order_fragment_queue_queue_action_text);
            // A new listener replaces the scan listener from scan(), so one button serves both
            // modes without stacking listeners.
            mViewHolder.queueOrScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // First stage: asks the host to start queueing with only a context; the real
                    // request with location and shop happens in the task from getQueueTask.
                    getCallback().queue(getCallback().getGlobalContext(), new QueueCallback() {
                        @Override
                        public boolean showToastWhenError() {
                            // When notifications are enabled this returns true, and onQueueError
                            // below then skips onQueueFailed; when they are disabled the reverse
                            // holds, so one of the two paths reports the error.
                            return isNotificationEnabled;
                        }

                        @Override
                        public String getQueueTag(String defaultTlogTag) {

                            return TAG;
                        }

                        @Override
                        public void onQueueStart() {

                            // Shows progress for the request; every other callback below hides it
                            // again, whatever the outcome.
                            getCallback().showProgress("");
                        }

                        @Override
                        public void onQueueSuccess(int requestCode, MtopResponse response, BaseOutDo data, Object context) {

                            getCallback().hideProgress();
                        }

                        @Override
                        public void onQueueError(int requestCode, MtopResponse response, Object context) {

                            // Reports the server message only when notifications are disabled,
                            // matching the false returned by showToastWhenError in that case.
                            if (!isNotificationEnabled) {
                                getCallback().onQueueFailed(response.getRetMsg(), null);
                            }
                            getCallback().hideProgress();
                        }

                        @Override
                        public void onQueueSystemError(int requestCode, MtopResponse response, Object context) {

                            // A system error is always reported: with network available the server
                            // message is shown, otherwise a fixed hint asking the user to turn on
                            // WiFi and retry.
                            String errorMsg =
                                    Utils.isNetworkAvailable(getCallback().getGlobalContext()) ? response.getRetMsg()
                                                                                               : "请开启WIFI并重新点击或扫码排队";
                            getCallback().onQueueFailed(errorMsg, null);
                            getCallback().hideProgress();
                        }

                        @Override
                        public void onQueueIgnore() {

                            getCallback().hideProgress();
                        }

                        @Override
                        public void onQueueFrequent(Map<Class<?>, Object> context) {

                            getCallback().hideProgress();
                        }

                        @Override
                        public void onDataEmpty() {

                            // An empty reply is treated as a failed queue and reported with a
                            // fixed retry message, unlike onQueueIgnore, which only hides
                            // progress.
                            getCallback().onQueueFailed("排队失败, 请重新点击或扫码排队", null);
                            getCallback().hideProgress();
                        }

                        @Override
                        public void onTokenInvalid(Map<Class<?>, Object> context) {

                            getCallback().hideProgress();
                        }

                        @Override
                        public void onLocationOutOfLimit() {

                            getCallback().onLocationOutOfLimit(null);
                            getCallback().hideProgress();
                        }

                        @Override
                        public void onLocationFailed() {

                            getCallback().onLocationFailed(null);
                            getCallback().hideProgress();
                        }

                        // Returning false here asks the queue flow not to use cached results for
                        // this first stage.
                        @Override
                        public boolean cache() {
                            return false;
                        }

                        @Override
                        public void onQueueOpen(Runnable callback) {

                            // Opens the location dialog from the host and clears progress; the
                            // Runnable argument is not run here.
                            getCallback().showLocationDialog();
                            getCallback().hideProgress();
                        }

                        @Override
                        public IQueueCallback.QueueTask getQueueTask() {

                            // The task receives the position as one lngLat string and the shop id,
                            // and runs the second, located queue request with them.
                            return new IQueueCallback.QueueTask() {
                                @Override
                                public void run(String lngLat, final String shopId) {

                                    // Second stage: same reporting rules as the first callback,
                                    // but with a context Runnable that drives the button flip.
                                    getCallback().queue(getCallback().getGlobalContext(), lngLat, shopId, new QueueCallback() {
                                        @Override
                                        public Object getContext() {

                                            // The Runnable flips the queue button and, at the
                                            // midpoint of the flip, calls refreshUI, which
                                            // rebuilds the screen in scan mode once the work
                                            // status has become QUEUING.
                                            return new Runnable() {
                                                @Override
                                                public void run() {

                                                    animate(mViewHolder.queueOrScan, new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            refreshUI("");
                                                        }
                                                    });
                                                }
                                            };
                                        }

                                        @Override
                                        public boolean showToastWhenError() {
                                            return isNotificationEnabled;
                                        }

                                        @Override
                                        public String getQueueTag(String defaultTlogTag) {

                                            return TAG;
                                        }

                                        @Override
                                        public void onQueueStart() {

                                            getCallback().showProgress("");
                                        }

                                        @Override
                                        public void onQueueSuccess(int requestCode, MtopResponse response, BaseOutDo data, Object context) {

                                            // Queue has already run the Runnable of getContext
                                            // above (the flip and refresh).
                                            getCallback().hideProgress();
                                        }

                                        @Override
                                        public void onQueueError(int requestCode, MtopResponse response, Object context) {

                                            if (!isNotificationEnabled) {
                                                getCallback().onQueueFailed(response.getRetMsg(), null);
                                            }
                                            getCallback().hideProgress();
                                        }

                                        @Override
                                        public void onQueueSystemError(int requestCode, MtopResponse response, Object context) {

                                            String errorMsg =
                                                    Utils.isNetworkAvailable(getCallback().getGlobalContext())
                                                            ? response.getRetMsg()
                                                            : "请开启WIFI并重新点击或扫码排队";
                                            getCallback().onQueueFailed(errorMsg, null);
                                            getCallback().hideProgress();
                                        }

                                        @Override
                                        public void onQueueIgnore() {

                                            getCallback().hideProgress();
                                        }

                                        @Override
                                        public void onQueueOpen(Runnable callback) {

                                            getCallback().showLocationDialog();
                                            getCallback().hideProgress();
                                        }

                                        @Override
                                        public void onQueueFrequent(Map<Class<?>, Object> context) {

                                            getCallback().hideProgress();
                                        }

                                        @Override
                                        public void onDataEmpty() {

                                            getCallback().onQueueFailed("排队失败, 请重新点击或扫码排队", null);
                                            getCallback().hideProgress();
                                        }

                                        @Override
                                        public void onTokenInvalid(Map<Class<?>, Object> context) {

                                            getCallback().hideProgress();
                                        }
                                    });
                                }
                            };
                        }
                    });
                }
            });

            // Queue mode uses the standard heartbeat interval; scan() switches to the scan
            // interval, so each refresh also resets the interval to match the mode shown.
            setHeartBeatTime(getHeartBeatTimeStandard());
        }
    }

    /**
     * Android N 及以上使用带 flags 的 Html.fromHtml
     */
    @TargetApi(Build.VERSION_CODES.N)
    private Spanned getHtmlText(int resID, Object... formatArgs) {

        // Before API 24 only the one-argument fromHtml exists; from API 24 the flag form is used
        // with FROM_HTML_MODE_LEGACY, which keeps the older block-spacing behaviour, so the text
        // looks the same on all versions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
               ? Html.fromHtml(getString(resID, formatArgs))
               : Html.fromHtml(getString(resID, formatArgs), Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Builds the queued state: shows the queue panel, starts an asynchronous query to fill it, and
     * turns the button into a scan action.
     */
    private void scan() {

        Context context = getCallback().getGlobalContext();

        if (context != null) {

            mViewHolder.queuing.setVisibility(View.VISIBLE);        // 显示正在排队
            mViewHolder.queueOrScanHint.setVisibility(View.GONE);   // 隐藏排队说明

            // The query returns later through its callback; until then the panel keeps whatever
            // text it had before, which after queue() is the placeholder text.
            queryQueue();

            mViewHolder.queueOrScan.setTextColor(ContextCompat.getColorStateList(context, R.color.common_button_text_color));
            setBackground(mViewHolder.queueOrScan, ContextCompat.getDrawable(context, R.drawable.common_button_bg));
            mViewHolder.queueOrScan.setText(R.string.main_order_fragment_queue_scan_action_text);
            // Replaces the queue listener, so a tap now opens the scanner instead of sending a new
            // queue request.
            mViewHolder.queueOrScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    scanCode();
                }
            });

            // Scan mode uses its own heartbeat interval, replacing the standard one set in
            // queue().
            setHeartBeatTime(getHeartBeatTimeScan());
        }
    }

    /**
     * The bar is shown only while system notifications are off for the app, and hidden when they
     * are on.
     */
    private void showNotificationBar() {

        mViewHolder.notificationBar.setVisibility(Utils.isNotificationEnabled(getCallback().getGlobalContext())
                                                  ? View.GONE
                                                  : View.VISIBLE);
    }

    /**
     * 查询排队列表
     */
    private void queryQueue() {

        // Only success, error and the tag are handled by this callback; the result fills the queue
        // panel built in scan().
        getCallback().queryQueue(getCallback().getGlobalContext(), new QueueCallback() {
            @Override
            public void onQueueSuccess(int requestCode, MtopResponse response, BaseOutDo data, Object context) {

                // Any parsing failure, such as a missing field or a non-object array entry, is
                // swallowed by the empty catch, leaving the fields set so far and the placeholders
                // for the rest.
                try {
                    JSONObject jsonObject = response.getDataJsonObject();

                    if (jsonObject != null) {
                        // getJSONObject throws when "ret" is absent, so a reply without it ends in
                        // the catch with nothing updated.
                        JSONObject ret = jsonObject.getJSONObject("ret");

                        if (ret != null) {
                            String matchResult = ret.optString("matchResult");
                            JSONArray queues = ret.optJSONArray("queueDTOs");

                            // An empty or missing queue list leaves the whole panel untouched,
                            // including shop name and update time.
                            if (queues != null && queues.length() != 0) {
                                // Only the last entry of queueDTOs is shown; with three entries,
                                // index 2 is used and the others are ignored.
                                JSONObject queue = queues.optJSONObject(queues.length() - 1);
                                String warehouse = ret.optString("warehouseName");

                                // A match result, when present, takes the shop-name line and is
                                // rendered as HTML; otherwise the warehouse name is shown, or an
                                // empty name if that is also missing.
                                if (TextUtils.isEmpty(matchResult)) {
                                    mViewHolder.queuingShopName.setText(getString(R.string.queue_or_scan_queuing_shop_name,
                                                                                  TextUtils.isEmpty(warehouse) ? "" : warehouse));
                                } else {
                                    mViewHolder.queuingShopName.setText(
                                            getHtmlText(R.string.queue_or_scan_matching_result, matchResult));
                                }

                                // optString gives an empty string for a missing key, which maps to
                                // "--"; nameBefore below maps to "---" the same way.
                                String waitingNum = queue.optString("waitingNum");
                                mViewHolder.queuingAmount.setText(getHtmlText(R.string.queue_or_scan_queueing_amount,
                                                                              TextUtils.isEmpty(waitingNum) ? "--"
                                                                                                            : waitingNum));

                                String before = queue.optString("nameBefore");
                                mViewHolder.queuingAhead.setText(getHtmlText(R.string.queue_or_scan_queueing_ahead,
                                                                             TextUtils.isEmpty(before) ? "---"
                                                                                                       : before));

                                // server_time 的第二段为时间
                                Scanner scanner = new Scanner(jsonObject.optString("server_time"));

                                // Scanner splits on whitespace; the first token is dropped and the
                                // second shown, so a value like "A B" displays B. With fewer than
                                // two tokens next() throws and the catch leaves the update time
                                // unchanged.
                                scanner.next();

                                mViewHolder.queuingUpdateTime.setText(
                                        getString(R.string.queue_or_scan_queueing_update_time, scanner.next()));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onQueueError(int requestCode, MtopResponse response, Object context) {

                // Only the server return code decides the handling here; the response message is
                // not shown.
                FFBaseActivity.ErrorCode errorCode = FFBaseActivity.ErrorCode.convert(response.getRetCode());

                switch (errorCode) {
                    case PLEASE_QUEUE:
                    case OTHER_OPERATOR_ORDER_FORCE_SHIP:
                        // For these two codes the host runs its flow with two actions, and both
                        // ask the parent order fragment to fully refresh, so either outcome
                        // re-reads the work status.
                        getCallback().onQueueOrOrderForceShip(new Runnable() {
                            @Override
                            public void run() {

                                // The instanceof check means nothing is refreshed when this
                                // fragment is not hosted inside FFMainOrderFragment.
                                Fragment fragment = getParentFragment();
                                if (fragment instanceof FFMainOrderFragment) {
                                    ((FFMainOrderFragment) fragment).refreshUI(true);
                                }
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {

                                Fragment fragment = getParentFragment();
                                if (fragment instanceof FFMainOrderFragment) {
                                    ((FFMainOrderFragment) fragment).refreshUI(true);
                                }
                            }
                        });
                        break;
                    // Any other error code is silently ignored, and the panel keeps its current
                    // text.
                    default:
                        break;
                }
            }

            // Same shared tag as the queue callbacks.
            @Override
            public String getQueueTag(String defaultTlogTag) {

                return TAG;
            }
        });
    }

    /**
     * setBackground exists only from API 16, so older devices use setBackgroundDrawable for the
     * same effect.
     */
    private void setBackground(View view, Drawable drawable) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Caches the views found in getBodyContent; the outer class reads and writes the fields
     * directly, and the Java nested-class rules allow this despite the private modifiers.
     */
    private static final class ViewHolder {

        // 正在进行的排队
        private LinearLayout queuing;

        private void setQueuing(LinearLayout queuing) {
            this.queuing = queuing;
        }

        private LinearLayout getQueuing() {
            return queuing;
        }

        // 更新时间
        private TextView queuingUpdateTime;

        private void setQueuingUpdateTime(TextView queuingUpdateTime) {
            this.queuingUpdateTime = queuingUpdateTime;
        }

        private TextView getQueuingUpdateTime() {
            return queuingUpdateTime;
        }

        // 店铺名称
        private TextView queuingShopName;

        private void setQueuingShopName(TextView queuingShopName) {
            this.queuingShopName = queuingShopName;
        }

        private TextView getQueuingShopName() {
            return queuingShopName;
        }

        // 更新后排队总数
        private TextView queuingAmount;

        private void setQueuingAmount(TextView queuingAmount) {
            this.queuingAmount = queuingAmount;
        }

        private TextView getQueuingAmount() {
            return queuingAmount;
        }

        // 更新后前面排队
        private TextView queuingAhead;

        private void setQueuingAhead(TextView queuingAhead) {
            this.queuingAhead = queuingAhead;
        }

        private TextView getQueuingAhead() {
            return queuingAhead;
        }

        // 排队说明
        private LinearLayout queueOrScanHint;

        private void setQueueOrScanHint(LinearLayout queueOrScanHint) {
            this.queueOrScanHint = queueOrScanHint;
        }

        private LinearLayout getQueueOrScanHint() {
            return queueOrScanHint;
        }

        // 开始排队or立即扫码
        private TextView queueOrScan;

        private void setQueueOrScan(TextView queueOrScan) {
            this.queueOrScan = queueOrScan;
        }

        private TextView getQueueOrScan() {
            return queueOrScan;
        }

        // 通知栏提示
        private TextView notificationBar;

        private void setNotificationBar(TextView notificationBar) {
            this.notificationBar = notificationBar;
        }

        private TextView getNotificationBar() {
            return notificationBar;
        }
    }

    /**
     * Flips the view about its X axis to edge-on and back, running the given action at the turning
     * point while the view's face is hidden, so the content change is not seen mid-flip.
     */
    private void animate(final View view, final Runnable runnable) {

        // The value goes from 0 to 1 and is later scaled to degrees; the evaluator below keeps it
        // a plain float.
        ValueAnimator decelerate = ValueAnimator.ofFloat(0, 1);
        decelerate.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float val) {

                // Quintic ease-out, (t-1)^5 + 1: t=0 gives 0, t=0.5 gives 1 - 0.03125 = 0.96875,
                // t=1 gives 1, so most of the turn happens early in each pass.
                return (val - 1) * (val - 1) * (val - 1) * (val - 1) * (val - 1) + 1;
            }
        });
        decelerate.setEvaluator(new FloatEvaluator());
        decelerate.setDuration(300);
        // One reversed repeat gives two 300 ms passes, 600 ms in all: out to the end value, then
        // back to 0.
        decelerate.setRepeatMode(ValueAnimator.REVERSE);
        decelerate.setRepeatCount(1);
        decelerate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Maps the value to 0 through -90 degrees; at t=0.5 of a pass that is 0.96875 *
                // -90, about -87.2 degrees. ViewHelper applies rotation through NineOldAndroids so
                // it also works on older APIs.
                ViewHelper.setRotationX(view, (Float)animation.getAnimatedValue() * -90);
            }
        });
        decelerate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                // Starts from a flat view even if an earlier flip left a rotation behind.
                ViewHelper.setRotationX(view, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel share one reset, so the view is left flat however the animation
                // stops.
                onAnimationCancel(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

                ViewHelper.setRotationX(view, 0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

                // The repeat fires once, at the switch from the forward to the reverse pass, when
                // the view stands at -90 degrees; this is when the refresh swaps the button.
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        decelerate.start();
    }

    /**
     * Logs a tracking event, then opens the scanner; its result returns through onActivityResult
     * with the AUTO_SCAN request code.
     */
    private void scanCode() {

        // 跟踪
        UTStringUtil.controlEvent("Page_Task", "scan");
        // 扫码
        startActivityForResult(new Intent(getActivity(), FFNewAutoScanActivity.class), RequestCode.AUTO_SCAN.getVal());
    }

    /**
     * Results are started from this fragment, so they arrive here directly; only OK results with
     * the AUTO_SCAN code are parsed, and canceled scans do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (RequestCode.convert(requestCode)) {
                case AUTO_SCAN:
                    parseScanResult(data);
                    break;
            }
        }
    }

    private void parseScanResult(Intent intent) {

        if (intent != null) {
            // The "scan_results" extra is passed on as an unchecked ArrayList; if the extra is
            // absent, getSerializableExtra gives null and null is what the host receives.
            getCallback().onCodeScanSuccess((ArrayList)intent.getSerializableExtra("scan_results"));
        }
    }
}
