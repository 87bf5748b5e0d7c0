/*
 * Runs the history order list screen: a header with all-orders and rejected-orders tabs, a search
 * panel, and a container holding the order data fragment. The header talks to the fragment through
 * EventBus. It posts PagerChangedEvent on tab clicks, FilterChangedEvent on every search text
 * change and NetworkOrWebError on errors, and it clears the search box on IClearFilteringEvent.
 * Tab highlighting changes only when onPagerChanged is called back. The paged order requests are
 * built here and sent through the base request(). Lifecycle order matters: init registers with
 * EventBus, done attaches the data fragment, and onDestroy unregisters.
 */
package com.garroto.flyingfish.history_new;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.error.FFDefaultFragment;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsGethistoryordersbypageRequest;
import com.garroto.flyingfish.mtop.response.OrderStatus;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

import java.util.Map;

/**
 * History order list screen. Its header has the all-orders and rejected-orders tabs and a search
 * panel. It talks to the data fragment mainly through EventBus events, and it also runs the
 * paged order requests.
 */
public class FFHistoryOrderListActivity extends FFBaseActivity implements View.OnClickListener, FFHistoryOrderDataFragment.IPagerChangedListener {
    /**
     * Returned as the log tag from every request's IParam.
     */
    private static final String TAG = "FFHistoryOrderListActivity";
    private final ViewHolder mViewHolder = new ViewHolder((byte) 0);
    /**
     * Both fragments are created once per activity, and attachFragment looks them up by type in
     * this map.
     */
    private final Map<FragmentType, FFBaseFragment> mFragments = new ArrayMap<FragmentType, FFBaseFragment>() {
        {
            put(FragmentType.ORDER_DATA, new FFHistoryOrderDataFragment());
            put(FragmentType.DEFAULT, new FFDefaultFragment());
        }
    };
    /**
     * True only while the search panel is open; each FilterChangedEvent hands the value current
     * when the callback runs to the receiver.
     */
    private boolean search;

    /**
     * Posted to the data fragment, which is registered while this screen lives.
     */
    public interface FilterChangedEvent {
        void onFilterChanged(ICallback iCallback);
    }

    /**
     * Marker event with no data; on receipt the search box is cleared.
     */
    public interface IClearFilteringEvent {
    }

    /**
     * Carries the order type taken from the second error argument, or an empty string.
     */
    public interface NetworkOrWebError {
        String getOrderType();
    }

