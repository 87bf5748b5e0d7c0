/*
 * Shows a pull-to-refresh list of past orders that subclasses specialise by overriding the cache
 * keys, the order type, `loading` and `assembleData`. Pulling down clears the stored page number
 * and has-more flag and asks for page 0; pulling up asks for the stored page number. A response is
 * turned into list rows by `parseModel`, which fills the adapter and moves the page number forward
 * one step when the page held orders. The page number, has-more flag, raw JSON, request context
 * and built rows are kept in the base fragment's `get`/`put` store under the subclass keys.
 * `refresh` shows the cached rows, or rebuilds them from the cached raw JSON.
 */
package com.garroto.flyingfish.history_new;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.CommonFooterView;
import com.garroto.flyingfish.common.newpulltorefresh.CommonHeaderView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.ILoadingHost;
import com.garroto.flyingfish.common.newpulltorefresh.ILoadingListener;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.history_new.adapter.HistoryOrderListAdapter;
import com.garroto.flyingfish.history_new.model.list.IHistoryListRender;
import com.garroto.flyingfish.mtop.model.history.OrderModelWrapper;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FFHistoryOrderListFragment extends FFBaseFragment {
    private static final String TAG = "FFHistoryOrderListFragment";
    /**
     * Used as the page size of each request made by the reject-order subclass.
     */
    public static final int PAGE_SIZE = 5;
    /**
     * Filled in `getBodyContent`, and `onViewCreated` reads it, so the body view must be built
     * before `onViewCreated` runs.
     */
    private ViewHolder mHolder = new ViewHolder();
    private HistoryOrderListAdapter mAdapter;

    /**
     * Holds the four layers of the pull-to-refresh body looked up from
     * `fragment_history_order_list_body`.
     */
    private static final class ViewHolder {
        /**
         * 底部背景图
         */
        private BackgroundShowView background;
        /**
         * 顶部显示区域
         */
        private CommonHeaderView header;
        /**
         * 底部显示区域
         */
        private CommonFooterView footer;
        /**
         * 最上层列表显示区域
         */
        private ForegroundShowView foreground;

        private BackgroundShowView getBackground() {
            return background;
        }

        private void setBackground(BackgroundShowView background) {
            this.background = background;
        }

        private CommonHeaderView getHeader() {
            return header;
        }

        private void setHeader(CommonHeaderView header) {
            this.header = header;
        }

        private CommonFooterView getFooter() {
            return footer;
        }

        private void setFooter(CommonFooterView footer) {
            this.footer = footer;
        }

        private ForegroundShowView getForeground() {
            return foreground;
        }

        private void setForeground(ForegroundShowView foreground) {
            this.foreground = foreground;
        }
    }

    @Override
    protected void init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The check stops a second registration if `init` runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void showOrHideContent() {
        // These are the base fragment's own header and footer, not the pull-to-refresh header and
        // footer kept in `mHolder`.
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View contentView = inflater.inflate(R.layout.fragment_history_order_list_body, body, false);

        mHolder.setBackground((BackgroundShowView) contentView.findViewById(R.id.background));
        mHolder.setHeader((CommonHeaderView) contentView.findViewById(R.id.header));
        mHolder.setFooter((CommonFooterView) contentView.findViewById(R.id.footer));
        mHolder.setForeground((ForegroundShowView) contentView.findViewById(R.id.foreground));

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final Context globalContext = getCallback().getGlobalContext();
        // With no global context the list and loading listener are never set up and `mAdapter`
        // stays null; `refresh` still runs, and the null checks on `mAdapter` elsewhere cover this
        // case.
        if (null != globalContext) {
            mHolder.getForeground().setLayoutManager(new LinearLayoutManager(globalContext, 1, false));
            mAdapter = new HistoryOrderListAdapter(globalContext);
            mHolder.getForeground().setAdapter(mAdapter);
            mHolder.getForeground().setHasFixedSize(true);

            mHolder.getBackground().addLoadingListener(new ILoadingListener() {
                // Keeps a named reference to this listener so it can be passed to `loading` and
                // later handed back to `loadingUpdateUI`.
                private ILoadingListener loadingListener = this;

                @Override
                public boolean isNeededToDownLoad() {
                    return true;
                }

                @Override
                public final void onLoad(ILoadingHost host) {
                    switch (host.getLoadingState()) {
                        case STATE_DOWN_LOADING:
                            // A pull-down resets the page number to 0 and has-more to true before
                            // requesting page 0, so the list restarts from the first page.
                            clearRecord();
                            loading(LoadingType.DOWNLOADING, host, 0, false, loadingListener);
                            break;
                        case STATE_UP_LOADING:
                            // Uses the page number stored by `parseModel` after the last
                            // successful page, for example 1 after the first page.
                            loading(LoadingType.UPLOADING, host, (Integer) get(getPageNumKey()), false, loadingListener);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public final boolean isNeededToUpLoad() {
                    Boolean needed = (Boolean) get(getHasMoreKey());
                    // A missing flag counts as true, so pulling up is allowed until a response
                    // stores false.
                    return null == needed ? true : needed;
                }

                @Override
                public final void onUpdateComplete(boolean hasMoreResult) {
                    // Stores the host's result, which the next `isNeededToUpLoad` call reads.
                    put(getHasMoreKey(), hasMoreResult);
                }
            });
        }

        refresh();
    }

    private void clearRecord() {
        put(getPageNumKey(), 0);
        put(getHasMoreKey(), true);
        // Resets the footer or loading state with no listener and has-more set to true.
        mHolder.getBackground().loadingUpdateUI(null, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before `super.onDestroy()` so no further events reach a fragment that is
        // being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 提供外部刷新
     */
    @Subscribe
    public void onEventMainThread(FFHistoryOrderDataFragment.IRefreshEvent refreshEvent) {
        // The event builds the rows for this fragment's order type, which is `INVALID` unless a
        // subclass overrides `getOrderType`.
        List<IHistoryListRender> renders = refreshEvent.refresh(getOrderType());

        if (renders != null && mAdapter != null) {
            mAdapter.setData(renders);
        }
    }

    protected FFHistoryOrderDataFragment.OrderType getOrderType() {
        return FFHistoryOrderDataFragment.OrderType.INVALID;
    }

    @Override
    public void refreshUI(String jsonObject, Object... params) {
        refresh();
    }

    private void refresh() {
        // Any exception from the cache reads, the casts or the parsing is caught and ignored, so
        // the list is left as it was.
        try {
            List<IHistoryListRender> listRenders = (List<IHistoryListRender>) get(getModelKey());

            // With no cached rows, the list is rebuilt from the cached raw JSON and request
            // context, treated as a first page (page 0).
            if (listRenders == null || listRenders.isEmpty()) {
                clearRecord();
                String data = (String) get(getModelKeyRaw());
                Data draft = (Data) get(getContextKey());
                parseModel(draft.loadingType, 0, data, draft.defaultPage);
            } else {
                refreshCache(listRenders);
            }
        } catch (Exception e) {
        }
    }

    private void refreshCache(List<IHistoryListRender> historyListRenders) {
        if (mAdapter != null) {
            mAdapter.setData(historyListRenders);
        }
    }

    /**
     * Selects how `parseModel` and `assembleData` treat a result: the two first-page kinds reset
     * paging, and `UPLOADING` appends to earlier rows.
     */
    public enum LoadingType {
        INITIALIZATION,
        DOWNLOADING,
        UPLOADING,
    }

    /**
     * 本次请求所需要的后台自动加载进度缓存的key
     */
    protected String getPageNumKey() {
        return "";
    }

    protected String getModelKeyRaw() {
        return "";
    }

    protected String getModelKey() {
        return "";
    }

    /**
     * 本次请求所需要的数据上下文缓存的key
     */
    protected String getContextKey() {
        return "";
    }

    /**
     * 存放该fragment是否应该继续加载更多（上拉）
     */
    protected String getHasMoreKey() {
        return "";
    }

    /**
     * Context for one request, handed to the request call and passed back to its callbacks so they
     * can update the right host and listener.
     */
    public static final class Data {
        ILoadingListener loadingListener;
        LoadingType loadingType;
        ILoadingHost host;
        int pageNum;
        boolean defaultPage;

        public Data(LoadingType loadingType, ILoadingHost host, int pageNum, ILoadingListener loadingListener) {
            this.loadingType = loadingType;
            this.host = host;
            this.pageNum = pageNum;
            // The constructor always leaves this false, so an empty first page replaces the list
            // with the default fragment only when the flag is set later.
            this.defaultPage = false;
            this.loadingListener = loadingListener;
        }
    }

    /**
     * 加载时会调用此方法
     *
     * @param loadingType     加载类型（刷新，下拉，上拉）
     */
    protected void loading(LoadingType loadingType, ILoadingHost host, int pageNum, boolean progress, ILoadingListener loadingListener) {
    }

    /**
     * Returns whether the page held at least one order, and that result serves as the has-more
     * flag.
     */
    protected boolean parseModel(LoadingType loadingType, int pageNum, String data, boolean defaultPage) {
        // 通知订单列表页清除当前筛选
        EventBus.getDefault().post(new FFHistoryOrderListActivity.IClearFilteringEvent() {
        });

        OrderModelWrapper dataModel = null;
        boolean hasMore = false;
        List<IHistoryListRender> historyListRenders = new ArrayList<>();

        if (!TextUtils.isEmpty(data)) {
            dataModel = JSON.parseObject(data, OrderModelWrapper.class);
            // `hasMore` is true only when `ret` is present and non-empty; empty or missing data
            // gives false and leaves `dataModel` possibly null for `assembleData`.
            hasMore = dataModel != null && dataModel.getRet() != null && !dataModel.getRet().isEmpty();
        }

        historyListRenders.addAll(assembleData(loadingType, dataModel, hasMore));

        // A non-empty row list replaces the adapter data even if it only holds a no-more marker;
        // only a fully empty list can lead to the default page.
        if (!historyListRenders.isEmpty()) {
            mAdapter.setData(historyListRenders);
        } else if (defaultPage) {
            defaultPage();
        }

        // Example: a pull-down with orders stores 0 + 1 = 1; a later pull-up for page 1 with
        // orders stores 2; a page with no orders leaves the number unchanged.
        if (hasMore) {
            switch (loadingType) {
                case DOWNLOADING:
                    // fall-through
                case INITIALIZATION:
                    storePageNum(0, 1);
                    break;
                case UPLOADING:
                    storePageNum(pageNum, 1);
                    break;
            }
        }

        return hasMore;
    }

    private void storePageNum(int pageNum, int expandSize) {
        // Saves the next page to request as `pageNum + expandSize`.
        put(getPageNumKey(), pageNum + expandSize);
    }

    /**
     * Hook for subclasses to turn the parsed model into rows; this default yields no rows.
     */
    protected List<IHistoryListRender> assembleData(LoadingType loadingType, OrderModelWrapper data, boolean hasMore) {
        return new ArrayList<>();
    }

    private void defaultPage() {
        // Asks the host to switch to the `DEFAULT` fragment; the pending task does nothing once it
        // is attached.
        getCallback().attachFragment(FFHistoryOrderListActivity.FragmentType.DEFAULT, new AttachFragmentPendingTask() {
            @Override
            public void onAttached(FFBaseFragment previous, FFBaseFragment current) {

            }
        });
    }
}
