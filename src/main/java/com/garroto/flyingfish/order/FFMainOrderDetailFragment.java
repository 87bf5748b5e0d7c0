/*
 * Renders one order's details as a vertical list of render items. refreshUI reads an order id
 * stored under a fixed key through the base class's get, then uses that id as a second key to
 * fetch the OrderModel. It converts the model into an ordered list with convert and hands that
 * list to the adapter. getBodyContent must run first, because it creates mAdapter; onViewCreated
 * then triggers the first refresh. A divider decoration asks the adapter for each position's view
 * type to choose between a thick and a thin drawable.
 */
package com.garroto.flyingfish.order;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.order.adapter.FFMainOrderDetailAdapter;
import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.model.detail.DetailItemFoodInfo;
import com.garroto.flyingfish.order.model.detail.DetailItemFreshInfo;
import com.garroto.flyingfish.order.model.detail.DetailOrderInfo;
import com.garroto.flyingfish.order.model.detail.DetailOrderNoInfo;
import com.garroto.flyingfish.order.model.detail.DetailTips;

import java.util.ArrayList;
import java.util.List;

public class FFMainOrderDetailFragment extends FFBaseFragment {

    private static final String TAG = "FFMainOrderDetailFragment";

    /**
     * Its fields are set only in getBodyContent.
     */
    private ViewHolder mViewHolder = new ViewHolder();

    /**
     * Null until getBodyContent runs; while it is null, refreshUI skips the update and the divider
     * provider is never asked.
     */
    private FFMainOrderDetailAdapter mAdapter;

    private static final class ViewHolder {

        BackgroundShowView background;
        HeaderView header;
        FooterView footer;
        ForegroundShowView foreground;

        private BackgroundShowView getBackground() {
            return background;
        }

        private void setBackground(BackgroundShowView background) {
            this.background = background;
        }

        private HeaderView getHeader() {
            return header;
        }

        private void setHeader(HeaderView header) {
            this.header = header;
        }

        private FooterView getFooter() {
            return footer;
        }

        private void setFooter(FooterView footer) {
            this.footer = footer;
        }

        private ForegroundShowView getForeground() {
            return foreground;
        }

        private void setForeground(ForegroundShowView foreground) {
            this.foreground = foreground;
        }
    }

    /**
     * The item order is fixed: order number, order summary, one row per SKU, then tips if any
     * exist. Example: a food order with two SKUs gives five items, namely the number, the summary,
     * two food rows and a tips row, because food orders always get a tip message.
     */
    private List<IBaseRender> convert(OrderModel orderModel) {
        ArrayList<IBaseRender> dataList = new ArrayList<>();

        // 加上订单编号
        dataList.add(new DetailOrderNoInfo(getActivity(), orderModel.getOrder_id()));
        dataList.add(new DetailOrderInfo(getActivity(), orderModel));
        List<OrderModel.Sku> skuList = orderModel.getSkus();
        // A null SKU list only leaves out the SKU rows; the number, summary and tips are still
        // added.
        if (null != skuList) {
            Activity activity = getActivity();
            // Food orders get food rows. All other orders get fresh rows, each of which also
            // receives the total SKU count.
            boolean isFoodOrder = orderModel.isFoodOrder();
            int skuCount = skuList.size();
            for (int i = 0;i < skuCount;++i) {
                OrderModel.Sku sku = skuList.get(i);
                if (isFoodOrder) {
                    dataList.add(new DetailItemFoodInfo(activity, sku));
                } else {
                    dataList.add(new DetailItemFreshInfo(activity, sku, skuCount));
                }
            }
        }

        IBaseRender tips = createTips(orderModel);
        if (null != tips) {
            dataList.add(tips);
        }

        return dataList;
    }

