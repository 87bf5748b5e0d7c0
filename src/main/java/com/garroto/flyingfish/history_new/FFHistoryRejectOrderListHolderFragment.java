/*
 * Hosts the rejected-order history screen and swaps one of four child fragments (order list,
 * error, system error, default) into a single container, depending on how a request sent through
 * the host activity turns out. The request is sent whenever the view is created, whenever the
 * fragment resumes, and whenever an error event tagged "REJECT_ORDER" arrives. On success it
 * stores the raw JSON and context with put and attaches the list fragment with that JSON. On
 * failure it shows the list again if a stored raw JSON exists, and otherwise an error page. It
 * registers with EventBus in init and unregisters in onDestroy.
 */
package com.garroto.flyingfish.history_new;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.error.FFDefaultFragment;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFHistoryRejectOrderListHolderFragment extends FFBaseFragment {
    private static final String TAG = "FFHistoryRejectOrderListHolderFragment";

    /**
     * The children are built once per holder and reused by every attach, so each swap brings back
     * the same instances. Both error pages get the token "REJECT_ORDER", the same string that
     * incoming error events are matched against.
     */
    private final Map<FragmentType, FFBaseFragment> mFragments = new ArrayMap<FragmentType, FFBaseFragment>() {
        {
            put(FragmentType.ORDER_LIST, new FFHistoryRejectOrderListFragment());
            final FFErrorFragment error = new FFErrorFragment();
            error.setToken("REJECT_ORDER");
            put(FragmentType.ERROR, error);
            final FFSystemErrorFragment systemError = new FFSystemErrorFragment();
            systemError.setToken("REJECT_ORDER");
            put(FragmentType.SYSTEM_ERROR, systemError);
            put(FragmentType.DEFAULT, new FFDefaultFragment());
        }
    };

    @Override
    protected void init(final LayoutInflater inflater, @Nullable final ViewGroup container,
                        @Nullable final Bundle savedInstanceState) {
        // The check means a second init on the same instance does not call register again for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void showOrHideContent() {
        {
            getHeader().setVisibility(View.GONE);
        }
        {
            getFooter().setVisibility(View.GONE);
        }
    }

    @Override
    protected View getBodyContent(final Bundle savedInstanceState, final LayoutInflater inflater, final FrameLayout body) {
        // Passing false makes inflate return the inflated layout itself, not body.
        return inflater.inflate(R.layout.fragment_history_reject_order_list_holder_body, body, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        initialization();
    }

    @Override
    public void onResume() {
        super.onResume();
        initialization();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(final FFHistoryOrderListActivity.NetworkOrWebError error) {
        // Events for other order types are ignored, so only a reject-order error triggers a new
        // request.
        if ("REJECT_ORDER".equals(error.getOrderType())) {
            initialization();
        }
    }

    private void initialization() {
        // This Data is passed as the context argument of loading and reaches the activity
        // unchanged. It marks the load as INITIALIZATION with empty remaining fields.
        final FFHistoryOrderListFragment.Data data = new FFHistoryOrderListFragment.Data(
                FFHistoryOrderListFragment.LoadingType.INITIALIZATION, null, 0, null);
        // Type 0 and amount 5 go straight to requestRejectedOrders. The anonymous EmptyResponse
        // routes each outcome back to this holder.
        loading(0, 5, data, new EmptyResponse(getCallback().getGlobalContext()) {
            private Request request;

            @Override
            public void onFrequent(final Map<Class<?>, Object> params) {
            }

            @Override
            public void onRequest(final Map<Class<?>, Object> params) {
                // Keeps the request from params so getRequest can return it; before onRequest
                // runs, getRequest returns null.
                this.request = (Request) params.get(IRequest.class);
                FFHistoryRejectOrderListHolderFragment.this.getCallback().showProgress("");
            }

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onTokenInvalid(final Map<Class<?>, Object> params) {
            }

            @Override
            public void onSystemError(final int code, final MtopResponse mtopResponse, final Object context) {
                FFHistoryRejectOrderListHolderFragment.this.attachFragmentWhenError(FragmentType.SYSTEM_ERROR);
                FFHistoryRejectOrderListHolderFragment.this.getCallback().hideProgress();
            }

            @Override
            public void onSuccess(final int code, final MtopResponse mtopResponse,
                                  final BaseOutDo baseOutDo, final Object context) {
                // The "" + turns the JSON object into its string form, and a null object becomes
                // the text "null".
                final String model = "" + mtopResponse.getDataJsonObject();
                // This clears the parsed model, marks that more results exist, and stores the raw
                // JSON and the context. attachFragmentWhenError later reads
                // "model_reject_order_raw" to decide whether a failure can still show the list.
                FFHistoryRejectOrderListHolderFragment.this.put("model_reject_order", null);
                FFHistoryRejectOrderListHolderFragment.this.put("has_more_reject_order", true);
                FFHistoryRejectOrderListHolderFragment.this.put("model_reject_order_raw", model);
                FFHistoryRejectOrderListHolderFragment.this.put("context_reject_order", context);
                FFHistoryRejectOrderListHolderFragment.this.attachFragment(FragmentType.ORDER_LIST, new AttachFragmentPendingTask() {
                    @Override
                    public void onAttached(final FFBaseFragment oldFragment, final FFBaseFragment fragment) {
                        // The list is refreshed only once it is attached, with the response JSON
                        // and the request context.
                        fragment.refreshUI("" + mtopResponse.getDataJsonObject(), context);
                    }
                });
                FFHistoryRejectOrderListHolderFragment.this.getCallback().hideProgress();
            }

            @Override
            public void onError(final int code, final MtopResponse mtopResponse, final Object context) {
                FFHistoryRejectOrderListHolderFragment.this.attachFragmentWhenError(FragmentType.ERROR);
                FFHistoryRejectOrderListHolderFragment.this.getCallback().hideProgress();
            }
        });
    }

    // Falls back to the order list when a previous result is cached, otherwise shows the given error page.
    private void attachFragmentWhenError(final FragmentType error) {
        // Example: before any success, get returns null and TextUtils.isEmpty(null) is true, so
        // the error page is attached and refreshUI receives null. After a success the stored
        // string is non-empty, so ORDER_LIST is attached again with that JSON.
        final String model = (String) get("model_reject_order_raw");
        attachFragment(
                !TextUtils.isEmpty(model) ? FragmentType.ORDER_LIST : error,
                new AttachFragmentPendingTask() {
                    @Override
                    public void onAttached(final FFBaseFragment oldFragment, final FFBaseFragment newFragment) {
                        newFragment.refreshUI(model);
                    }
                }
        );
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        // All four children get the hidden state, including those not currently attached, because
        // the loop walks the whole map.
        for (final FFBaseFragment fragment : mFragments.values()) {
            fragment.setHidden(hidden);
            fragment.onHiddenChanged(hidden);
        }
    }

    public void loading(final int type, final int amount, final Object context, final IResponse callback) {
        final Activity activity = getActivity();
        // If the fragment is not in an FFHistoryOrderListActivity, for example when getActivity
        // returns null after detach, no request is sent and the callback is never invoked.
        if (activity instanceof FFHistoryOrderListActivity) {
            final FFHistoryOrderListActivity host = (FFHistoryOrderListActivity) activity;
            host.requestRejectedOrders(type, amount, context, callback);
        }
    }

    public enum FragmentType implements FFBaseFragment.FragmentType {
        /**
         * These ints are what convert(int) matches against. Example: convert(2) gives
         * SYSTEM_ERROR, while convert(7) finds no match and gives DEFAULT.
         */
        ORDER_LIST(0),
        ERROR(1),
        SYSTEM_ERROR(2),
        DEFAULT(3);

        private int val;

        FragmentType(int val) {
            this.val = val;
        }

        public static FragmentType convert(final int val) {
            for (final FragmentType fragmentType : FragmentType.values()) {
                if (val == fragmentType.getVal()) {
                    return fragmentType;
                }
            }
            return FragmentType.DEFAULT;
        }

        /**
         * The comparison is by identity, so only the exact instance stored in the map matches. Any
         * other fragment, including null, yields DEFAULT.
         */
        public static FragmentType convert(final FFBaseFragment fragment,
                                           final Map<FragmentType, FFBaseFragment> fragments) {
            for (final Map.Entry<FragmentType, FFBaseFragment> entry : fragments.entrySet()) {
                if (fragment == entry.getValue()) {
                    return entry.getKey();
                }
            }
            return FragmentType.DEFAULT;
        }

        public final int getVal() {
            return val;
        }

        @Override
        public final FFBaseFragment getFragment(final Map<? extends FFBaseFragment.FragmentType,
                FFBaseFragment> fragments) {
            // Returns null when this constant has no entry in the given map.
            return fragments.get(this);
        }
    }

    public void attachFragment(final FragmentType fragmentType, final AttachFragmentPendingTask pendingTask) {
        // Every child goes into the same container through the child fragment manager, and
        // pendingTask is passed on so it can run once the new fragment is attached.
        getCallback().attachFragment(
                fragmentType.getFragment(mFragments),
                R.id.fragment_container_for_reject_order,
                0,
                getChildFragmentManager(),
                pendingTask
        );
    }
}
