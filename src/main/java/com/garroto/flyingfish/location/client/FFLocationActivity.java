/*
 * Builds a location screen with a top bar whose back button closes the page, and a list of four
 * location rows driven by LocationAdapter. getHeaderContent and getBodyContent inflate the two
 * layouts and store their views in ViewHolder. done() then calls initModel to build the row
 * models, and gives the foreground list a vertical layout manager, a thin divider decoration and
 * the adapter. Every row shares one CommonModel that carries two fixed coordinates and the
 * LocationClient singleton, so all rows read and act on the same location state. done() uses
 * holder.foreground, so the body view must be built before it runs.
 */
package com.garroto.flyingfish.location.client;

import android.content.Context;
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
import com.garroto.flyingfish.location.client.adapter.LocationAdapter;
import com.garroto.flyingfish.location.client.model.CommonModel;
import com.garroto.flyingfish.location.client.model.IRenderer;
import com.garroto.flyingfish.location.client.model.LocationDistanceModel;
import com.garroto.flyingfish.location.client.model.LocationLatitudeModel;
import com.garroto.flyingfish.location.client.model.LocationLongitudeModel;
import com.garroto.flyingfish.location.client.model.LocationOperationModel;

import java.util.ArrayList;
import java.util.List;

public class FFLocationActivity extends FFBaseActivityForMy implements View.OnClickListener {

    /**
     * One holder is shared by both inflate callbacks: getHeaderContent fills the top-bar fields
     * and getBodyContent fills the list fields, so done() can reach views from both layouts.
     */
    private final ViewHolder holder = new ViewHolder();

    private LocationAdapter mAdapter;

    /**
     * Renderers in display order; the int passed to each model (0 to 3) matches its index here.
     * initModel fills the list and hands it to the adapter.
     */
    private final List<IRenderer> mLocationItems = new ArrayList<>();

    /**
     * Same singleton instance that initModel hands to the shared CommonModel.
     */
    private LocationClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示或者隐藏页面内容, 子页面可以在这里显示或者隐藏相应的页面内容
     */
    @Override
    protected void showOrHideContent() {
        // Hides the footer returned by getFooter, which is separate from holder.footer from the
        // body layout.
        getFooter().setVisibility(View.GONE);
    }

    /**
     * 初始化页面的顶部, 你可以在这里初始化页面的顶部元素
     *
     * @param savedInstanceState savedInstanceState
     * @param layoutInflater     layout加载器
     * @param headerFrame        你需要设置的headerFrame
     * @return 页面的顶部视图
     */
    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater layoutInflater,
                                    FrameLayout headerFrame) {
        // Inflated with attachToRoot false, so the returned view is not added to headerFrame here.
        View v = layoutInflater.inflate(R.layout.activity_location_header, headerFrame, false);
        holder.back = v.findViewById(R.id.back);
        holder.pageTitle = (TextView) v.findViewById(R.id.widget_simple_top_bar_title);
        holder.finish = (TextView) v.findViewById(R.id.widget_simple_top_bar_finish);
        holder.topLine = v.findViewById(R.id.widget_simple_top_bar_line);

        // Only the back arrow stays visible, and its clicks go to onClick; the finish label and
        // the divider line are hidden.
        holder.back.setVisibility(View.VISIBLE);
        holder.back.setOnClickListener(this);
        holder.pageTitle.setText(getResources().getString(R.string.location_title));
        holder.finish.setVisibility(View.GONE);
        holder.topLine.setVisibility(View.GONE);
        return v;
    }

    /**
     * 初始化页面的内容, 你可以在在这里初始化页面的主干内容
     *
     * @param savedInstanceState savedInstanceState
     * @param layoutInflater     layout加载器
     * @param contentFrame       你需要设置的contentFrame
     * @return 页面的主体视图
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater layoutInflater,
                                  FrameLayout contentFrame) {
        // Also inflated without attaching; the views looked up below are stored so that done() can
        // configure holder.foreground.
        View v = layoutInflater.inflate(R.layout.activity_location_body, contentFrame, false);
        holder.header = (HeaderView) v.findViewById(R.id.header);
        holder.footer = (FooterView) v.findViewById(R.id.footer);
        holder.background = (BackgroundShowView) v.findViewById(R.id.background);
        holder.foreground = (ForegroundShowView) v.findViewById(R.id.foreground);
        return v;
    }

    @Override
    protected void done() {
        // initModel must come first, because it creates mAdapter; without it setAdapter below
        // would receive null.
        initModel();
        // 1: vertical
        holder.foreground.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 1, false));

        FlexibleDividerDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this);
        // Returning false for every position means each row gets a divider.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                // The drawable is looked up anew on each call rather than cached.
                return ContextCompat.getDrawable(FFLocationActivity.this, R.drawable.location_divider_thin);
            }
        };
        // builder is declared as the base FlexibleDividerDecoration.Builder, so it is cast back to
        // reach HorizontalDividerItemDecoration's build().
        holder.foreground.addItemDecoration(((HorizontalDividerItemDecoration.Builder) builder).build());

        holder.foreground.setAdapter(mAdapter);
    }

    private void initModel() {
        Context context = getApplicationContext();
        mAdapter = new LocationAdapter(context);
        // All four rows share this model: it gets the two fixed numbers given here and, on the
        // next lines, the LocationClient singleton, so every row works against one location state.
        CommonModel commonModel = new CommonModel(120.0290, 30.2788, context);
        client = LocationClient.getInstance();
        commonModel.setClient(client);

        // Each row gets its index, the adapter, the shared model, a label with its initial value
        // text, and this activity; the distance row takes three label/value pairs and the
        // operation row two captions.
        mLocationItems.add(new LocationLongitudeModel(0, mAdapter, commonModel, "参考经度: ", "0.00", this));
        mLocationItems.add(new LocationLatitudeModel(1, mAdapter, commonModel, "参考纬度: ", "0.00", this));
        mLocationItems.add(new LocationDistanceModel(2, mAdapter, commonModel,
                "平均经度: ", "0.00",
                "平均纬度: ", "0.0",
                "平均距离: ", "0.00",
                this));
        mLocationItems.add(new LocationOperationModel(3, mAdapter, commonModel, "开启定位", "关闭定位", this));
        mAdapter.setData(mLocationItems, true);
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Plain view cache; the activity assigns its fields directly, and the private accessors below
     * only get and set them.
     */
    private static final class ViewHolder {
        private View back;
        private TextView pageTitle;
        private TextView finish;
        private View topLine;
        private HeaderView header;
        private FooterView footer;
        private BackgroundShowView background;
        private ForegroundShowView foreground;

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
}
