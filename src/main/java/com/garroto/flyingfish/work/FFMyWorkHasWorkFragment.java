/*
 * Builds the screen that lists the user's work: it inflates its body, wires a dismissible tip
 * banner, and sets up a RecyclerView with a sticky-header layout manager, a
 * MyWorkSectioningAdapter and a divider decoration. The decoration's visibility, drawable and
 * margins depend on the view types of each row and the row after it. Once the view exists,
 * onViewCreated reads an Observable and the list data from the hosting activity through ICallback
 * and hands both to the adapter's update. mAdapter is only assigned in getBodyContent, so
 * onViewCreated relies on that having run first.
 */
package com.garroto.flyingfish.work;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.StickyHeaderLayoutManager;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.work.adapter.MyWorkSectioningAdapter;

import java.util.Calendar;
import java.util.Observable;

public class FFMyWorkHasWorkFragment extends FFBaseFragment {

    /**
     * Caches the views looked up in getBodyContent so that onClick can reach the banner later.
     */
    private final ViewHolder mViewHolder = new ViewHolder();
    /**
     * One Calendar created with the fragment and passed to the adapter, which hands the same
     * instance to every header and item holder it creates.
     */
    private final Calendar   CALENDAR    = Calendar.getInstance();
    private MyWorkSectioningAdapter mAdapter;

    @Override
    protected void showOrHideContent() {
        // The base fragment's header and footer are hidden, so only the body from getBodyContent
        // is visible.
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout container) {
        View view = inflater.inflate(R.layout.fragment_my_work_has_work, container, false);

        mViewHolder.tips = view.findViewById(R.id.tips);
        mViewHolder.tipsCancel = view.findViewById(R.id.iv_tips_cancel);
        mViewHolder.workList = (RecyclerView) view.findViewById(R.id.rv_work_list);

        // The fragment itself handles the click; onClick dispatches on the view id.
        mViewHolder.tipsCancel.setOnClickListener(this);

        final RecyclerView recyclerView = mViewHolder.workList;
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself on item updates.
        recyclerView.setHasFixedSize(true);
        final StickyHeaderLayoutManager layoutManager = new StickyHeaderLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // Casting the activity fails with ClassCastException if this fragment is hosted by any
        // activity other than FFMyWorkActivity.
        mAdapter = new MyWorkSectioningAdapter((FFMyWorkActivity) getActivity(), recyclerView, layoutManager, CALENDAR);
        recyclerView.setAdapter(mAdapter);

        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
        // A divider is drawn only below rows whose base type is 2; every other base type gets
        // none.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return !(2 == ((MyWorkSectioningAdapter) parent.getAdapter()).getItemViewBaseType(
                        position));
            }
        };
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                final MyWorkSectioningAdapter mAdapter = (MyWorkSectioningAdapter) parent.getAdapter();
                final int itemCount = mAdapter.getItemCount();
                final int lastPosition = position + 1;
                // Thin only when this row and the next both exist, both have base type 2, and the
                // pair is not a time-quantum row followed by a shop-info row. For the final row
                // the next position fails the range check, e.g. position 4 of 5 items gives 5,
                // which is not < 5, so it gets the thick divider.
                final boolean isLastItem = (position >= 0 && position < itemCount) && (lastPosition >= 0 && lastPosition < itemCount) &&
                        2 == mAdapter.getItemViewBaseType(position) && 2 == mAdapter.getItemViewBaseType(lastPosition) &&
                        !(MyWorkSectioningAdapter.getViewID(MyWorkSectioningAdapter.TIME_QUANTUM) == mAdapter.getItemViewType(position) &&
                                MyWorkSectioningAdapter.getViewID(MyWorkSectioningAdapter.SHOP_INFO) == mAdapter.getItemViewType(lastPosition));
                // Despite its name, isLastItem true selects the thin drawable and false the thick
                // one.
                return ContextCompat.getDrawable(getActivity(), isLastItem ? R.drawable.my_work_divider_thin : R.drawable.my_work_divider_thick);
            }
        };
        builder.mMarginProvider = new HorizontalDividerItemDecoration.MarginProvider() {
            @Override
            public int dividerLeftMargin(int position, RecyclerView parent) {
                final MyWorkSectioningAdapter mAdapter = (MyWorkSectioningAdapter) parent.getAdapter();
                final int itemCount = mAdapter.getItemCount();
                final int lastPosition = position + 1;
                // Insets apply only between two consecutive time-quantum rows; every other divider
                // spans the full width with 0 margins.
                final boolean isTimeQuantumViewType = (position >= 0 && position < itemCount) && (lastPosition >= 0 && lastPosition < itemCount) &&
                        2 == mAdapter.getItemViewBaseType(position) && 2 == mAdapter.getItemViewBaseType(lastPosition) &&
                        MyWorkSectioningAdapter.getViewID(MyWorkSectioningAdapter.TIME_QUANTUM) == mAdapter.getItemViewType(position) &&
                        MyWorkSectioningAdapter.getViewID(MyWorkSectioningAdapter.TIME_QUANTUM) == mAdapter.getItemViewType(lastPosition);
                // Adding 0.5 before the int cast rounds the pixel dimension to the nearest whole
                // pixel, e.g. 15.6 becomes 16.1 and then 16.
                return isTimeQuantumViewType ? (int) (getResources().getDimension(R.dimen.my_work_list_divider_margin_left) + 0.5f) : 0;
            }

            @Override
            public int dividerRightMargin(int position, RecyclerView parent) {
                final MyWorkSectioningAdapter mAdapter = (MyWorkSectioningAdapter) parent.getAdapter();
                final int itemCount = mAdapter.getItemCount();
                final int lastPosition = position + 1;
                final boolean isTimeQuantumViewType = (position >= 0 && position < itemCount) && (lastPosition >= 0 && lastPosition < itemCount) &&
                        2 == mAdapter.getItemViewBaseType(position) && 2 == mAdapter.getItemViewBaseType(lastPosition) &&
                        MyWorkSectioningAdapter.getViewID(MyWorkSectioningAdapter.TIME_QUANTUM) == mAdapter.getItemViewType(position) &&
                        MyWorkSectioningAdapter.getViewID(MyWorkSectioningAdapter.TIME_QUANTUM) == mAdapter.getItemViewType(lastPosition);
                // Same rule as the left margin, using the right-margin dimension.
                return isTimeQuantumViewType ? (int) (getResources().getDimension(R.dimen.my_work_list_divider_margin_right) + 0.5f) : 0;
            }
        };
        recyclerView.addItemDecoration(builder.build());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both values are looked up by string key, so the activity must implement ICallback.
        // update replaces the adapter's sections with the work_list value and ignores the
        // Observable argument.
        Observable observable = (Observable) ((ICallback) getActivity()).get("observable");
        Object data = ((ICallback) getActivity()).get("work_list");
        mAdapter.update(observable, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tips_cancel:
                // The banner stays hidden for the life of this view; nothing in this class shows
                // it again.
                mViewHolder.tips.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * viewHolder
     */
    private static final class ViewHolder {
        /**
         * tips is the banner root hidden in onClick; tipsCancel is its close control.
         */
        private View         tips;
        private View         tipsCancel;
        private RecyclerView workList;

        private View getTips() {
            return tips;
        }

        private void setTips(View tips) {
            this.tips = tips;
        }

        private View getTipsCancel() {
            return tipsCancel;
        }

        private void setTipsCancel(View tipsCancel) {
            this.tipsCancel = tipsCancel;
        }

        private RecyclerView getWorkList() {
            return workList;
        }

        private void setWorkList(RecyclerView workList) {
            this.workList = workList;
        }
    }
}