    /**
     * Builds three texts, each empty unless its condition holds: a tip for food orders, an
     * explanation for split orders, and a remark line with a fixed label. Returns null when all
     * three are empty, so convert adds no tips row.
     */
    private IBaseRender createTips(OrderModel orderModel) {
        boolean isFoodOrder = orderModel.isFoodOrder();
        String msg = "";
        if (isFoodOrder) {
            msg = getString(R.string.main_order_detail_tips);
        }
        String explanation = "";
        boolean isSplitOrder = orderModel.isSplitOrder();
        if (isSplitOrder) {
            explanation = getString(R.string.main_order_detail_explanation);
        }
        String mark = "";
        String order_remark = orderModel.getOrder_remark();
        // A remark of only whitespace counts as empty, but a non-empty remark is shown untrimmed.
        if (null != order_remark
                && !TextUtils.isEmpty(order_remark.trim())) {
            String text = "备注：";
            mark = text + orderModel.getOrder_remark();
        }

        DetailTips ret = null;
        if (!TextUtils.isEmpty(msg)
                || !TextUtils.isEmpty(explanation)
                || !TextUtils.isEmpty(mark)) {
            ret = new DetailTips(getActivity(), msg, explanation, mark);
        }
        return ret;
    }

    @Override
    protected void showOrHideContent() {
        // Hide the header and the footer
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View view = inflater.inflate(R.layout.fragment_main_order_detail_body, body, false);
        mViewHolder.background = (BackgroundShowView) view.findViewById(R.id.background);
        mViewHolder.header = (HeaderView) view.findViewById(R.id.header);
        mViewHolder.footer = (FooterView) view.findViewById(R.id.footer);
        mViewHolder.foreground = (ForegroundShowView) view.findViewById(R.id.foreground);
        // Declares that the list view's own size does not depend on its content, so content
        // changes are not expected to resize it.
        mViewHolder.foreground.setHasFixedSize(true);
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mViewHolder.foreground.setLayoutManager(layoutManager);
            // The adapter is given the list view and its layout manager along with the inflater.
            mAdapter = new FFMainOrderDetailAdapter(getActivity(), getLayoutInflater(savedInstanceState), mViewHolder.foreground, layoutManager);
            mViewHolder.foreground.setAdapter(mAdapter);
        }
        {
            FlexibleDividerDecoration.Builder builder
                    = new HorizontalDividerItemDecoration.Builder(getActivity());
            // The provider is assigned before build(), so the decoration is built with it.
            builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
                @Override
                public final Drawable drawableProvider(int position, RecyclerView parent) {
                    boolean isThickDivider = false;
                    // Reads mAdapter when dividers are drawn, so it sees whatever list refreshUI
                    // last set.
                    FFMainOrderDetailAdapter adapter = mAdapter;
                    int dataCount = adapter.mData == null ? 0 : adapter.mData.size();
                    // Any position outside the current data, and every position while mData is
                    // null, gets the thin divider without asking the adapter for a type.
                    boolean isValidRenderPosition = position >= 0 && position < dataCount;
                    if (isValidRenderPosition) {
                        int typeId = adapter.getItemViewType(position);
                        // View types 0 and 1 get the thick divider; every other type gets the thin
                        // one.
                        if (typeId == 0
                                || 1 == typeId) {
                            isThickDivider = true;
                        }
                    }

                    Drawable drawable;
                    if (isThickDivider) {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.main_order_detail_divider_thick); // 较粗的分割线
                    } else {
                        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.main_order_detail_divider_thin); // 较细的分割线
                    }
                    return drawable;
                }
            };
            mViewHolder.foreground.addItemDecoration(((HorizontalDividerItemDecoration.Builder) builder).build());
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First fill of the list; refreshUI does not read the tag argument.
        refreshUI("");
    }

    @Override
    public void refreshUI(String tag, Object... msgs) {
        // The order id is stored under this fixed key, and the id itself is then the key for the
        // OrderModel.
        String orderIdentifierKey = "main_order_detail_order_id";
        Object res = get(orderIdentifierKey);
        // If nothing is stored, res is null and concatenation yields the text "null". That text is
        // not empty, so it goes on to be looked up as a key. The early return fires only when an
        // empty string is stored.
        String orderIdentifier = "" + res;
        if (TextUtils.isEmpty(orderIdentifier)) {
            return;
        }

        String key = orderIdentifier;
        Object orderModel = get(key);
        if (null != orderModel) {
            if (null != mAdapter) {
                // Rebuilds the whole list from the model and redraws every row. The cast expects
                // the stored value to be an OrderModel.
                mAdapter.mData = convert((OrderModel) orderModel);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
