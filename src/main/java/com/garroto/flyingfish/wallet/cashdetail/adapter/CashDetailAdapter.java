/*
 * Feeds a sticky-header sectioned list from a Sections snapshot, where each Section becomes one
 * header followed by its ordered items, with no footers. The SectioningAdapter base asks for
 * section and item counts, header presence and each item's user type, then calls the create and
 * bind methods here. Every lookup goes through mData, and a null mData or an out-of-range index
 * gives zero counts or a skipped bind. Each item model picks its layout through getType, type 1
 * giving a body row and any other value a no-more row, and then draws itself into the holder
 * through onRender.
 */
package com.garroto.flyingfish.wallet.cashdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.sticky.adapter.SectioningAdapter;
import com.garroto.flyingfish.wallet.cashdetail.model.CashDetailBaseModel;
import com.garroto.flyingfish.wallet.cashdetail.model.Section;
import com.garroto.flyingfish.wallet.cashdetail.model.Sections;
import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailBodyViewHolder;
import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailHeaderViewHolder;
import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailNoMoreViewHolder;

public final class CashDetailAdapter extends SectioningAdapter {

    /**
     * Created once from the constructor's context and reused for every header and item inflation.
     */
    private final LayoutInflater mLayoutInflater;
    /**
     * Read by every count and bind callback, and null means an empty list; setData assigns it
     * together with the all-sections change notification, which a direct write to the field does
     * not trigger.
     */
    public Sections              mData;