    /**
     * Tells receivers which tab was tapped; the tab highlight itself is changed only by
     * onPagerChanged.
     */
    public interface PagerChangedEvent {
        FFHistoryOrderDataFragment.OrderType getOrderType();
    }

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber registers
     * twice.
     */
    protected void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stores this activity under that key, so code holding the key can call onPagerChanged on
        // it.
        put("pager_changed_listener", this);
    }

    /**
     * Only the footer is hidden; the header hosts the tabs and search panel.
     */
    protected void showOrHideContent() {
        getFooter().setVisibility(View.GONE);
    }

    protected View getHeaderContent(Bundle bundle, LayoutInflater layoutInflater, FrameLayout frameLayout) {
        View inflate = layoutInflater.inflate(R.layout.activity_history_order_list_header, frameLayout, false);
        this.mViewHolder.header = (RelativeLayout) inflate.findViewById(R.id.activity_history_header_content);
        this.mViewHolder.back = (ImageButton) inflate.findViewById(R.id.back);
        this.mViewHolder.allOrders = (TextView) inflate.findViewById(R.id.activity_history_header_all_orders);
        this.mViewHolder.rejectOrders = (TextView) inflate.findViewById(R.id.activity_history_header_reject_orders);
        this.mViewHolder.goSearch = (ImageView) inflate.findViewById(R.id.gosearch);
        this.mViewHolder.search = (EditText) inflate.findViewById(R.id.search);
        this.mViewHolder.searchCross = (ImageView) inflate.findViewById(R.id.search_cross);
        this.mViewHolder.searchPanel = (LinearLayout) inflate.findViewById(R.id.activity_history_header_searchpanel);
        this.mViewHolder.cancel = (TextView) inflate.findViewById(R.id.cancel);
        this.mViewHolder.back.setOnClickListener(this);
        this.mViewHolder.goSearch.setOnClickListener(this);
        this.mViewHolder.cancel.setOnClickListener(this);
        this.mViewHolder.allOrders.setOnClickListener(this);
        this.mViewHolder.rejectOrders.setOnClickListener(this);
        this.mViewHolder.search.addTextChangedListener(new TextWatcher() {
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Runs on every edit, including the setText("") calls in showSearch, hideSearch and
            // the clear button. Those calls therefore also post a filter event with an empty
            // keyword.
            public final void afterTextChanged(Editable editable) {
                final String keyword = String.valueOf(editable);
                // 8 and 0 are GONE and VISIBLE, so the clear cross shows only when there is text
                // to clear.
                FFHistoryOrderListActivity.this.mViewHolder.searchCross.setVisibility(TextUtils.isEmpty(keyword) ? 8 : 0);
                EventBus.getDefault().post(new FilterChangedEvent() {
                    public final void onFilterChanged(ICallback iCallback) {
                        // The search flag is read when the receiver invokes the callback, not when
                        // the event is posted.
                        iCallback.doWithFilterChanged(keyword, FFHistoryOrderListActivity.this.search);
                    }
                });
            }
        });
        this.mViewHolder.searchCross.setOnClickListener(this);
        // Starts with the all-orders tab highlighted, before any pager callback arrives.
        changeUIForAllOrder();
        return inflate;
    }

    protected View getBodyContent(Bundle bundle, LayoutInflater layoutInflater, FrameLayout frameLayout) {
        return layoutInflater.inflate(R.layout.activity_history_order_list_body, frameLayout, false);
    }

    /**
     * Puts the data fragment into the container once the screen is built; the empty task means
     * nothing else runs after attaching.
     */
    protected void done() {
        attachFragment(FragmentType.ORDER_DATA, new FFBaseFragment.AttachFragmentPendingTask() {
            public final void onAttached(FFBaseFragment oldFragment, FFBaseFragment fragment) {
            }
        });
    }

    protected void onDestroy() {
        // Unregister here so no later event reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Only updates tab highlighting and posts nothing, so it cannot feed back into
     * PagerChangedEvent. Any other order type is ignored.
     */
    public void onPagerChanged(FFHistoryOrderDataFragment.OrderType orderType) {
        switch (orderType) {
            case ALL_ORDER:
                changeUIForAllOrder();
                return;
            case REJECT_ORDER:
                changeUIForRejectOrder();
                return;
            default:
                return;
        }
    }

    private void changeUIForAllOrder() {
        this.mViewHolder.allOrders.setSelected(true);
        this.mViewHolder.rejectOrders.setSelected(false);
    }

    private void changeUIForRejectOrder() {
        this.mViewHolder.allOrders.setSelected(false);
        this.mViewHolder.rejectOrders.setSelected(true);
    }

    @Subscribe
    public void onEventMainThread(IClearFilteringEvent iClearFilteringEvent) {
        this.mViewHolder.search.setText("");
    }

    public void onClick(View view) {
        // Tab clicks post an event instead of changing the highlight here; the highlight follows
        // later through onPagerChanged.
        switch (view.getId()) {
            case R.id.activity_history_header_all_orders:
                EventBus.getDefault().post(new PagerChangedEvent() {
                    public final FFHistoryOrderDataFragment.OrderType getOrderType() {
                        return FFHistoryOrderDataFragment.OrderType.ALL_ORDER;
                    }
                });
                return;
            case R.id.activity_history_header_reject_orders:
                EventBus.getDefault().post(new PagerChangedEvent() {
                    public final FFHistoryOrderDataFragment.OrderType getOrderType() {
                        return FFHistoryOrderDataFragment.OrderType.REJECT_ORDER;
                    }
                });
                return;
            case R.id.back:
                finish();
                return;
            case R.id.cancel:
                hideSearch();
                return;
            case R.id.gosearch:
                showSearch();
                return;
            case R.id.search_cross:
                // Hiding the cross is left to afterTextChanged, which sees the empty text.
                this.mViewHolder.search.setText("");
                return;
            default:
                return;
        }
    }

    /**
     * The flag is set before clearing the text, so the filter event posted by setText already
     * reports search mode.
     */
    public void showSearch() {
        this.mViewHolder.searchPanel.setVisibility(View.VISIBLE);
        this.mViewHolder.header.setVisibility(View.GONE);
        this.search = true;
        this.mViewHolder.search.setText("");
    }

    /**
     * The flag is reset before clearing, so the resulting filter event has an empty keyword and
     * search set to false.
     */
    public void hideSearch() {
        this.mViewHolder.searchPanel.setVisibility(View.GONE);
        this.mViewHolder.header.setVisibility(View.VISIBLE);
        this.search = false;
        this.mViewHolder.search.setText("");
    }

    /**
     * params is captured and read only when a receiver calls getOrderType. A call with fewer than
     * two arguments yields "", and a non-String second argument throws ClassCastException at that
     * point.
     */
    public void onNetworkError(View view, final Object... params) {
        EventBus.getDefault().post(new NetworkOrWebError() {
            public final String getOrderType() {
                return (params == null || params.length <= 1) ? "" : (String) params[1];
            }
        });
    }

    /**
     * Posts the same event type as onNetworkError, so receivers cannot tell the two errors apart.
     */
    public void onWebError(View view, final Object... params) {
        EventBus.getDefault().post(new NetworkOrWebError() {
            public final String getOrderType() {
                return (params == null || params.length <= 1) ? "" : (String) params[1];
            }
        });
    }

    /**
     * Looks up the instance in mFragments and places it in R.id.fragment_container using the
     * support fragment manager.
     */
    public void attachFragment(FFBaseFragment.FragmentType fragmentType, FFBaseFragment.AttachFragmentPendingTask attachFragmentPendingTask) {
        super.attachFragment(fragmentType.getFragment(this.mFragments), R.id.fragment_container, 0, getSupportFragmentManager(), attachFragmentPendingTask);
    }

    public void requestAllOrders(int pageNum, int pageSize, Object contextObj, IResponse iResponse) {
        // Status 0 is the all-orders query; the rejected query below uses the Refused status code
        // instead.
        requestOrders(0, pageNum, pageSize, contextObj, iResponse);
    }

    public void requestRejectedOrders(int pageNum, int pageSize, Object contextObj, IResponse iResponse) {
        requestOrders(OrderStatus.Refused.code, pageNum, pageSize, contextObj, iResponse);
    }

    /**
     * Builds a map keyed by interface class that request() takes apart: a location handler, the
     * request type, the request itself, the context holder and the response callback. Without a
     * global context nothing is sent, and iResponse is never called.
     */
    private void requestOrders(long orderStatus, int pageNum, int pageSize, final Object contextObj, IResponse iResponse) {
        if (getGlobalContext() != null) {
            Map<Class<?>, Object> arrayMap = new ArrayMap<>();
            // Every hook returns false or does nothing, so this request takes no part in location
            // handling.
            arrayMap.put(ILocation.class, new ILocation() {
                public final boolean getGeo(String geo, String... strArr) {
                    return false;
                }

                public final boolean error(String... strArr) {
                    return false;
                }

                public final boolean error(double lng, double lat, String... strArr) {
                    return false;
                }

                public final boolean lngAndLat(double lng, double lat, String... strArr) {
                    return false;
                }

                public final boolean open() {
                    return false;
                }

                public final void onOpen(Runnable runnable) {
                }

                public final boolean location() {
                    return false;
                }

                public final void onLocation() {
                }

                public final boolean locationOnly() {
                    return false;
                }

                public final void onIgnore() {
                }
            });
            arrayMap.put(IRequest.Type.class, IRequest.Type.HISTORY_ORDER_LIST_REFRESH);
            MtopWdkTmsGethistoryordersbypageRequest mtopWdkTmsGethistoryordersbypageRequest = new MtopWdkTmsGethistoryordersbypageRequest();
            // The courier token comes from the DeliveryManInfo singleton at call time, so it
            // reflects the current login.
            mtopWdkTmsGethistoryordersbypageRequest.setToken(DeliveryManInfo.getInstance().getToken());
            mtopWdkTmsGethistoryordersbypageRequest.setStatus(orderStatus);
            mtopWdkTmsGethistoryordersbypageRequest.setPageNum(pageNum);
            mtopWdkTmsGethistoryordersbypageRequest.setPageSize(pageSize);
            arrayMap.put(IRequest.class, mtopWdkTmsGethistoryordersbypageRequest);
            // The caller's contextObj travels with the request and comes back through getContext.
            // getTlogTag with a default ignores that default and returns TAG, while the
            // no-argument form returns null.
            arrayMap.put(IContext.class, new IParam() {
                public final String getTlogTag() {
                    return null;
                }

                public final Object getContext() {
                    return contextObj;
                }

                public final String getTlogTag(String defaultTlogTag) {
                    return FFHistoryOrderListActivity.TAG;
                }
            });
            arrayMap.put(IResponse.class, iResponse);
            request(arrayMap);
        }
    }

    private static final class ViewHolder {
        TextView allOrders;
        ImageButton back;
        TextView cancel;
        ImageView goSearch;
        RelativeLayout header;
        TextView rejectOrders;
        EditText search;
        ImageView searchCross;
        LinearLayout searchPanel;

        private ViewHolder() {
        }

        ViewHolder(byte b) {
            this();
        }
    }

    /**
     * Links each fragment slot to a fixed int; unknown values and instances map to DEFAULT.
     */
    public enum FragmentType implements com.garroto.flyingfish.base.fragment.FFBaseFragment.FragmentType {
        ORDER_DATA(0),
        DEFAULT(1);
        
        private int val;

        private FragmentType(int val) {
            this.val = val;
        }

        public final int getVal() {
            return this.val;
        }

        /**
         * Matches by instance identity, not equals(), so only the exact objects in the map are
         * found; any other fragment gives DEFAULT.
         */
        public static FragmentType convert(FFBaseFragment fragment, Map<FragmentType, FFBaseFragment> fragments) {
            for (Map.Entry<FragmentType, FFBaseFragment> entry : fragments.entrySet()) {
                if (fragment == entry.getValue()) {
                    return entry.getKey();
                }
            }
            return DEFAULT;
        }

        /**
         * Linear scan over the values; for example convert(1) gives DEFAULT and convert(5) also
         * falls back to DEFAULT.
         */
        public static FragmentType convert(int val) {
            for (FragmentType fragmentType : values()) {
                if (val == fragmentType.val) {
                    return fragmentType;
                }
            }
            return DEFAULT;
        }

        /**
         * Returns null if the map has no entry for this type.
         */
        public final FFBaseFragment getFragment(Map<? extends com.garroto.flyingfish.base.fragment.FFBaseFragment.FragmentType, FFBaseFragment> fragments) {
            return fragments.get(this);
        }
    }
}
