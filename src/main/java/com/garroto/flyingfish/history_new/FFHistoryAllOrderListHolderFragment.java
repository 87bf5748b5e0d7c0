/*
 * Holds the all-orders tab of the history screen and swaps one of four child fragments into its
 * container: the order list, a network-error page, a system-error page or a default page. When the
 * view is created, on each resume, and on each ALL_ORDER error event from EventBus, it asks an
 * FFHistoryOrderListActivity host for the first page of five orders. On success it stores the raw
 * JSON and context, resets the model under the list fragment's keys, and shows the list. On
 * failure it shows an error page, unless raw JSON is already stored, in which case it shows the
 * list again with that JSON. The list fragment also loads its later pages through loading.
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

/**
 * 历史订单列表之全部订单列表管理 Fragment
 */
public class FFHistoryAllOrderListHolderFragment extends FFBaseFragment {
    private static final String TAG = "FFHistoryAllOrderListHolderFragment";

    /**
     * Keys for the child fragments in mFragments; each key carries a number.
     */
    public enum FragmentType implements FFBaseFragment.FragmentType {
        ORDER_LIST(0),
        ERROR(1),
        SYSTEM_ERROR(2),
        DEFAULT(3);
        private int val;
        FragmentType(int val) {
            this.val = val;
        }

        final public FFBaseFragment getFragment(Map<? extends FFBaseFragment.FragmentType, FFBaseFragment> fragments) {
            return fragments.get(this);
        }

        final public int getVal() {
            return val;
        }

        /**
         * Reverse lookup by identity: returns the key whose fragment is this exact instance, or
         * DEFAULT when no entry matches.
         */
        public static FragmentType convert(FFBaseFragment fragment, Map<FragmentType, FFBaseFragment> fragments) {
            for (Map.Entry<FragmentType, FFBaseFragment> item : fragments.entrySet()) {
                if (fragment == item.getValue()) {
                    return item.getKey();
                }
            }

            return DEFAULT;
        }

        /**
         * Maps a number back to its type, so 2 gives SYSTEM_ERROR and any unknown number gives
         * DEFAULT.
         */
        public static FragmentType convert(int val) {
            for (FragmentType item : values()) {
                if (val == item.val) {
                    return item;
                }
            }

            return DEFAULT;
        }
    }

    /**
     * One instance per type is created with this holder and reused on every swap. Both error pages
     * carry the ALL_ORDER token, the same string that onEventMainThread checks.
     */
    private final Map<FragmentType, FFBaseFragment> mFragments = new ArrayMap<FragmentType, FFBaseFragment>() {{
        put(FragmentType.ORDER_LIST, new FFHistoryAllOrderListFragment());
        {
            FFErrorFragment fragment = new FFErrorFragment();
            fragment.setToken("ALL_ORDER");
            put(FragmentType.ERROR, fragment);
        }
        {
            FFSystemErrorFragment fragment = new FFSystemErrorFragment();
            fragment.setToken("ALL_ORDER");
            put(FragmentType.SYSTEM_ERROR, fragment);
        }
        put(FragmentType.DEFAULT, new FFDefaultFragment());
    }};

    @Override
    protected void init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        return inflater.inflate(R.layout.fragment_history_all_order_list_holder_body, body, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The first-page request starts as soon as the view exists, and onResume starts it again,
        // so a fresh show can send two requests.
        initialization();
    }

    @Override
    public void onResume() {
        super.onResume();
        initialization();
    }

    @Override
    public void onDestroy() {
        // Mirrors the check in init, since unregistering a subscriber that is not registered is
        // not needed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(FFHistoryOrderListActivity.NetworkOrWebError event) {
        // 如果token相同的话
        if ("ALL_ORDER".equals(event.getOrderType())) {
            initialization();
        }
    }

    private void initialization() {
        // Page 0 with a null host and listener, because the initial load has no pull-to-refresh
        // view to stop.
        FFHistoryOrderListFragment.Data data = new FFHistoryOrderListFragment.Data(FFHistoryOrderListFragment.LoadingType.INITIALIZATION, null, 0, null);
        loading(0, 5, data, new EmptyResponse(getCallback().getGlobalContext()) {
            private Request request;
            @Override
            public void onFrequent(Map<Class<?>, Object> params) {

            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> params) {

            }

            @Override
            public void onRequest(Map<Class<?>, Object> params) {
                request = (Request) params.get(IRequest.class);
                // The initial load shows a progress indicator. onSystemError, onSuccess and
                // onError hide it; the frequent and token-invalid callbacks leave it shown.
                getCallback().showProgress("");
            }

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onSystemError(int id, MtopResponse response, Object context) {
                attachFragmentWhenError(FragmentType.SYSTEM_ERROR);
                getCallback().hideProgress();
            }

            @Override
            public void onSuccess(int id, MtopResponse response, BaseOutDo data, Object context) {
                String json = ""+response.getDataJsonObject();
                // Resets the list state under the list fragment's keys. The model is cleared so
                // assembleData starts fresh, has-more is set to true, and the raw JSON is kept so
                // that later errors can fall back to the list.
                put(FFHistoryAllOrderListFragment.KEY_MODEL, null);
                put(FFHistoryAllOrderListFragment.KEY_HAS_MORE, true);
                put(FFHistoryAllOrderListFragment.KEY_MODEL_RAW, json);
                put(FFHistoryAllOrderListFragment.KEY_CONTEXT, context);

                // The refresh runs only after the list fragment is attached, and passes it the
                // JSON and the request context.
                attachFragment(FragmentType.ORDER_LIST, new AttachFragmentPendingTask() {
                    @Override
                    public final void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                        newFragment.refreshUI(""+response.getDataJsonObject(), context);
                    }
                });
                getCallback().hideProgress();
            }

            @Override
            public void onError(int id, MtopResponse response, Object context) {
                attachFragmentWhenError(FragmentType.ERROR);
                getCallback().hideProgress();
            }
        });
    }

    private void attachFragmentWhenError(FragmentType type) {
      // Stored raw JSON from an earlier success comes first. If any exists, the list is shown
      // again with it, so an error after one good load keeps the old orders on screen; the given
      // error page is shown only when no JSON is stored.
      final  String json = (String) get(FFHistoryAllOrderListFragment.KEY_MODEL_RAW);
        type = !TextUtils.isEmpty(json) ? FragmentType.ORDER_LIST : type;
        attachFragment(type, new AttachFragmentPendingTask() {
            @Override
            public final void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                // Gets the stored JSON, which is null when an error page is shown with no earlier
                // data.
                newFragment.refreshUI(json);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Passes the hidden state to every child, including children that are not attached at the
        // moment.
        for (FFBaseFragment item : mFragments.values()) {
            item.setHidden(hidden);
            item.onHiddenChanged(hidden);
        }
    }

    public void loading(int pageNum, int pageSize, Object context, IResponse response) {
        Activity activity = getActivity();
        // Only an FFHistoryOrderListActivity host sends the request; under any other activity
        // nothing is sent and response is never called.
        if (activity instanceof FFHistoryOrderListActivity) {
            ((FFHistoryOrderListActivity) activity).requestAllOrders(pageNum, pageSize, context, response);
        }
    }

    public void attachFragment(FragmentType type, AttachFragmentPendingTask task) {
        // Every type uses the same container id and the child fragment manager, so these screens
        // are nested inside this holder.
        getCallback().attachFragment(type.getFragment(mFragments), R.id.fragment_container_for_all_order, 0, getChildFragmentManager(), task);
    }
}
