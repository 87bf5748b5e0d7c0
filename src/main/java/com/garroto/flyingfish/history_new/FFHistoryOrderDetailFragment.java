/*
 * Shows one history order's details as a vertical list of rows. getBodyContent wires the body's
 * recycler view to a HistoryOrderDetailAdapter and a divider decoration that reads that adapter to
 * choose a thick or thin divider. onViewCreated then calls refreshUI, which fetches an OrderModel
 * through a two-step key lookup with get(). refreshUI turns the model into rows (order info, one
 * row per SKU, then tips) and swaps them into the adapter. The base screen's header and footer
 * stay hidden, so only the body is visible.
 */
package com.garroto.flyingfish.history_new;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.garroto.flyingfish.common.v4.annotation.Nullable;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.history_new.adapter.HistoryOrderDetailAdapter;
import com.garroto.flyingfish.history_new.model.detail.CommonModel;
import com.garroto.flyingfish.history_new.model.detail.HistoryDetailOrderInfo;
import com.garroto.flyingfish.history_new.model.detail.HistoryDetailSkuInfo;
import com.garroto.flyingfish.history_new.model.detail.HistoryDetailTips;
import com.garroto.flyingfish.history_new.model.detail.IHistoryDetailRender;
import com.garroto.flyingfish.mtop.response.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class FFHistoryOrderDetailFragment extends FFBaseFragment {
    private HistoryOrderDetailAdapter mAdapter;
    /**
     * Holds the body views found in getBodyContent; the byte argument only selects the
     * package-visible constructor.
     */
    private ViewHolder mViewHolder = new ViewHolder((byte) 0);

    /**
     * Hides both base-class areas, leaving only the body content from getBodyContent on screen.
     */
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    protected View getBodyContent(Bundle bundle, LayoutInflater layoutInflater, FrameLayout frameLayout) {
        View inflate = layoutInflater.inflate(R.layout.fragment_history_order_detail_body, frameLayout, false);
        this.mViewHolder.background = (BackgroundShowView) inflate.findViewById(R.id.background);
        this.mViewHolder.header = (HeaderView) inflate.findViewById(R.id.header);
        this.mViewHolder.footer = (FooterView) inflate.findViewById(R.id.footer);
        this.mViewHolder.foreground = (ForegroundShowView) inflate.findViewById(R.id.foreground);
        // The recycler's own size does not depend on its content, so adapter changes do not force
        // a relayout of the view itself.
        this.mViewHolder.foreground.setHasFixedSize(true);
        // Orientation 1 is vertical in LinearLayoutManager, and false keeps the normal
        // top-to-bottom order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.mViewHolder.foreground.setLayoutManager(linearLayoutManager);
        // mAdapter must be assigned before the divider provider below runs, because the provider
        // reads it on every draw.
        this.mAdapter = new HistoryOrderDetailAdapter(getActivity(), getLayoutInflater(bundle));
        this.mViewHolder.foreground.setAdapter(this.mAdapter);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
        // Items of view type 0 get a thick divider, all others a thin one
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            public final Drawable drawableProvider(int position, RecyclerView recyclerView) {
                HistoryOrderDetailAdapter historyOrderDetailAdapter = FFHistoryOrderDetailFragment.this.mAdapter;
                // Positions outside the current data (for example -1, or 3 when there are three
                // rows) fall back to the thin divider without asking the adapter. A null data list
                // counts as empty, so every position gets the thin divider.
                boolean thickDivider = (position >= 0 && position < (historyOrderDetailAdapter.mData == null ? 0 : historyOrderDetailAdapter.mData.size())) && historyOrderDetailAdapter.getItemViewType(position) == 0;
                if (thickDivider) {
                    return ContextCompat.getDrawable(FFHistoryOrderDetailFragment.this.getActivity(), R.drawable.main_order_detail_divider_thick);
                }
                return ContextCompat.getDrawable(FFHistoryOrderDetailFragment.this.getActivity(), R.drawable.main_order_detail_divider_thin);
            }
        };
        this.mViewHolder.foreground.addItemDecoration(builder.build());
        return inflate;
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // First render with no flag argument, so resignOK is false; nothing shows if no order is
        // stored yet.
        refreshUI("");
    }

    public void refreshUI(String jsonObject, Object... params) {
        // The resign flag is read only from a Boolean in the first extra argument; refreshUI("",
        // true) gives true, and a missing or non-Boolean value gives false.
        boolean resignOK = params != null && params.length > 0 && (params[0] instanceof Boolean) ? ((Boolean) params[0]).booleanValue() : false;
        // The stored value is turned into a string to form the second key, so a missing id becomes
        // the key "null"; the result must be an OrderModel or the cast throws.
        OrderModel orderModel = (OrderModel) get("" + get("history_order_detail_order_id"));
        if (orderModel != null && this.mAdapter != null) {
            // Replaces the whole row list and redraws every row rather than diffing.
            this.mAdapter.mData = convert(orderModel, resignOK);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows always start with the order info and end with the tips, with SKU rows in between; an
     * order with 2 SKUs gives 4 rows. The rows share one CommonModel, so they all see the same
     * order type and resign flag.
     */
    private List<IHistoryDetailRender> convert(OrderModel orderModel, boolean resignOK) {
        Activity activity = getActivity();
        ArrayList<IHistoryDetailRender> arrayList = new ArrayList<>();
        // Any order that is not a food order is treated as fresh.
        CommonModel commonModel = new CommonModel(orderModel.isFoodOrder() ? CommonModel.OrderType.FOOD : CommonModel.OrderType.FRESH, resignOK);
        arrayList.add(new HistoryDetailOrderInfo(getActivity(), orderModel, commonModel));
        List<OrderModel.Sku> skus = orderModel.getSkus();
        // A null SKU list just leaves out the SKU rows, giving two rows in total.
        if (skus != null) {
            for (OrderModel.Sku sku : skus) {
                arrayList.add(new HistoryDetailSkuInfo(activity, sku, commonModel));
            }
        }
        arrayList.add(createTips(activity, orderModel, commonModel));
        return arrayList;
    }

    private IHistoryDetailRender createTips(Activity activity, OrderModel orderModel, CommonModel commonModel) {
        String str;
        // The constant comes first, so a null split flag counts as not split instead of throwing.
        if ("1".equals(orderModel.getSplitted_order())) {
            str = "还有1个订单, 由另外配送员送达";
        } else {
            // Orders that are not split pass an empty notice to the tips row.
            str = "";
        }
        return new HistoryDetailTips(activity, str, orderModel.getOrder_remark(), commonModel);
    }

    /**
     * Plain holder for the four body views; it keeps no logic.
     */
    private static final class ViewHolder {
        BackgroundShowView background;
        FooterView footer;
        ForegroundShowView foreground;
        HeaderView header;

        private ViewHolder() {
        }

        ViewHolder(byte b) {
            this();
        }
    }
}
