/*
 * Content fragment of the cash withdrawal detail page. It builds a vertical list inside a
 * pull-to-refresh layout and fills it from an IRenderer array passed in a bundle. getBodyContent
 * creates the adapter and the list. The activity queues an update as a pending task, which
 * onViewCreated runs, and update replaces the adapter's rows with the array stored under ret.
 */
package com.garroto.flyingfish.wallet.cashspecific;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.garroto.flyingfish.wallet.cashspecific.adapter.CashSpecificAdapter;
import com.garroto.flyingfish.wallet.cashspecific.model.IRenderer;

import java.io.Serializable;
import java.util.Arrays;

public class FFCashSpecificFragment extends FFBaseFragment {
    private final FFCashSpecificFragment.ViewHolder mViewHolder = new FFCashSpecificFragment.ViewHolder();
    private CashSpecificAdapter mAdapter;

    /**
     * The base fragment's header and footer are hidden because the page's top bar belongs to the
     * activity.
     */
    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View bodyContent = inflater.inflate(R.layout.fragment_cash_specific, body, false);

        // The foreground view carries the list of rows; the other three views are only kept in the
        // holder.
        mViewHolder.setBackground((BackgroundShowView) bodyContent.findViewById(R.id.background));
        mViewHolder.setHeader((HeaderView) bodyContent.findViewById(R.id.header));
        mViewHolder.setFooter((FooterView) bodyContent.findViewById(R.id.footer));
        mViewHolder.setForeground((ForegroundShowView) bodyContent.findViewById(R.id.foreground));

        // The adapter is created here, so update must not run before the body is built, or
        // mAdapter is still null.
        mAdapter = new CashSpecificAdapter(getActivity());
        mViewHolder.getForeground().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mViewHolder.getForeground().setAdapter(mAdapter);

        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
        // shouldHideDivider always returns false, so every position gets a divider.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };
        // The thin divider drawable is loaded again on each call, once for every position asked
        // for.
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                return ContextCompat.getDrawable(getActivity(), R.drawable.cash_specific_divider_thin);
            }
        };
        mViewHolder.getForeground().addItemDecoration(builder.build());
        // setHasFixedSize tells the list that its own size does not change with adapter content,
        // so data changes need not relayout it.
        mViewHolder.getForeground().setHasFixedSize(true);
        return bodyContent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs the update queued by the activity's switchFragment, now that the view exists and
        // with it the adapter.
        if (getPendingTask() != null) {
            getPendingTask().run();
        }
    }

    /**
     * type and requestData are not read. Only a non-empty IRenderer array under ret replaces the
     * rows; a missing bundle, a missing entry or an empty array keeps what is shown. For example,
     * three renderers clear the old list, add those three in order, and trigger a full rebind.
     */
    @Override
    public void update(int type, Bundle extras, boolean requestData) {
        if (extras != null) {
            Serializable serializable = extras.getSerializable("ret");
            if (serializable != null) {
                // The cast throws ClassCastException if ret holds anything other than an IRenderer
                // array.
                IRenderer[] iRenderers = ((IRenderer[]) serializable);
                if (iRenderers != null && iRenderers.length != 0) {
                    mAdapter.mData.clear();
                    mAdapter.mData.addAll(Arrays.asList(iRenderers));
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 提现详情页的内容展示View的View容器
     */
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
}
