/*
 * Lists rejected orders by plugging the reject-order cache keys and order type into the base list
 * fragment. `loading` does not send a request itself: it hands the page number, page size and a
 * `Data` context to the parent holder fragment. That context returns as the last callback
 * argument, so a success can be parsed and the loading host updated. `assembleData` builds one
 * order row per returned order and prepends the cached rows on a pull-up. It adds a single no-more
 * marker when the page was empty, then caches the full list under `KEY_MODEL`.
 */
package com.garroto.flyingfish.history_new;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.newpulltorefresh.ILoadingHost;
import com.garroto.flyingfish.common.newpulltorefresh.ILoadingListener;
import com.garroto.flyingfish.history_new.model.list.HistoryListNoMore;
import com.garroto.flyingfish.history_new.model.list.HistoryListOrder;
import com.garroto.flyingfish.history_new.model.list.IHistoryListRender;
import com.garroto.flyingfish.mtop.model.history.OrderModelWrapper;
import com.garroto.flyingfish.mtop.response.OrderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFHistoryRejectOrderListFragment extends FFHistoryOrderListFragment {
    /**
     * Keys for this list's entries in the shared `get`/`put` store; the four public ones can be
     * used by other classes to reach the same entries.
     */
    public static final String KEY_MODEL = "model_reject_order";
    public static final String KEY_MODEL_RAW = "model_reject_order_raw";
    public static final String KEY_CONTEXT = "context_reject_order";
    public static final String KEY_HAS_MORE = "has_more_reject_order";
    private static final String KEY_PAGE_NUM = "page_num_reject_order";
    private static final String TAG = "FFHistoryRejectOrderListFragment";

    @Override
    protected void loading(LoadingType loadingType, ILoadingHost host, int pageNum, boolean progress, ILoadingListener loadingListener) {
        // The base implementation does nothing, so this call has no effect.
        super.loading(loadingType, host, pageNum, progress, loadingListener);

        final Fragment parent = getParentFragment();

        // A request is made only when the parent is the reject-order holder; otherwise nothing is
        // requested and the host's loading animation is not stopped here.
        if (parent instanceof FFHistoryRejectOrderListHolderFragment) {
            FFHistoryRejectOrderListHolderFragment fragment = (FFHistoryRejectOrderListHolderFragment) parent;
            // The `Data` built here comes back as the last argument of the callbacks below, which
            // is why they cast it back to `Data`.
            fragment.loading(pageNum, PAGE_SIZE, new Data(loadingType, host, pageNum, loadingListener), new EmptyResponse(getCallback().getGlobalContext()) {
                private Request request;

                @Override
                public void onFrequent(Map<Class<?>, Object> map) {

                }

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> map) {

                }

                @Override
                public Request getRequest() {
                    return request;
                }

                @Override
                public void onRequest(Map<Class<?>, Object> map) {
                    // Keeps the request object from the map so that `getRequest` can return it
                    // later.
                    request = (Request) map.get(IRequest.class);
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    // On a failure only the animation stops; no rows, page number or has-more flag
                    // are changed.
                    ILoadingHost loadingHost = ((Data) o).host;
                    if (loadingHost != null) {
                        loadingHost.abortLoadingAnimation();
                    }
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    Data data = (Data) o;
                    // Appending an empty string turns the JSON object into a string for
                    // `parseModel`; its result becomes the has-more value passed to the host.
                    boolean hasMore = parseModel(data.loadingType, data.pageNum, mtopResponse.getDataJsonObject() + "", data.defaultPage);

                    ILoadingHost loadingHost = data.host;

                    if (loadingHost != null) {
                        loadingHost.abortLoadingAnimation();
                        // Passes back the listener from the pull that started the request,
                        // together with whether more pages may follow.
                        loadingHost.loadingUpdateUI(data.loadingListener, hasMore);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    ILoadingHost loadingHost = ((Data) o).host;
                    if (loadingHost != null) {
                        loadingHost.abortLoadingAnimation();
                    }
                }
            });
        }
    }

    @Override
    protected String getPageNumKey() {
        return KEY_PAGE_NUM;
    }

    @Override
    protected String getModelKeyRaw() {
        return KEY_MODEL_RAW;
    }

    @Override
    protected String getModelKey() {
        return KEY_MODEL;
    }

    @Override
    protected String getContextKey() {
        return KEY_CONTEXT;
    }

    @Override
    protected String getHasMoreKey() {
        return KEY_HAS_MORE;
    }

    @Override
    protected FFHistoryOrderDataFragment.OrderType getOrderType() {
        return FFHistoryOrderDataFragment.OrderType.REJECT_ORDER;
    }

    @Override
    protected List<IHistoryListRender> assembleData(LoadingType loadingType, OrderModelWrapper data, boolean hasMore) {
        List<IHistoryListRender> historyListRenders = new ArrayList<>();

        Activity activity = getActivity();
        // When the activity is not an `FFBaseActivity`, an empty list is returned and the cache is
        // left unchanged.
        if (activity instanceof FFBaseActivity) {
            if (data != null && data.getRet() != null) {
                for (OrderModel orderModel : data.getRet()) {
                    historyListRenders.add(new HistoryListOrder((FFBaseActivity) activity, orderModel));
                }
            }

            switch (loadingType) {
                case UPLOADING:
                    // On a pull-up, the rows cached by the previous call come first, so the list
                    // grows; other loading types start fresh from the new page.
                    List<IHistoryListRender> oldData = (List<IHistoryListRender>) get(KEY_MODEL);
                    if (oldData != null && !oldData.isEmpty()) {
                        historyListRenders.addAll(0, oldData);
                    }
                    break;
            }

            if (!hasMore) {
                int size = historyListRenders.size();
                // Example: five cached rows and an empty next page give six rows ending in the
                // marker; repeating the pull-up finds the marker already last and adds no second
                // one.
                if (size == 0 || !(historyListRenders.get(size - 1) instanceof HistoryListNoMore)) {
                    historyListRenders.add(new HistoryListNoMore("没有更多了..."));
                }
            }

            // The cached full list is what `refresh` shows and what the next pull-up builds on.
            put(KEY_MODEL, historyListRenders);
        }
        return historyListRenders;
    }
}
