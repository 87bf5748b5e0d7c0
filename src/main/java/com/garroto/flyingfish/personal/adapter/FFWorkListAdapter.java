/*
 * Keeps its own list of IRenderer rows, replaced by setData, and maps each row to one of two view
 * types by its type id. On first use, getView builds a holder through
 * BaseViewHolder.getViewHolder. When the list recycles a view, getView reuses that view's holder.
 * In both cases the holder renders the row with its position.
 */
package com.garroto.flyingfish.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garroto.flyingfish.common.sticky.constants.ViewID;
import com.garroto.flyingfish.personal.model.main.IRenderer;
import com.garroto.flyingfish.personal.viewholder.main.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's work rows of the personal page, in the list inside the work body row: a work item
 * (type 5) or the no-work row (type 6). Each row view keeps its holder in its tag.
 */
public final class FFWorkListAdapter extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    /**
     * The adapter's own copy, so later changes to the caller's list do not affect the rows until
     * setData is called again.
     */
    private final List<IRenderer> mData = new ArrayList<>();

    public FFWorkListAdapter(final Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Shows a copy of the given rows.
     */
    public void setData(final List<IRenderer> data) {
        // Passing null only clears the rows, so the list shows nothing.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Draws the rows again, for changes inside them.
     */
    public void update() {
        // Needed when row objects change in place, since setData is the only other thing that
        // notifies the list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public IRenderer getItem(final int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Uses the position as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 and 1, because the list keeps a
        // separate recycle pool for each.
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        // Every type other than the work item maps to 1.
        return mData.get(position).getType() == ViewID.PERSONAL_PAGE_WORK_BODY_WORK_ITEM ? 0 : 1;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final IRenderer model = mData.get(position);
        final BaseViewHolder holder;
        final View view;
        if (convertView == null) {
            holder = BaseViewHolder.getViewHolder(mLayoutInflater, parent, model.getType());
            view = holder.itemView;
            view.setTag(holder);
        } else {
            // A recycled view always comes from the same view type, so its tag holds a holder
            // built for this kind of row.
            holder = (BaseViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.render(model, position);
        return view;
    }
}
