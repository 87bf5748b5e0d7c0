/*
 * Feeds a sticky, sectioned list from a list of Section objects without drawing anything itself.
 * Each callback looks up the section and renderer by index and hands the holder to that renderer's
 * matching onRender overload. The header goes to a warehouse header holder. For items, the value
 * from getType picks both the holder class and the bind path. A null data list yields zero
 * sections, and footers are turned off.
 */
package com.garroto.flyingfish.rush_hour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.sticky.adapter.SectioningAdapter;
import com.garroto.flyingfish.rush_hour.model.IRenderer;
import com.garroto.flyingfish.rush_hour.viewholder.BaseItemViewHolder;
import com.garroto.flyingfish.rush_hour.viewholder.DateViewHolder;
import com.garroto.flyingfish.rush_hour.viewholder.WareHouseViewHolder;
import com.garroto.flyingfish.rush_hour.viewholder.WorkTimeViewHolder;

import java.util.List;

/**
 * 加班竞抢Adapter
 */
public final class RushHourAdapter extends SectioningAdapter {

    /**
     * Every lookup below treats a null list as zero sections; a non-null list must hold an entry
     * for each sectionIndex the base class asks for.
     */
    public List<com.garroto.flyingfish.rush_hour.model.Section> mData;
    private final LayoutInflater mLayoutInflater;

    public RushHourAdapter(Context context) {
        // Taken once from the constructor's context and reused to inflate both header and item
        // views.
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置Data
     */
    private void setData(List<com.garroto.flyingfish.rush_hour.model.Section> data) {
        // Swapping the reference alone would not redraw; the notify makes the base class re-query
        // counts and rebind every section.
        this.mData = data;
        notifyAllSectionsDataSetChanged();
    }

    /**
     * 更新
     */
    private void update() {
        // Same notify without a new list, for when the existing Section objects were changed in
        // place.
        notifyAllSectionsDataSetChanged();
    }


    /**
     * Headers are always WareHouseViewHolder instances, and the cast in
     * onBindHeaderViewHolder depends on this.
     */
    @Override
    public final HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Passing parent with attachToRoot false gives the view the parent's layout params without
        // adding it, since the list attaches it itself.
        return new WareHouseViewHolder(mLayoutInflater.inflate(R.layout.layout_rush_hour_ware_house, parent, false));
    }

    @Override
    public final void onBindHeaderViewHolder(HeaderViewHolder holder, int sectionIndex) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A section with a null header never reaches here, because doesSectionHaveHeader returns
        // false for it.
        com.garroto.flyingfish.rush_hour.model.Section section = mData == null ? null : mData.get(sectionIndex);
        IRenderer renderer = section == null ? null : section.getHeader();
        if (renderer != null) {
            renderer.onRender((WareHouseViewHolder) holder);
        }
    }

    @Override
    public final ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        // itemUserType is the value from getSectionItemUserType, including -1 when the renderer at
        // that index is null.
        return BaseItemViewHolder.getViewHolder(mLayoutInflater, parent, itemUserType);
    }

    @Override
    public final void onBindItemViewHolder(ItemViewHolder holder, int sectionIndex, int itemIndex) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        com.garroto.flyingfish.rush_hour.model.Section section = mData == null ? null : mData.get(sectionIndex);
        IRenderer renderer = section == null ? null : section.getItems().get(itemIndex);
        if (renderer != null) {
            // Casts rely on onCreateItemViewHolder having built the matching holder for the same
            // type: 1 is a date row and 2 a work-time row. Type 3 (NoDataModel) has no case, so
            // its view keeps its inflated content.
            switch (renderer.getType()) {
                case 1:
                    onBindDateViewHolder((DateViewHolder) holder, renderer);
                    break;
                case 2:
                    onBindWorkTimeViewHolder((WorkTimeViewHolder) holder, renderer);
                    break;
            }
        }
    }

    @Override
    public final int getNumberOfSections() {
        // convert builds exactly one section, so converted data gives a count of 1.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public final int getNumberOfItemsInSection(int sectionIndex) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        com.garroto.flyingfish.rush_hour.model.Section section = mData == null ? null : mData.get(sectionIndex);
        return section == null ? 0 : section.getItems().size();
    }

    @Override
    public final boolean doesSectionHaveHeader(int sectionIndex) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        com.garroto.flyingfish.rush_hour.model.Section section = mData == null ? null : mData.get(sectionIndex);
        // convert sets a WareHouseModel header unconditionally, so every converted section shows a
        // header.
        return section != null && section.getHeader() != null;
    }

    @Override
    public final boolean doesSectionHaveFooter() {
        // With no footers, the base class never asks for footer holders.
        return false;
    }

    @Override
    public final int getSectionItemUserType(int sectionIndex, int itemIndex) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        com.garroto.flyingfish.rush_hour.model.Section section = mData == null ? null : mData.get(sectionIndex);
        IRenderer renderer = section == null ? null : section.getItems().get(itemIndex);
        // A WorkTimeModel gives 2 and a DateModel gives 1; a null entry gives -1.
        return renderer == null ? -1 : renderer.getType();
    }

    /**
     * The holder's static type picks the onRender(DateViewHolder) overload at compile time, which
     * only DateModel overrides with real drawing.
     */
    private static void onBindDateViewHolder(DateViewHolder holder, IRenderer item) {
        item.onRender(holder);
    }

    /**
     * Same as the date case: the static type selects onRender(WorkTimeViewHolder), which only
     * WorkTimeModel fills in.
     */
    private static void onBindWorkTimeViewHolder(WorkTimeViewHolder holder, IRenderer item) {
        item.onRender(holder);
    }
}
