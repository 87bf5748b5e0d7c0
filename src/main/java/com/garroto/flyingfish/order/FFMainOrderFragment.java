/*
 * Hosts the order tab: it queries the shipping-orders service, then picks which child fragment to
 * show inside R.id.fragment_container_internal based on the courier's type, registration status,
 * work status and order count. Refresh requests come from resume, visibility changes, heartbeats,
 * network changes and bus events, and every one goes through refreshUI. The response updates
 * DeliveryManInfo and FFOrderCount before attachFragmentWithBusiness makes the choice. The header
 * search box and cross are enabled only while the order list child is attached, and typed text is
 * forwarded to that child as a filter. The history and scan buttons get their click listeners in
 * onFrozen.
 */
package com.garroto.flyingfish.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.FFMainActivity;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.activity.RequestCode;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.error.FFDefaultFragment;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;
import com.garroto.flyingfish.history_new.FFHistoryOrderListActivity;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsQueryshippingordersRequest;
import com.garroto.flyingfish.order.listener.OnSearchListener;
import com.garroto.flyingfish.order.listener.OrderFilter;
import com.garroto.flyingfish.partner.register.FFRegisterActivity;
import com.garroto.flyingfish.scan.FFNewAutoScanActivity;
import com.garroto.flyingfish.scan.utils.FFOrderCount;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.Utils;

import com.garroto.flyingfish.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnSearchListener so a search value pushed from outside lands in the header EditText,
 * whose watcher then filters the order list.
 */
public class FFMainOrderFragment extends FFBaseFragment implements OnSearchListener {

    private static final String TAG = "FFMainOrderFragment";

    /**
     * Holds the four header views; they are filled in getHeaderContent and used by every later
     * listener, so header inflation must happen before onFrozen, attachFragment or onSearch touch
     * them.
     */
    private final ViewHolder mViewHolder = new ViewHolder();

    /**
     * The registration-failed dialog built by showDialog; kept so a second call can dismiss the
     * one still on screen.
     */
    private Dialog mDialog;
    /**
     * The hint dialog built by showFailedDialog; replaced each time that method runs.
     */
    private FFDialog mHintDialog;

    /**
     * True until the first onResume, so only the first resume refresh shows a progress indicator.
     */
    private boolean mInit = true;

    /**
     * Keys for the child fragments in mFragments; each constant carries an int value used for
     * lookups by number.
     */
    public static enum FragmentType {
        WAITING_FOR_CHECKING(0),
        CHECKING_FAILED(1),
        QUEUE_OR_SCAN(2),
        RUSH_HOUR(3),
        ORDER_LIST(4),
        ERROR(5),
        SYSTEM_ERROR(6),
        DEFAULT(7);
        private int val;

        private FragmentType(int val) {
            this.val = val;
        }

        /**
         * Linear search over the constants by their int value; an unknown value such as 42 falls
         * back to DEFAULT, while 4 returns ORDER_LIST.
         */
        public static FragmentType convert(int val) {
            for (FragmentType e : values()) {
                if (val == e.getVal()) {
                    return e;
                }
            }
            return DEFAULT;
        }

        /**
         * Reverse lookup by reference identity (==) against the map values, so only the exact
         * instance stored in the map matches; any other fragment, including null, yields DEFAULT.
         */
        public static FragmentType convert(FFBaseFragment fragment,
                                           Map<FragmentType, FFBaseFragment> fragments) {
            for (Map.Entry<FragmentType, FFBaseFragment> e : fragments.entrySet()) {
                if (fragment == e.getValue()) {
                    return e.getKey();
                }
            }
            return DEFAULT;
        }


        public final int getVal() {
            return val;
        }
    }

