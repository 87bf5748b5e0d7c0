/*
 * Shows a list of performance rows, one per business type, read from an intent extra. The header
 * has a back button, a title, and a finish view and top line that are hidden. The body supplies
 * pull-to-refresh views, whose foreground is the RecyclerView. done() sets up that RecyclerView
 * with a vertical layout, a thin divider under every row and a PerformanceAdapter, then refresh()
 * turns the serialized Data rows into renderer models by type. done() relies on getBodyContent
 * having already stored the foreground view in the holder.
 */
package com.garroto.flyingfish.performance;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivityForMy;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.performance.adapter.PerformanceAdapter;
import com.garroto.flyingfish.performance.model.B2CModel;
import com.garroto.flyingfish.performance.model.BentoModel;
import com.garroto.flyingfish.performance.model.FreshModel;
import com.garroto.flyingfish.performance.model.IRenderer;
import com.garroto.flyingfish.personal.FFPersonalPageFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FFPerformanceActivity extends FFBaseActivityForMy implements View.OnClickListener {
    /**
     * Intent extra key. Its value is cast to ArrayList, so a Serializable of any other class makes
     * refresh throw ClassCastException.
     */
    public static final String PERFORMANCE_DATA = "performance_data";

    private final ViewHolder holder;

    /**
     * Assigned in done() before the divider decoration is attached. The drawable provider reads
     * mAdapter.mContext, so the assignment has to come first.
     */
    private PerformanceAdapter mAdapter;

    public FFPerformanceActivity() {
        this.holder = new ViewHolder();
    }

    @Override
    protected void showOrHideContent() {
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        View headerView = inflater.inflate(R.layout.activity_performance_header, header, false);
        holder.setBack(headerView.findViewById(R.id.back));
        holder.setPageTitle((TextView) headerView.findViewById(R.id.widget_simple_top_bar_title));
        holder.setFinish((TextView) headerView.findViewById(R.id.widget_simple_top_bar_finish));
        holder.setTopLine(headerView.findViewById(R.id.widget_simple_top_bar_line));

        holder.getBack().setVisibility(View.VISIBLE);
        holder.getBack().setOnClickListener(this);
        holder.getPageTitle().setText(getResources().getString(R.string.performance_title));
        holder.getFinish().setVisibility(View.GONE);
        holder.getTopLine().setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Stores all four pull-to-refresh views. Only the foreground is used afterwards in this class.
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View bodyView = inflater.inflate(R.layout.activity_performance_body, body, false);
        holder.setHeader((HeaderView) bodyView.findViewById(R.id.header));
        holder.setFooter((FooterView) bodyView.findViewById(R.id.footer));
        holder.setBackground((BackgroundShowView) bodyView.findViewById(R.id.background));
        holder.setForeground((ForegroundShowView) bodyView.findViewById(R.id.foreground));
        return bodyView;
    }

    @Override
    protected void done() {
        // Vertical list that is not reversed, so rows appear in the same order as the models list.
        holder.getForeground().setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.mAdapter = new PerformanceAdapter(getApplicationContext());
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this);
        // Returns false for every position, so every divider is drawn.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                // 所有分割线都显示
                return false;
            }
        };
        // Gives every position the same thin divider, fetched from the adapter's application
        // context each time a divider is drawn.
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                return ContextCompat.getDrawable(mAdapter.mContext, R.drawable.performance_divider_thin);
            }
        };
        holder.getForeground().addItemDecoration(builder.build());
        holder.getForeground().setAdapter(mAdapter);
        // Data is loaded only after the adapter is attached, so setData fills a list that is
        // already on screen.
        refresh();
    }

    /**
     * Builds one model per Data row, in list order. A missing intent, a missing extra or an empty
     * list leaves the adapter untouched. For example, rows typed FRESH, an unmatched type, then
     * B2C give two models, FreshModel then B2CModel.
     */
    private void refresh() {
        Intent intent = getIntent();
        if (null != intent) {
            final List<Data> data = (ArrayList) intent.getSerializableExtra(PERFORMANCE_DATA);
            if (null != data && !data.isEmpty()) {
                final List<IRenderer> models = new ArrayList<>();
                for (int i = 0, count = data.size(); i < count; i++) {
                    final Data item = data.get(i);
                    // The row's type string is turned into an ItemType. Only FRESH, BENTO and B2C
                    // produce a model; any other value leaves model null, and the row is dropped.
                    FFPersonalPageFragment.ItemType type = FFPersonalPageFragment.ItemType.convert(item.getType());
                    IRenderer model = null;
                    switch (type) {
                        case FRESH:
                            // Every model gets a label, a colored rounded-shape drawable, and
                            // credit, order and delivery strings built from the row's values with
                            // their unit strings. The three cases differ only in the label, the
                            // drawable and the model class.
                            model = new FreshModel(getString(R.string.performance_item_fresh), R.drawable.shape_round_corner_blue_0ab1f2,
                                    getString(R.string.performance_credit_format_str, item.getCredit()),
                                    getString(R.string.performance_order_format_str, item.getOrders()),
                                    getString(R.string.performance_order_unit),
                                    getString(R.string.performance_delivery_format_str, item.getDeliveries()),
                                    getString(R.string.performance_delivery_unit));
                            break;
                        case BENTO:
                            model = new BentoModel(getString(R.string.performance_item_bento), R.drawable.shape_round_corner_orange_ff8844,
                                    getString(R.string.performance_credit_format_str, item.getCredit()),
                                    getString(R.string.performance_order_format_str, item.getOrders()),
                                    getString(R.string.performance_order_unit),
                                    getString(R.string.performance_delivery_format_str, item.getDeliveries()),
                                    getString(R.string.performance_delivery_unit));
                            break;
                        case B2C:
                            model = new B2CModel(getString(R.string.performance_item_b2c), R.drawable.shape_round_corner_green_59c54b,
                                    getString(R.string.performance_credit_format_str, item.getCredit()),
                                    getString(R.string.performance_order_format_str, item.getOrders()),
                                    getString(R.string.performance_order_unit),
                                    getString(R.string.performance_delivery_format_str, item.getDeliveries()),
                                    getString(R.string.performance_delivery_unit));
                            break;
                    }
                    if (null != model) {
                        models.add(model);
                    }
                }
                // setData is called only when at least one row matched a known type, so an
                // all-unknown list keeps the adapter's earlier contents.
                if(!models.isEmpty()) {
                    this.mAdapter.setData(models);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back view is the only click handled, and it just finishes this activity.
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Plain holder for the header views and the four body views. Every field stays null until the
     * matching get*Content method sets it.
     */
    private final static class ViewHolder {
        private View back;
        private TextView pageTitle;
        private TextView finish;
        private View topLine;

        private HeaderView header;
        private FooterView footer;
        private BackgroundShowView background;
        private ForegroundShowView foreground;

        private ViewHolder() {
        }

        private View getBack() {
            return back;
        }

        private void setBack(View back) {
            this.back = back;
        }

        private TextView getPageTitle() {
            return pageTitle;
        }

        private void setPageTitle(TextView pageTitle) {
            this.pageTitle = pageTitle;
        }

        private TextView getFinish() {
            return finish;
        }

        private void setFinish(TextView finish) {
            this.finish = finish;
        }

        private View getTopLine() {
            return topLine;
        }

        private void setTopLine(View topLine) {
            this.topLine = topLine;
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

        private BackgroundShowView getBackground() {
            return background;
        }

        private void setBackground(BackgroundShowView background) {
            this.background = background;
        }

        private ForegroundShowView getForeground() {
            return foreground;
        }

        private void setForeground(ForegroundShowView foreground) {
            this.foreground = foreground;
        }
    }

    /**
     * One serialized row passed through the intent. All four values are strings, and credit,
     * orders and deliveries are placed into format strings exactly as given.
     */
    public final static class Data implements Serializable {
        /**
         * A fixed serialVersionUID keeps the serialized form readable as long as the class layout
         * does not change.
         */
        private static final long serialVersionUID = 2930325340945320982L;

        private String credit;
        private String orders;
        private String deliveries;
        private String type;

        public Data(String credit, String orders, String deliveries, String type) {
            this.credit = credit;
            this.orders = orders;
            this.deliveries = deliveries;
            this.type = type;
        }

        public final String getCredit() {
            return credit;
        }

        public final String getOrders() {
            return orders;
        }

        public final String getDeliveries() {
            return deliveries;
        }

        public final String getType() {
            return type;
        }
    }
}
