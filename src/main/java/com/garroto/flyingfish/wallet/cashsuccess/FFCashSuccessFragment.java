/*
 * Displays the withdrawal-success rows in a vertical list. getBodyContent inflates the layout,
 * finds the background, header, footer and foreground views, and wires the foreground list with a
 * CashSuccessAdapter, a layout manager and a divider. onViewCreated runs the pending task set by
 * the activity, which calls update. update reads an IRenderer[] from "ret" and replaces the
 * adapter's rows.
 */
package com.garroto.flyingfish.wallet.cashsuccess;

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
import com.garroto.flyingfish.wallet.cashsuccess.adapter.CashSuccessAdapter;
import com.garroto.flyingfish.wallet.cashsuccess.model.IRenderer;

import java.util.Arrays;
import java.util.List;

public class FFCashSuccessFragment extends FFBaseFragment {

    public FFCashSuccessFragment() {
    }

    /**
     * Keeps the views found in getBodyContent; after setup only the foreground list is used.
     */
    private static final class ViewHolder {

        /**
         * 背景View
         */
        private BackgroundShowView background;
        /**
         * 头view
         */
        private HeaderView header;
        /**
         * 脚view
         */
        private FooterView footer;

        /**
         * 前景
         */
        private ForegroundShowView foreground;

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
     * Created in getBodyContent. update dereferences it, so update needs the body view to have
     * been built.
     */
    private CashSuccessAdapter mAdapter;


    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        // Hides the header and footer that the base fragment provides.
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater layoutInflater, FrameLayout parent) {

        View bodyView = layoutInflater.inflate(R.layout.fragment_cash_success, parent, false);

        mViewHolder.setBackground((BackgroundShowView) bodyView.findViewById(R.id.background));
        mViewHolder.setHeader((HeaderView) bodyView.findViewById(R.id.header));
        mViewHolder.setFooter((FooterView) bodyView.findViewById(R.id.footer));
        mViewHolder.setForeground((ForegroundShowView) bodyView.findViewById(R.id.foreground));

        mAdapter = new CashSuccessAdapter(getActivity());

        // 绑定数据
        // 1,创建一个layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // 2,设置layoutManager
        mViewHolder.getForeground().setLayoutManager(layoutManager);
        // 3,设置adapter
        mViewHolder.getForeground().setAdapter(mAdapter);
        // 4,设置 装饰
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
        // 始终显示分割线
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };
        // The drawable is fetched anew for every position the decoration asks about.
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                return ContextCompat.getDrawable(getActivity(), R.drawable.cash_success_divider_thin);
            }
        };
        mViewHolder.getForeground().addItemDecoration(builder.build());

        // Tells the RecyclerView that adapter changes do not change its own size, so a data
        // refresh does not resize the list.
        mViewHolder.getForeground().setHasFixedSize(true);
        return bodyView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The task is not cleared, so a recreated view runs it again and gets its data back.
        if (null != getPendingTask()) {
            getPendingTask().run();
        }
    }

    @Override
    public void update(int requestCode, Bundle bundle, boolean duplicateRequestEnabble) {
        // A null bundle, a missing "ret" or an empty array leaves the current rows as they are.
        // requestCode and the duplicate flag are not read.
        if (bundle != null) {
            IRenderer[] renderers = (IRenderer[]) bundle.getSerializable("ret");
            if (null != renderers && renderers.length != 0) {
                // Arrays.asList wraps the array, and addAll copies it into mData. The list is
                // cleared first, so rows are replaced rather than appended, and
                // notifyDataSetChanged redraws every row.
                List<IRenderer> list = Arrays.asList(renderers);
                mAdapter.mData.clear();
                mAdapter.mData.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
