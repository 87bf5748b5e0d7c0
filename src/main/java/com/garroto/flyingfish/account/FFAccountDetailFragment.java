/*
 * Shows the account rows as a vertical list with a thin divider under every row. getBodyContent
 * inflates the layout, creates the AccountAdapter and sets up the list. The activity delivers data
 * either through a pending task, which onViewCreated runs on first attach, or by calling update
 * directly. update reads the "ret" array from the bundle and replaces the adapter's rows with it.
 */
package com.garroto.flyingfish.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.adapter.AccountAdapter;
import com.garroto.flyingfish.account.model.IRenderer;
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

import java.util.Arrays;
import java.util.List;

public class FFAccountDetailFragment extends FFBaseFragment {

    // UI
    private final ViewHolder mViewHolder = new ViewHolder();

    // DATA
    private AccountAdapter mAdapter;

    @Override
    protected void showOrHideContent() {
        // The base fragment's header and footer are hidden. The HeaderView and FooterView found
        // below come from this fragment's own layout.
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View view = inflater.inflate(R.layout.fragment_account, body, false);

        mViewHolder.setBackground((BackgroundShowView) view.findViewById(R.id.background));
        mViewHolder.setHeader((HeaderView) view.findViewById(R.id.header));
        mViewHolder.setFooter((FooterView) view.findViewById(R.id.footer));
        mViewHolder.setForeground((ForegroundShowView) view.findViewById(R.id.foreground));

        // Do
        mAdapter = new AccountAdapter(getActivity());
        mViewHolder.getForeground().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mViewHolder.getForeground().setAdapter(mAdapter);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
        // Never hides a divider, so every position gets one.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                // A new drawable is fetched for each position the decoration asks about.
                return ContextCompat.getDrawable(getActivity(), R.drawable.cash_specific_divider_thin);
            }
        };
        mViewHolder.getForeground().addItemDecoration(builder.build());
        // Tells the RecyclerView that changes to its items never change its own size.
        mViewHolder.getForeground().setHasFixedSize(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs the update queued by the activity's switchFragment. The view and adapter are ready
        // at this point.
        if (getPendingTask() != null) {
            getPendingTask().run();
        }
    }

    @Override
    public void update(int request, Bundle data, boolean didRefresh) {
        if (data != null) {
            // Reads the array the activity stored under "ret".
            IRenderer[] ret = (IRenderer[]) data.getSerializable("ret");

            // A null or empty array leaves the current rows untouched rather than clearing the
            // list.
            if (ret != null && ret.length != 0) {
                // Set the List
                List<IRenderer> list = Arrays.asList(ret);
                mAdapter.mData.clear();
                // addAll copies the wrapped array's elements into the adapter's own list, so the
                // rows do not depend on the bundle's array afterwards.
                mAdapter.mData.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The four views are bound in getBodyContent; of them, only foreground is read here.
     */
    private static final class ViewHolder {
        BackgroundShowView background;
        HeaderView header;
        ForegroundShowView foreground;
        FooterView footer;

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
