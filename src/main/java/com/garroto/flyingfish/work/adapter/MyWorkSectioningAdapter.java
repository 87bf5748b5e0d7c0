/*
 * Adapts a SparseArray of sections to the sticky-header sectioning list. update, called as an
 * Observer or directly, replaces mData and asks the base class to rebind every section; before
 * that, every count reports zero. Each section's header model renders into a holder built from the
 * date layout. Each item model's view ID picks a shop-info or a time-quantum holder, and the ID
 * stored in that holder then routes binding back to the model's render. The shared Calendar is
 * passed to every holder the adapter creates.
 */
package com.garroto.flyingfish.work.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.StickyHeaderLayoutManager;
import com.garroto.flyingfish.common.sticky.adapter.SectioningAdapter;
import com.garroto.flyingfish.work.FFMyWorkActivity;
import com.garroto.flyingfish.work.model.core.BaseModel;
import com.garroto.flyingfish.work.viewholder.MyWorkHeaderViewHolder;
import com.garroto.flyingfish.work.viewholder.MyWorkShopInfoViewHolder;
import com.garroto.flyingfish.work.viewholder.MyWorkTimeQuantumViewHolder;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class MyWorkSectioningAdapter extends SectioningAdapter
        implements Observer {

    /**
     * 单位类型ID
     */
    public static final int SHOP_INFO    = 0;
    /**
     * These values come back from item models' getViewID as the item user type and are stored in
     * each holder. The fragment's divider code compares getViewID of these constants with
     * getItemViewType.
     */
    public static final int TIME_QUANTUM = 1;

    private final FFMyWorkActivity context;
    private final RecyclerView           mRecyclerView;
    private final StickyHeaderLayoutManager mLayoutManager;
    private final LayoutInflater mLayoutInflater;
    private final Calendar       mCalendar;
    /**
     * Section indexes are used directly as SparseArray keys while getNumberOfSections returns
     * size, so sections are expected under keys 0 to size-1. A missing key yields null, which the
     * count and header checks treat as empty.
     */
    private SparseArray<com.garroto.flyingfish.work.model.core.Section> mData;

    public MyWorkSectioningAdapter(FFMyWorkActivity context, RecyclerView recyclerView,
                                       StickyHeaderLayoutManager layoutManager, Calendar calendar) {
        this.context = context;
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;
        mLayoutInflater = LayoutInflater.from(context);
        mCalendar = calendar;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast checks only that arg is a SparseArray; sections of the wrong type fail later,
        // when they are bound. A null arg empties the list, because the counts return 0.
        mData = (SparseArray<com.garroto.flyingfish.work.model.core.Section>) arg;
        // Rebinds all sections so that headers and items reflect the new data.
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Same visibility rule as the fragment's divider VisibilityProvider.
     */
    private boolean shouldHideDivider(int position) {
        return !(2 == getItemViewBaseType(position));
    }

    /**
     * Same condition the fragment uses to choose the thin divider drawable.
     */
    private boolean drawableProvider(int position) {
        final int lastPosition = position + 1;
        final int itemCount = getItemCount();
        return (position >= 0 && position < itemCount) && (lastPosition >= 0 && lastPosition < itemCount) &&
                2 == getItemViewBaseType(position) && 2 == getItemViewBaseType(lastPosition) &&
                !(getViewID(TIME_QUANTUM) == getItemViewType(position) &&
                        getViewID(SHOP_INFO) == getItemViewType(lastPosition));
    }

    /**
     * True only for two consecutive time-quantum rows, matching the fragment's margin rule.
     */
    private boolean dividerLeftMargin(int position) {
        final int lastPosition = position + 1;
        final int itemCount = getItemCount();
        return (position >= 0 && position < itemCount) && (lastPosition >= 0 && lastPosition < itemCount) &&
                2 == getItemViewBaseType(position) && 2 == getItemViewBaseType(lastPosition) &&
                getViewID(TIME_QUANTUM) == getItemViewType(position) &&
                getViewID(TIME_QUANTUM) == getItemViewType(lastPosition);
    }

    private boolean dividerRightMargin(int position) {
        final int lastPosition = position + 1;
        final int itemCount = getItemCount();
        return (position >= 0 && position < itemCount) && (lastPosition >= 0 && lastPosition < itemCount) &&
                2 == getItemViewBaseType(position) && 2 == getItemViewBaseType(lastPosition) &&
                getViewID(TIME_QUANTUM) == getItemViewType(position) &&
                getViewID(TIME_QUANTUM) == getItemViewType(lastPosition);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header holder receives the shared calendar.
        return new MyWorkHeaderViewHolder(
                mLayoutInflater.inflate(R.layout.my_work_list_date, parent, false), mCalendar);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex) {
        mData.get(sectionIndex).getHeader().render((MyWorkHeaderViewHolder) viewHolder);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        // Only the SHOP_INFO and TIME_QUANTUM user types produce a holder here.
        BaseItemViewHolder viewHolder = null;
        if (itemUserType == SHOP_INFO) {
            viewHolder = new MyWorkShopInfoViewHolder(mLayoutInflater, itemUserType,
                    mLayoutInflater.inflate(R.layout.my_work_list_shop_info, parent, false),
                    mCalendar);
        } else if (MyWorkSectioningAdapter.TIME_QUANTUM == itemUserType) {
            viewHolder = new MyWorkTimeQuantumViewHolder(context, mLayoutInflater, itemUserType,
                    mLayoutInflater.inflate(R.layout.my_work_list_time_quantum, parent, false),
                    mCalendar);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder itemViewHolder, int sectionIndex,
            int itemIndex) {
        BaseItemViewHolder viewHolder = (BaseItemViewHolder)itemViewHolder;
        // The ID stored at creation equals the item's user type, so each branch's cast matches the
        // holder class built in onCreateItemViewHolder.
        final int id = viewHolder.getID();
        if (id == SHOP_INFO) {
            BaseModel model = (BaseModel) mData.get(sectionIndex).getItems().get(itemIndex);
            model.render((MyWorkShopInfoViewHolder) viewHolder);
        } else if (TIME_QUANTUM == id) {
            BaseModel model = (BaseModel) mData.get(sectionIndex).getItems().get(itemIndex);
            model.render((MyWorkTimeQuantumViewHolder) viewHolder);
        }
    }

    @Override
    public int getNumberOfSections() {
        // Before the first update mData is null, so the list shows nothing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Both a null mData and a missing section key count as zero items.
        com.garroto.flyingfish.work.model.core.Section section = mData == null ? null : mData.get(sectionIndex);
        if (section == null) {
            return 0;
        }
        List<BaseModel> items = section.getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // A section whose header model is null is laid out without a header.
        boolean result = false;
        if (mData != null) {
            com.garroto.flyingfish.work.model.core.Section section = mData.get(sectionIndex);
            result = section != null && section.getHeader() != null;
        }
        return result;
    }

    @Override
    public boolean doesSectionHaveFooter() {
        return false;
    }

    @Override
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        // The item model decides which holder it is shown in; onCreateItemViewHolder handles only
        // SHOP_INFO and TIME_QUANTUM.
        return ((BaseModel) mData.get(sectionIndex).getItems().get(itemIndex)).getViewID();
    }

    /**
     * Builds the same holder as the SHOP_INFO branch of onCreateItemViewHolder.
     */
    private BaseItemViewHolder onCreateMyWorkShopInfoViewHolder(ViewGroup parent, int viewType) {
        return new MyWorkShopInfoViewHolder(mLayoutInflater, viewType,
                mLayoutInflater.inflate(R.layout.my_work_list_shop_info, parent, false), mCalendar);
    }

    private BaseItemViewHolder onCreateMyWorkTimeQuamtumViewHolder(ViewGroup parent, int viewType) {
        return new MyWorkTimeQuantumViewHolder(
                context, mLayoutInflater, viewType, mLayoutInflater.inflate(R.layout.my_work_list_time_quantum, parent, false),
                mCalendar);
    }

    /**
     * Same binding as the SHOP_INFO branch of onBindItemViewHolder.
     */
    private void onBindMyWorkShopInfoViewHolder(
            BaseItemViewHolder viewHolder, int sectionIndex, int itemIndex) {
        BaseModel model = (BaseModel) mData.get(sectionIndex).getItems().get(itemIndex);
        model.render((MyWorkShopInfoViewHolder) viewHolder);
    }

    private void onBindMyWorkTimeQuantumViewHolder(BaseItemViewHolder viewHolder, int sectionIndex,
            int itemIndex) {
        BaseModel model = (BaseModel) mData.get(sectionIndex).getItems().get(itemIndex);
        model.render((MyWorkTimeQuantumViewHolder) viewHolder);
    }

    /**
     * viewHolder基类
     */
    public static abstract class BaseItemViewHolder extends ItemViewHolder {

        private LayoutInflater inflater;
        /**
         * id is the item user type given at creation; onBindItemViewHolder reads it through getID
         * to choose how to bind.
         */
        private int            id;

        public BaseItemViewHolder(LayoutInflater inflater, int id, View itemView) {
            super(itemView);
            this.inflater = inflater;
            this.id = id;
            // init runs inside this constructor, before the subclass constructor body and its
            // field initializers, so subclass fields are still unset while init executes.
            init(itemView);
        }

        /**
         * 初始化化
         *
         * @param itemView 根视图
         */
        public abstract void init(View itemView);

        public LayoutInflater getInflater() {
            return inflater;
        }

        public int getID() {
            return id;
        }
    }
}
