/*
 * Maps a flat adapter position to a section and a row inside it by walking the sections in order.
 * For each section it asks the subclass for the header, the item count and the shared footer flag.
 * Counting, type lookup and binding all go through that walk, so each costs time in proportion to
 * the number of sections. The subclass's answers must stay the same between
 * notifyAllSectionsDataSetChanged calls. Create and bind calls are routed to the subclass's
 * header, item or footer method by the row's base type.
 */
package com.garroto.flyingfish.common.sticky.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are grouped in sections. Each section has an optional header, its items and,
 * when doesSectionHaveFooter() answers true, a footer. Items carry a user type of the subclass.
 * <p>
 * A row's view type holds its base type in the low 8 bits (TYPE_HEADER, TYPE_ITEM, TYPE_FOOTER) and,
 * for items, the user type above them: an item of user type t has the view type getViewID(t).
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOTER = 3;

    private static final int BASE_TYPE_BITS = 8;
    private static final int BASE_TYPE_MASK = 0xFF;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public abstract boolean doesSectionHaveHeader(int sectionIndex);

    /**
     * @return true when every section ends with a footer row
     */
    public boolean doesSectionHaveFooter() {
        // The answer applies to every section alike; there is no per-section footer choice.
        return false;
    }

    /**
     * @return the user type of an item; it reaches onCreateItemViewHolder as itemUserType
     */
    public abstract int getSectionItemUserType(int sectionIndex, int itemIndex);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder holder, int sectionIndex);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract void onBindItemViewHolder(ItemViewHolder holder, int sectionIndex, int itemIndex);

    /**
     * A subclass with footers gives its own footer view here; the default is an empty view.
     */
    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return new FooterViewHolder(new View(parent.getContext()));
    }

    public void onBindFooterViewHolder(FooterViewHolder holder, int sectionIndex) {
    }

    /**
     * To be called after the sections, their headers or their items changed.
     */
    public void notifyAllSectionsDataSetChanged() {
        // The row count is derived from the section answers, and RecyclerView learns of any change
        // only through this notification.
        notifyDataSetChanged();
    }

    /**
     * @return the view type of the items of the given user type
     */
    public static int getViewID(int itemUserType) {
        // Example: user type 5 gives (5 << 8) | 2 = 1282; masking with 0xFF gives 2 back, and
        // shifting right by 8 gives 5. User types from -2^23 to 2^23-1 survive the round trip;
        // wider values lose their top bits.
        return (itemUserType << BASE_TYPE_BITS) | TYPE_ITEM;
    }

    /**
     * @return TYPE_HEADER, TYPE_ITEM or TYPE_FOOTER for the row at adapterPosition
     */
    public int getItemViewBaseType(int adapterPosition) {
        // Calls getItemViewType, so it walks the sections and throws IndexOutOfBoundsException for
        // a position outside the rows.
        return getItemViewType(adapterPosition) & BASE_TYPE_MASK;
    }

    /**
     * @return the section holding the row at adapterPosition
     */
    public int getSectionForAdapterPosition(int adapterPosition) {
        return locate(adapterPosition)[0];
    }

    /**
     * @return the adapter position of the section's header, or -1 when the section has none
     */
    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        // The position is the sum of the row counts of all earlier sections. With section 0
        // holding a header and 2 items and no footers, section 1's header is at position 3.
        if (!doesSectionHaveHeader(sectionIndex)) {
            return -1;
        }
        int position = 0;
        for (int section = 0; section < sectionIndex; section++) {
            position += getSectionRowCount(section);
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call from the subclass's answers; nothing is cached.
        int count = 0;
        for (int section = 0, sections = getNumberOfSections(); section < sections; section++) {
            count += getSectionRowCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        final int[] row = locate(position);
        switch (row[1]) {
            case TYPE_HEADER:
                return TYPE_HEADER;
            case TYPE_FOOTER:
                return TYPE_FOOTER;
            default:
                // The item index row[2] goes to the subclass, so items within one section can
                // differ in type.
                return getViewID(getSectionItemUserType(row[0], row[2]));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the low 8 bits choose the kind of holder; any other base value falls to the item
        // case.
        switch (viewType & BASE_TYPE_MASK) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent);
            default:
                // the arithmetic shift keeps a negative user type negative
                return onCreateItemViewHolder(parent, viewType >> BASE_TYPE_BITS);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts require each create method to return the holder kind that matches its base
        // type, so the subclass's own holders must extend those classes.
        final int[] row = locate(position);
        switch (row[1]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, row[0]);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, row[0]);
                break;
            default:
                onBindItemViewHolder((ItemViewHolder) holder, row[0], row[2]);
                break;
        }
    }

    /**
     * A header and a footer each count as one row when present.
     */
    private int getSectionRowCount(int sectionIndex) {
        return (doesSectionHaveHeader(sectionIndex) ? 1 : 0)
                + getNumberOfItemsInSection(sectionIndex)
                + (doesSectionHaveFooter() ? 1 : 0);
    }

    /**
     * @return {section, base type, item index (or -1 for a header or footer)} of the row
     */
    private int[] locate(int adapterPosition) {
        // Example: section 0 has a header and 2 items, section 1 has no header and 3 items, and
        // there are no footers. For position 4, skipping the header leaves 3 and the 2 items leave
        // 1, so section 1 gives item 1: {1, TYPE_ITEM, 1}.
        int position = adapterPosition;
        if (position < 0) {
            throw new IndexOutOfBoundsException("No row at adapter position " + adapterPosition);
        }
        final boolean footers = doesSectionHaveFooter();
        for (int section = 0, sections = getNumberOfSections(); section < sections; section++) {
            if (doesSectionHaveHeader(section)) {
                if (position == 0) {
                    return new int[]{section, TYPE_HEADER, -1};
                }
                position--;
            }
            final int items = getNumberOfItemsInSection(section);
            if (position < items) {
                return new int[]{section, TYPE_ITEM, position};
            }
            position -= items;
            if (footers) {
                if (position == 0) {
                    return new int[]{section, TYPE_FOOTER, -1};
                }
                position--;
            }
        }
        // Reached when the position is at or past the total row count, including when there are no
        // sections.
        throw new IndexOutOfBoundsException("No row at adapter position " + adapterPosition);
    }
}
