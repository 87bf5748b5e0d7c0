/*
 * Turns a JSON shipping-orders response into order rows for the list, keeping the raw models, the
 * wrapped ListOrder rows, one tag per order and the nextWork value. parse(String) stores the text,
 * clears the previous raw and wrapped lists, refills them from the response, and then rebuilds the
 * tags. Each new tag is checked against the tags from the run before. The same activity, adapter
 * and fragment are handed to every ListOrder built here. An exception in any step is caught, and
 * the steps after it are skipped, so the lists can be left partly filled.
 */
package com.garroto.flyingfish.order.model.list;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.mtop.response.MtopGetShippingOrdersResponse;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.order.FFMainOrderListFragment;
import com.garroto.flyingfish.order.adapter.FFMainOrderListAdapter;
import com.garroto.flyingfish.order.model.base.OrderTag;
import com.garroto.flyingfish.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * list parser.extracted for rendering.
 */
public final class ListOrderParser implements Serializable {

    private static final long serialVersionUID = -3861298622795840240L;

    private static final String TAG = "ListOrderParser";

    private FFBaseActivity mActivity;
    private FFMainOrderListAdapter mAdapter;
    private FFMainOrderListFragment mFragment;

    /**
     * Last JSON text given to parse(String), kept as is; it may be null or empty.
     */
    private String jsonObject;
    /**
     * Tags from the latest tag() run; the next run reads this list to match new tags by equals,
     * then replaces it.
     */
    private List<OrderTag> tags = new ArrayList<>();
    private List<OrderModel> rawOrders = new ArrayList<>();
    private List<ListOrder> orders = new ArrayList<>();
    /**
     * Set only when the response has a wrapper; reset() leaves it alone, so an empty or
     * wrapper-less response keeps the previous value.
     */
    private int nextWork;

    /**
     * The constructor is private, so instances can only be created through this method.
     */
    public static ListOrderParser getListOrderParser(FFBaseActivity activity, FFMainOrderListAdapter adapter, FFMainOrderListFragment fragment) {
        return new ListOrderParser(activity, adapter, fragment);
    }

    private ListOrderParser(FFBaseActivity activity, FFMainOrderListAdapter adapter, FFMainOrderListFragment fragment) {
        mActivity = activity;
        mAdapter = adapter;
        mFragment = fragment;
    }

    /**
     * reset must run before parse so orders do not pile up across calls, and tag must run after
     * parse because it reads the freshly filled orders.
     */
    public final void parse(String json) {
        jsonObject = json;
        try {
            reset();
            parse();
            tag();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new render list from the given models without touching the parser's own lists; a
     * null argument gives an empty list.
     */
    public final List<ListBaseRender> wrapper(List<OrderModel> orders) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        List<ListBaseRender> list = new ArrayList<>();
        if (orders != null) {
            for (OrderModel model : orders) {
                list.add(new ListOrder(mActivity, model, mAdapter, mFragment));
            }
        }
        return list;
    }

    private void parse() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (!TextUtils.isEmpty(jsonObject)) {
            MtopGetShippingOrdersResponse response = JSON.parseObject(jsonObject, MtopGetShippingOrdersResponse.class);
            MtopGetShippingOrdersResponse.OrderModelWrapper wrapper = response.getRet();
            if (wrapper != null) {
                List<OrderModel> models = wrapper.getJsonOrderResultDTOs();
                if (models != null) {
                    for (OrderModel order : models) {
                        // Both lists grow together, so index i in rawOrders and in orders refers
                        // to the same model.
                        rawOrders.add(order);
                        orders.add(new ListOrder(mActivity, order, mAdapter, mFragment));
                    }
                }

                // Utils.parseIntSecure turns the wrapper's nextWork field into the int kept here.
                nextWork = Utils.parseIntSecure(wrapper.getNextWork());
            }
        }
    }

    private void tag() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (orders != null) {
            List<OrderTag> out = new ArrayList<>();
            for (ListOrder order : orders) {
                OrderModel model = order.getOrderModel();
                // A tag is keyed on order id and skus. If the previous run had tags for orders A
                // and B and the new orders are B and C, B's new tag receives the old B tag through
                // asyncOrderTag, C's tag is new, and A's tag is dropped.
                OrderTag tag = new OrderTag(model.getOrder_id(), model.getSkus());
                for (OrderTag t : tags) {
                    if (tag.equals(t)) {
                        tag.asyncOrderTag(t);
                        break;
                    }
                }
                out.add(tag);
            }
            // Swapping in the new list drops tags for orders that are no longer present.
            tags = out;
        }
    }

    /**
     * Tags are not cleared here because tag() needs the old ones for matching.
     */
    private void reset() {
        rawOrders.clear();
        orders.clear();
    }

    public final String getJsonObject() {
        return jsonObject;
    }

    public final List<OrderModel> getRawOrders() {
        return rawOrders;
    }

    public final List<ListOrder> getOrders() {
        return orders;
    }

    public final List<OrderTag> getTags() {
        return tags;
    }

    public final int getNextWork() {
        return nextWork;
    }
}