    public CashDetailAdapter(Context context) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
    }

    private void setData(Sections data) {
        this.mData = data;
        notifyAllSectionsDataSetChanged();
    }

    // 2: base type of a body item, 1: body view, 2: "no more" view
    private boolean shouldHideDivider(int itemViewBaseType) {
        return 2 != getItemViewBaseType(itemViewBaseType);
    }

    private boolean drawableProvider(int itemViewBaseType) {
        final int nextIndex   = itemViewBaseType + 1;
        final int itemsAmount = getItemCount();

        int beginIndex = itemViewBaseType;
        int endIndex   = nextIndex;

        // Both this position and the next must lie in [0, getItemCount()) before their base types
        // are read, so the last position always gives false: with 10 items, position 9 fails
        // because 10 is out of range.
        return (beginIndex >= 0 && beginIndex < itemsAmount) && (endIndex >= 0 && endIndex < itemsAmount) &&
                (2 == getItemViewBaseType(itemViewBaseType) && 2 == getItemViewBaseType(nextIndex));
    }

    private boolean dividerLeftMargin(int itemViewType) {
        final int nextIndex   = itemViewType + 1;
        final int itemsAmount = getItemCount();

        int beginIndex = itemViewType;
        int endIndex   = nextIndex;

        // Beyond the range and base-type test, this item's view type must be getViewID(1), and the
        // next one's must be getViewID(1) or getViewID(2).
        return (beginIndex >= 0 && beginIndex < itemsAmount) && (endIndex >= 0 && endIndex < itemsAmount) &&
                (2 == getItemViewBaseType(itemViewType) && 2 == getItemViewBaseType(nextIndex)) &&
                ((getViewID(1) == getItemViewType(itemViewType) && getViewID(1) == getItemViewType(nextIndex)) ||
                        (getViewID(1) == getItemViewType(itemViewType) && getViewID(2) == getItemViewType(nextIndex)));
    }

    private boolean dividerRightMargin(int itemViewType) {
        final int nextIndex   = itemViewType + 1;
        final int itemsAmount = getItemCount();

        int beginIndex = itemViewType;
        int endIndex   = nextIndex;

        // Applies the same test as dividerLeftMargin.
        return (beginIndex >= 0 && beginIndex < itemsAmount) && (endIndex >= 0 && endIndex < itemsAmount) &&
                (2 == getItemViewBaseType(itemViewType) && 2 == getItemViewBaseType(nextIndex)) &&
                ((getViewID(1) == getItemViewType(itemViewType) && getViewID(1) == getItemViewType(nextIndex)) ||
                        (getViewID(1) == getItemViewType(itemViewType) && getViewID(2) == getItemViewType(nextIndex)));
    }

    // region SectioningAdapter
    @Override
    public final HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false because the list attaches the view itself later, while passing
        // parent still applies the layout's size parameters.
        return new CashDetailHeaderViewHolder(mLayoutInflater.inflate(R.layout.layout_cash_detail_header, parent, false));
    }

    @Override
    public final void onBindHeaderViewHolder(HeaderViewHolder holder, int sectionIndex) {
        final Section section = mData == null ? null : mData.get(sectionIndex);
        final CashDetailBaseModel header;

        // When the section or its header model is missing, onRender is not called and the recycled
        // holder keeps whatever it showed last.
        if (null != (header = section == null ? null : section.getHeader())) {
            header.onRender((CashDetailHeaderViewHolder) holder);
        }
    }

    @Override
    public final ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        ItemViewHolder holder = null;

        // Type 1 is what CashDetailBodyModel.getType returns; any other value, including 2 from
        // CashDetailNoModel, inflates the no-more layout.
        switch (itemType) {
            case 1:
                holder = onCreateCashDetailBodyViewHolder(parent);
                break;
            default:
                holder = onCreateCashDetailNoMoreViewHolder(parent);
                break;
        }

        return holder;
    }

    @Override
    public final void onBindItemViewHolder(ItemViewHolder holder, int sectionIndex, int itemIndex) {
        final Section section = mData == null ? null : mData.get(sectionIndex);
        final CashDetailBaseModel body;

        // Section.getItem reads the array built by Section.index, so an item added after indexing
        // is not returned yet and its bind is skipped.
        if (null != (body = section == null ? null : section.getItem(itemIndex))) {
            // The casts rely on the holder having been created for this same type; a body model
            // handed a no-more holder would throw ClassCastException.
            switch (body.getType()) {
                case 1:
                    onBindCashDetailBodyViewHolder((CashDetailBodyViewHolder) holder, body);
                    break;
                default:
                    onBindCashDetailNoMoreViewHolder((CashDetailNoMoreViewHolder) holder, body);
                    break;
            }
        }
    }

    @Override
    public final int getNumberOfSections() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public final int getNumberOfItemsInSection(int sectionIndex) {
        final Section section = mData == null ? null : mData.get(sectionIndex);
        // Counts the live item set rather than the indexed array, and the two agree only when
        // Section.index ran after the last addItem.
        return section == null ? 0 : section.itemCount();
    }

    @Override
    public final boolean doesSectionHaveHeader(int sectionIndex) {
        final Section section = mData == null ? null : mData.get(sectionIndex);
        return null != section && null != section.getHeader();
    }

    @Override
    public final boolean doesSectionHaveFooter() {
        return false;
    }

    @Override
    public final int getSectionItemUserType(int sectionIndex, int itemIndex) {
        final Section section = mData == null ? null : mData.get(sectionIndex);
        final CashDetailBaseModel body;

        // -1 marks a missing section or an item outside the indexed array, and
        // onCreateItemViewHolder maps that value to the no-more layout.
        return null == (body = section == null ? null : section.getItem(itemIndex)) ? -1 : body.getType();
    }

    private ItemViewHolder onCreateCashDetailBodyViewHolder(ViewGroup parent) {
        return new CashDetailBodyViewHolder(mLayoutInflater.inflate(R.layout.layout_cash_detail_body, parent, false));
    }

    private ItemViewHolder onCreateCashDetailNoMoreViewHolder(ViewGroup parent) {
        return new CashDetailNoMoreViewHolder(mLayoutInflater.inflate(R.layout.layout_cash_detail_no_more, parent, false));
    }

    /**
     * Both bind helpers only forward to the model, and the holder's static type selects which
     * onRender overload runs.
     */
    private static void onBindCashDetailBodyViewHolder(CashDetailBodyViewHolder holder, CashDetailBaseModel model) {
        model.onRender(holder);
    }

    private static void onBindCashDetailNoMoreViewHolder(CashDetailNoMoreViewHolder holder, CashDetailBaseModel model) {
        model.onRender(holder);
    }
    // endregion

}