    /**
     * One instance per type, created with this fragment and reused for every switch, so a child
     * keeps its state across repeated attachFragment calls for the same key.
     */
    private final Map<FragmentType, FFBaseFragment> mFragments = new ArrayMap<FragmentType, FFBaseFragment>() {{
        put(FragmentType.WAITING_FOR_CHECKING, new FFMainOrderWaitingForCheckingFragment());
        put(FragmentType.CHECKING_FAILED, new FFMainOrderCheckingFailedFragment());
        put(FragmentType.QUEUE_OR_SCAN, new FFMainOrderQueueOrScanFragment());
        put(FragmentType.RUSH_HOUR, new FFMainOrderRushHourFragment());
        put(FragmentType.ORDER_LIST, new FFMainOrderListFragment());
        put(FragmentType.ERROR, new FFErrorFragment());
        put(FragmentType.SYSTEM_ERROR, new FFSystemErrorFragment());
        put(FragmentType.DEFAULT, new FFDefaultFragment());
    }};

    @Override
    protected void showOrHideContent() {
        // The footer is always hidden for this tab.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(final Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        View content = inflater.inflate(R.layout.fragment_main_order_header, header, false);


        mViewHolder.history = (ImageView) content.findViewById(R.id.history);
        mViewHolder.search = (EditText) content.findViewById(R.id.search);
        mViewHolder.cross = (ImageView) content.findViewById(R.id.search_cross);
        mViewHolder.scan = (ImageView) content.findViewById(R.id.scan);

        mViewHolder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewHolder.search.setText("");
            }
        });

        // Search and its clear button stay disabled until attachFragment enables them for
        // ORDER_LIST.
        mViewHolder.search.setEnabled(false);
        mViewHolder.cross.setEnabled(false);
        mViewHolder.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTStringUtil.controlEvent("Page_Task", "search");
            }
        });
        mViewHolder.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editTextS) {
                // The cross is shown only while there is text; clearing it via the cross's click
                // listener fires this watcher again, which hides the cross and re-filters with an
                // empty value.
                mViewHolder.cross.setVisibility(TextUtils.isEmpty(String.valueOf(editTextS)) ? View.GONE
                        : View.VISIBLE);
                // Filtering is forwarded only if the order list child implements OrderFilter;
                // otherwise typed text has no effect on content.
                if (mFragments.get(FragmentType.ORDER_LIST) instanceof OrderFilter) {
                    ((OrderFilter) mFragments.get(FragmentType.ORDER_LIST)).onFiltered(editTextS);
                }
            }
        });

        return content;
    }

    @Override
    protected View getNotificationBarContent(final Bundle savedInstanceState, LayoutInflater inflater, FrameLayout notificationBar) {
        View content = inflater.inflate(R.layout.fragment_main_order_notification_bar, notificationBar, false);
        return content;
    }

    @Override
    protected View getBodyContent(final Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View content = inflater.inflate(R.layout.fragment_main_order_body, body, false);
        return content;
    }

    @Subscribe
    public void onEventMainThread(FFBaseActivity.IPushRefresh event) {
        // A push refresh reloads silently, without a progress indicator.
        refreshUI(false);
    }

    /**
     * Refreshes with the default handling: every outcome either attaches a child fragment or hides
     * progress, and showProgress only controls whether progress is shown when the request starts.
     */
    public void refreshUI(boolean showProgress) {
        refreshUI(null, new EmptyResponse(getCallback().getGlobalContext()) {

            // Captured in onRequest and handed back through getRequest.
            private Request request;

            @Override
            public void onFrequent(Map<Class<?>, Object> outputParam) {
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> outputParam) {
                // An invalid token is shown as the ERROR child fragment, and the progress started
                // in onRequest is hidden.
                attachFragmentWithBusiness("", FragmentType.ERROR);
                getCallback().hideProgress();
            }

            @Override
            public void onRequest(Map<Class<?>, Object> outputParam) {
                request = (Request) outputParam.get(IRequest.class);
                if (showProgress) {
                    getCallback().showProgress("");
                }
                // Each request resets the host's heartbeat interval to the standard one;
                // attachFragmentWithBusiness may later switch it to the scan interval.
                getCallback().setHeartBeatTime(getHeartBeatTimeStandard());
            }

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public boolean logout() {
                // Reports true only when the registration status is VALIDATED; every other status
                // returns false.
                switch (DeliveryManInfo.getInstance().getStatus()) {
                    case VALIDATED:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public boolean showToastWhenError() {
                // Toasts are turned off for both error kinds; errors surface through the ERROR and
                // SYSTEM_ERROR child fragments instead.
                return false;
            }

            @Override
            public boolean showToastWhenSystemError() {
                return false;
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object callbackData) {
                attachFragmentWithBusiness("", FragmentType.ERROR);
                getCallback().hideProgress();
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object callbackData) {
                // Any parsing exception is swallowed, so a malformed response leaves the current
                // child fragment in place but still reaches hideProgress below.
                try {
                    JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    if (null != jsonObject) {
                        JSONObject ret = jsonObject.getJSONObject("ret");
                        if (null != ret) {

                            // nextWork becomes the courier's work status, which
                            // attachFragmentWithBusiness reads when the order count is zero.
                            int nextWork = Utils.parseIntSecure(ret.getString("nextWork"));
                            DeliveryManInfo.getInstance().setWorkStatus(nextWork);

                            int count = 0;
                            JSONArray jsonArray = null;
                            // A missing or non-array jsonOrderResultDTOs is tolerated here and
                            // leaves the count at 0, which sends attachFragmentWithBusiness down
                            // the work-status branch.
                            try {
                                jsonArray = ret.getJSONArray("jsonOrderResultDTOs");
                            } catch (Exception e) {
                            }
                            if (null != jsonArray) {
                                count = jsonArray.length();
                            }

                            // The shared order count is stored before the tab badge is refreshed
                            // and before attachFragmentWithBusiness reads it, so this order
                            // matters.
                            FFOrderCount.getInstance().setCount(count);
                            getCallback().refreshTab(FFOrderCount.getInstance().getCount());
                            // The full data object is passed as the model string; with no
                            // FragmentType argument, branches that need params[0] attach nothing.
                            attachFragmentWithBusiness("" + mtopResponse.getDataJsonObject());
                        }
                    }
                } catch (Exception e) {
                }
                getCallback().hideProgress();
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object callbackData) {
                // System errors show the SYSTEM_ERROR child fragment.
                attachFragmentWithBusiness("", FragmentType.SYSTEM_ERROR);
                getCallback().hideProgress();
            }
        });
    }

    @Override
    public void onFrozen(Object... params) {
        // Arguments follow the order of the getCallback().onFrozen call in
        // attachFragmentWithBusiness: index 1 is the dialog flag and index 2 the status; a
        // different layout would fail these casts.
        boolean showDialog = (Boolean) params[1];
        DeliveryManInfo.Status status = (DeliveryManInfo.Status) params[2];
        if (showDialog) {

            // While frozen, both header buttons show a hint dialog instead of navigating; for any
            // other status the existing listeners are left unchanged.
            if (DeliveryManInfo.Status.VALIDATING == status) {
                mViewHolder.history.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFailedDialog("注册审核中\n请耐心等待...");
                    }
                });

                mViewHolder.scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFailedDialog("注册审核中\n请耐心等待...");
                    }
                });
            } else if (DeliveryManInfo.Status.VALIDATING_FAILED == status) {

                mViewHolder.history.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFailedDialog("注册审核失败\n请重新注册...");
                    }
                });

                mViewHolder.scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFailedDialog("注册审核失败\n请重新审核...");
                    }
                });
            }
        } else {

            // Not frozen: history opens the order history and scan starts the scanner for a
            // result.
            mViewHolder.history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoHistory();
                }
            });

            mViewHolder.scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoScan();
                }
            });
        }
    }

    /**
     * Builds the request input map, keyed by interface class, and hands it to the base request().
     * If the global context is null nothing is sent and none of the response callbacks fire, so a
     * progress indicator is never started in that case.
     */
    public void refreshUI(final Object contextObj, IResponse response) {
        if (null != getCallback().getGlobalContext()) {

            Map<Class<?>, Object> inputParam = new ArrayMap<>();

            // Location is not needed for this query: the stub never opens or requests location,
            // and reports true for the error and coordinate callbacks.
            inputParam.put(ILocation.class, new ILocation() {
                @Override
                public boolean open() {
                    return false;
                }

                @Override
                public void onOpen(Runnable unfinished) {
                }

                @Override
                public boolean getGeo(String toast, String... params) {
                    return false;
                }

                @Override
                public boolean error(String... params) {
                    return true;
                }

                @Override
                public boolean error(double lng, double lat, String... params) {
                    return true;
                }

                @Override
                public boolean lngAndLat(double lng, double lat, String... params) {
                    return true;
                }

                @Override
                public boolean location() {
                    return false;
                }

                @Override
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public void onLocation() {

                }

                @Override
                public void onIgnore() {
                }
            });

            // Tags the request as a main order list refresh.
            inputParam.put(IRequest.Type.class, IRequest.Type.MAIN_ORDER_LIST_REFRESH);

            MtopWdkTmsQueryshippingordersRequest mtopRequest = new MtopWdkTmsQueryshippingordersRequest();
            // The courier's token is read at call time, so a refresh after login or registration
            // picks up the current token.
            mtopRequest.setToken(DeliveryManInfo.getInstance().getToken());
            inputParam.put(IRequest.class, mtopRequest);

            // The IContext slot holds an IParam that returns the caller's context object (null
            // from refreshUI(boolean)) and this class's TAG as the log tag when given an initial
            // tag.
            inputParam.put(IContext.class, new IParam() {
                @Override
                public Object getContext() {
                    return contextObj;
                }

                @Override
                public String getTlogTag() {
                    return null;
                }

                @Override
                public String getTlogTag(String initTag) {
                    return TAG;
                }
            });

            inputParam.put(IResponse.class, response);

            request(inputParam);
        }
    }

    /**
     * Chooses and attaches the child fragment. params[0], when present, is the FragmentType to
     * fall back to. A TEMPORARY courier not yet VALIDATED is frozen: VALIDATING shows
     * WAITING_FOR_CHECKING, VALIDATING_FAILED opens the retry dialog, and any other status
     * attaches params[0] if one was given. Otherwise a non-zero order count shows the order list,
     * and a zero count picks by work status.
     */
    private void attachFragmentWithBusiness(String model, Object... params) {

        DeliveryManInfo.Type type = DeliveryManInfo.getInstance().getType();
        DeliveryManInfo.Status status = DeliveryManInfo.getInstance().getStatus();
        DeliveryManInfo.WorkStatus workStatus = DeliveryManInfo.getInstance().getWorkStatus();

        // Example: type TEMPORARY with status VALIDATING gives true; any non-TEMPORARY type gives
        // false whatever the status.
        boolean showDialog = DeliveryManInfo.Type.TEMPORARY == type && DeliveryManInfo.Status.VALIDATED != status;

        // The host is told of the frozen state first, so the header button listeners match the
        // fragment about to be attached.
        getCallback().onFrozen(this, showDialog, status);
        getCallback().setHeartBeatTime(getHeartBeatTimeStandard());

        if (showDialog) {
            switch (status) {
                case VALIDATING:
                    attachFragment(FragmentType.WAITING_FOR_CHECKING, new AttachFragmentPendingTask() {
                        @Override
                        public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                        }
                    });
                    break;
                case VALIDATING_FAILED:
                    // Cancel keeps the user here on the CHECKING_FAILED fragment; retry leaves for
                    // registration and finishes the host activity.
                    showDialog(new Runnable() {
                        @Override
                        public void run() {
                            attachFragment(FragmentType.CHECKING_FAILED, new AttachFragmentPendingTask() {
                                @Override
                                public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                                }
                            });
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            navRegister();
                        }
                    });
                    break;
                default:
                    if (null != params && params.length > 0 && params[0] instanceof FragmentType) {
                        attachFragment((FragmentType) params[0], new AttachFragmentPendingTask() {
                            @Override
                            public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                            }
                        });
                    }
                    break;
            }
        } else {

            // The count comes from FFOrderCount, which onSuccess sets before calling here; error
            // paths reuse whatever count the last success left.
            if (0 != FFOrderCount.getInstance().getCount()) {
                // Fall back to the cached order list when no fresh data was passed in
                String json = model;
                if (TextUtils.isEmpty(model)) {
                    // With an empty model, as on the error paths, the JSON stored under the
                    // SHIPPING key is reused. For example, after a success with 3 orders, a later
                    // network error calls with "" and ERROR, yet the cached list is shown instead
                    // of the error fragment.
                    json = (String) get(DeliveryManInfo.WorkStatus.SHIPPING + "");
                }
                // The resolved JSON is written back so the next call with an empty model finds it.
                put(DeliveryManInfo.WorkStatus.SHIPPING + "", json);
                if (TextUtils.isEmpty(json)) {
                    // Reached only when both the model and the cache are empty; params[0] is cast
                    // without checks, so callers reaching this branch must pass a FragmentType.
                    attachFragment((FragmentType) params[0], new AttachFragmentPendingTask() {
                        @Override
                        public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                        }
                    });
                } else {
                    final String jsonModel = json;
                    attachFragment(FragmentType.ORDER_LIST, new AttachFragmentPendingTask() {
                        @Override
                        public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                            try {
                                // The child receives both the raw model, possibly empty, and the
                                // resolved JSON; any exception it throws is swallowed.
                                newFragment.refreshUI(model, jsonModel);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else {
                switch (workStatus) {
                    // With no orders and an INVALID work status, the caller's fallback type is
                    // shown if one was given; from onSuccess there is none, so the current child
                    // stays.
                    case INVALID:
                        if (null != params && params.length > 0 && params[0] instanceof FragmentType) {
                            attachFragment((FragmentType) params[0], new AttachFragmentPendingTask() {
                                @Override
                                public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                                }
                            });
                        }
                        break;
                    case OCCUPY_DEMAND:
                        attachFragment(FragmentType.RUSH_HOUR, new AttachFragmentPendingTask() {
                            @Override
                            public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                            }
                        });
                        break;
                    default:
                        // Overrides the standard interval set above with the scan interval, only
                        // while the queue or scan child is shown.
                        getCallback().setHeartBeatTime(getHeartBeatTimeScan());
                        attachFragment(FragmentType.QUEUE_OR_SCAN, new AttachFragmentPendingTask() {
                            @Override
                            public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                                // The queue or scan child is refreshed with an empty model right
                                // after it is attached.
                                newFragment.refreshUI("");
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Dismisses a still-showing earlier hint before building a new one, so repeated taps do not
     * stack hint dialogs; the single button only dismisses.
     */
    private void showFailedDialog(String hint) {
        if (null != mHintDialog && mHintDialog.ad.isShowing()) {
            mHintDialog.dismiss();
        }
        mHintDialog = new FFDialog(getActivity(), R.layout.widget_dialog_forced);
        mHintDialog.setTitle(hint);
        mHintDialog.setPositiveButtonText("知道了");
        mHintDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHintDialog.dismiss();
            }
        });
        mHintDialog.ad.show();
    }

    /**
     * Shows the non-cancelable registration-failed dialog; each button dismisses it before running
     * its action, so navigation or fragment changes happen with the dialog gone.
     */
    private void showDialog(final Runnable actionWhenCancel,
                            final Runnable actionWhenRetry) {

        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = new Dialog(getActivity(), R.style.CustomedDialogTheme);
        mDialog.setContentView(R.layout.dialog_common);

        TextView tips = (TextView) mDialog.findViewById(R.id.tips);
        tips.setText(getString(R.string.registered_failed_tips));

        TextView cancel = (TextView) mDialog.findViewById(R.id.cancel);
        cancel.setText(getString(R.string.registered_failed_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                actionWhenCancel.run();
            }
        });

        TextView confirm = (TextView) mDialog.findViewById(R.id.confirm);
        confirm.setText(getString(R.string.registered_failed_retry));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                actionWhenRetry.run();
            }
        });

        Window window = mDialog.getWindow();
        // Sizes the window to 280 by 168 dp; adding 0.5 before the int cast rounds the dp2px
        // result, for example 559.6 becomes 560 rather than 559.
        window.setLayout((int) (dp2px(280.0F) + 0.5F), (int) (dp2px(168.0F) + 0.5F));
        // Not cancelable, so back or an outside tap cannot close it; the user must pick one of the
        // two actions.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Enables search only for ORDER_LIST, since filtering applies only to that child, then asks
     * the host to place the keyed instance from mFragments in the inner container using the child
     * fragment manager.
     */
    public void attachFragment(FragmentType key, AttachFragmentPendingTask pendingTask) {

        boolean enable = FragmentType.ORDER_LIST == key;

        mViewHolder.search.setEnabled(enable);
        mViewHolder.cross.setEnabled(enable);

        getCallback().attachFragment(mFragments.get(key), R.id.fragment_container_internal, 0, getChildFragmentManager(), pendingTask);
    }

    private void navRegister() {
        final Intent intent = new Intent(getActivity(), FFRegisterActivity.class);
        startActivity(intent);
        // The host activity is finished after starting registration, so back does not return to
        // this tab.
        getActivity().finish();
    }

    @Subscribe
    public void onEventMainThread(FFMainActivity.DBRefreshEvent event) {
        // A database refresh event reloads silently.
        refreshUI(false);
    }

    @Override
    protected void onHeartBeat(FFBaseActivity.HeartBeatEvent event) {
        // Each heartbeat reloads silently; the interval is whichever one
        // attachFragmentWithBusiness or onRequest last set.
        refreshUI(false);
    }

    @Override
    protected void onNetworkStateChanged() {
        refreshUI(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress shows only on the first resume; mInit is cleared afterwards, so later resumes
        // refresh silently.
        refreshUI(mInit);
        mInit = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The current child is hidden or shown together with this fragment, and a reload runs only
        // when it becomes visible.
        hideOrShowFragment(hidden);
        if (!hidden) {
            refreshUI(false);
        }
        super.onHiddenChanged(hidden);
    }

    private void hideOrShowFragment(boolean isHidden) {
        getCallback().hideOrShowFragment(isHidden, getFragment(R.id.fragment_container_internal, 0, null), getChildFragmentManager());
    }

    @Override
    public void onWebError(View v, Object... objects) {
        // Web and network error retries reload with a progress indicator.
        refreshUI(true);
    }

    @Override
    public void onNetworkError(View v, Object... objects) {
        refreshUI(true);
    }

    private void gotoHistory() {
        UTStringUtil.controlEvent("Page_Task", "history_btn");
        final Intent intent = new Intent(getActivity(), FFHistoryOrderListActivity.class);
        startActivity(intent);
    }

    private void gotoScan() {
        UTStringUtil.controlEvent("Page_Task", "top_scan");
        final Intent intent = new Intent(getActivity(), FFNewAutoScanActivity.class);
        // The request code lets onActivityResult route the scan results back to parseScanResult.
        startActivityForResult(intent, RequestCode.AUTO_SCAN.getVal());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled or failed scans are ignored, as are any
        // request codes other than AUTO_SCAN.
        if (Activity.RESULT_OK == resultCode) {
            switch (RequestCode.convert(requestCode)) {
                case AUTO_SCAN:
                    parseScanResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void parseScanResult(Intent data) {
        if (data != null) {
            // The scan results travel as a serializable list under "scan_results"; the host
            // activity must implement ICallback, or the cast throws ClassCastException.
            ArrayList scanRet = (ArrayList) data.getSerializableExtra("scan_results");
            ICallback callback = (ICallback) getActivity();
            callback.onCodeScanSuccess(scanRet);
        }
    }

    @Override
    public void onSearch(String value) {
        // Setting the text fires the search watcher, which toggles the cross and filters the order
        // list child.
        mViewHolder.search.setText(value);
    }

    /**
     * Plain holder for the four header views found in getHeaderContent.
     */
    private static final class ViewHolder {
        ImageView history;
        EditText search;
        ImageView cross;
        ImageView scan;

        private ViewHolder() {
        }

        private ImageView getHistory() {
            return history;
        }

        private void setHistory(ImageView history) {
            this.history = history;
        }

        private EditText getSearch() {
            return search;
        }

        private void setSearch(EditText search) {
            this.search = search;
        }

        private ImageView getCross() {
            return cross;
        }

        private void setCross(ImageView cross) {
            this.cross = cross;
        }

        private ImageView getScan() {
            return scan;
        }

        private void setScan(ImageView scan) {
            this.scan = scan;
        }
    }
}
