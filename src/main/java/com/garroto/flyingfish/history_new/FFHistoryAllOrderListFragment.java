/*
 * Order list page for the all-orders tab of the history screen. Paging requests go through the
 * parent FFHistoryAllOrderListHolderFragment, which asks the activity for five orders per page.
 * The anonymous response gets the loading Data back as its request context, parses the JSON with
 * parseModel, and tells the loading host to stop its animation and update. assembleData turns the
 * parsed orders into row renders, puts stored rows first when the type is UPLOADING, ends the list
 * with one no-more row when there are no further pages, and stores the result under KEY_MODEL. The
 * key getters give the base class this tab's own key strings.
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

public class FFHistoryAllOrderListFragment extends FFHistoryOrderListFragment {
    private static final String TAG = "FFHistoryAllOrderListFragment";

    /**
     * These keys are public so that the holder fragment can write the model, has-more flag, raw
     * JSON and context under the same strings before it attaches this fragment.
     */
    public final static String KEY_MODEL = "model_all_order";
    public final static String KEY_HAS_MORE = "has_more_all_order";
    public final static String KEY_MODEL_RAW = "model_all_order_raw";
    public final static String KEY_CONTEXT = "context_all_order";
    private static final String KEY_PAGE_NUM = "page_num_all_order";

    @Override
    protected void loading(
            final LoadingType loadingType,
            ILoadingHost host,
            int pageNum,
            boolean progress,
            ILoadingListener listener) {
        // The base class runs first; this override sends a request only when the parent is an
        // all-orders holder.
        super.loading(loadingType, host, pageNum, progress, listener);

        Fragment parent = getParentFragment();
        if (parent instanceof FFHistoryAllOrderListHolderFragment) {
            FFHistoryAllOrderListHolderFragment f = (FFHistoryAllOrderListHolderFragment) parent;
            // Page size is fixed at five. The Data object becomes the request context, which is
            // how the callbacks below get back the loading type, host, page number and listener.
            f.loading(
                    pageNum,
                    5,
                    new FFHistoryOrderListFragment.Data(loadingType, host, pageNum, listener),
                    new EmptyResponse(getCallback().getGlobalContext()) {
                        // Keeps the request handed over in onRequest so that getRequest can return
                        // it; it stays null until onRequest runs.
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
                        }

                        @Override
                        public Request getRequest() {
                            return request;
                        }

                        @Override
                        public void onSystemError(int id, MtopResponse response, Object context) {
                            // context is the Data passed in the loading call, so the cast holds;
                            // host can be null, so it is checked before use.
                            ILoadingHost host = ((Data) context).host;
                            if (host != null) {
                                host.abortLoadingAnimation();
                            }
                        }

                        @Override
                        public void onSuccess(int id, MtopResponse response, BaseOutDo baseOutDo, Object context) {
                            Data data = (Data) context;
                            // String concatenation turns the JSON object into text, and a null
                            // object becomes "null". parseModel's result tells the host whether to
                            // keep offering more pages.
                            boolean hasMore = parseModel(data.loadingType, data.pageNum, ""+response.getDataJsonObject(), data.defaultPage);
                            ILoadingHost host = data.host;
                            if (host != null) {
                                host.abortLoadingAnimation();
                                host.loadingUpdateUI(data.loadingListener, hasMore);
                            }
                        }

                        @Override
                        public void onError(int id, MtopResponse response, Object context) {
                            ILoadingHost host = ((Data) context).host;
                            if (host != null) {
                                host.abortLoadingAnimation();
                            }
                        }
                    }
            );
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
        return FFHistoryOrderDataFragment.OrderType.ALL_ORDER;
    }

    /**
     * Builds the rows for a parsed page. If the activity is not an FFBaseActivity, which the row
     * constructor needs, nothing is built or stored and an empty list is returned.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected List<IHistoryListRender> assembleData(LoadingType loadingType, OrderModelWrapper model, boolean hasMore) {
        List<IHistoryListRender> renders = new ArrayList<>();
        Activity context = getActivity();
        if (context instanceof FFBaseActivity) {
            // A null model or a null order list gives no order rows, but the no-more row can still
            // be added below.
            if (model != null && model.getRet() != null) {
                for (OrderModel item : model.getRet()) {
                    renders.add(new HistoryListOrder((FFBaseActivity) context, item));
                }
            }

            switch (loadingType) {
                // For UPLOADING the stored rows go first, so a page of 5 orders after 5 stored
                // rows gives 10 rows in order; any other type replaces the stored rows.
                case UPLOADING:
                    List<IHistoryListRender> old = (List<IHistoryListRender>) get(KEY_MODEL);
                    if (old != null && !old.isEmpty()) {
                        renders.addAll(0, old);
                    }
                    break;
                default:
            }

            // With no further pages, one no-more row ends the list. The last-row check stops a
            // second one from being added, for example when an empty UPLOADING page follows stored
            // rows that already end in that row.
            if (!hasMore) {
                int size = renders.size();
                if (size == 0 || !(renders.get(size - 1) instanceof HistoryListNoMore)) {
                    renders.add(new HistoryListNoMore("没有更多了..."));
                }
            }

            // The full list is stored so that the next UPLOADING call can put it first.
            put(KEY_MODEL, renders);
        }

        return renders;
    }
}
