/*
 * Builds the rows of the history order list, placing a HistoryListDecorator row between each pair
 * of consecutive items. setData copies the input, adds a decorator after every item and then drops
 * the last one, so n items become 2n−1 rows, and null or empty input becomes zero rows. Each row's
 * getId picks its holder: 0 for an order, 1 for a decorator, 2 for the no-more row. Binding casts
 * the holder to HistoryListBaseViewHolder and renders the row.
 */
package com.garroto.flyingfish.history_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.history_new.model.list.HistoryListDecorator;
import com.garroto.flyingfish.history_new.model.list.IHistoryListRender;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListBaseViewHolder;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListDecoratorViewHolder;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListNoMoreViewHolder;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListOrderViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class HistoryOrderListAdapter extends RecyclerView.Adapter {
    private String mKeyword;
    private List<IHistoryListRender> mData;
    private final LayoutInflater mLayoutInflater;
    private Boolean mShowSearchFlag = Boolean.valueOf(false);

    public HistoryOrderListAdapter(final Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public final void setData(final List<IHistoryListRender> data) {
        // A new list is built on each call, so the caller's list is not modified and the old rows
        // are replaced rather than appended to.
        List<IHistoryListRender> newData = new ArrayList<IHistoryListRender>();
        if (null != data) {
            for (IHistoryListRender iHistoryListRender : data) {
                newData.add(iHistoryListRender);
                newData.add(new HistoryListDecorator());
            }
            final int size = newData.size();
            if (size > 0) {
                // Removing the last element drops the trailing decorator. Example: [A, B] becomes
                // [A, D, B, D] and then [A, D, B]; empty input stays empty because size is 0.
                newData.remove(size - 1);
            }
        }
        mData = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // The row's id is used directly as the view type and is matched against 0, 1 and 2 in
        // onCreateViewHolder.
        return mData.get(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return 0 == viewType ? new HistoryListOrderViewHolder(mLayoutInflater.inflate(R.layout.history_order_list_item, parent, false))
                : 1 == viewType ? new HistoryListDecoratorViewHolder(mLayoutInflater.inflate(R.layout.history_order_list_decorator, parent, false))
                : 2 == viewType ? new HistoryListNoMoreViewHolder(mLayoutInflater.inflate(R.layout.history_order_list_no_more, parent, false))
                : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((HistoryListBaseViewHolder) holder).render(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // mData is null only before the first setData; from then on it is at least an empty list.
        return mData == null ? 0 : mData.size();
    }

    private void setShowSearch(final Boolean showFlag, final String keyword) {
        mShowSearchFlag = showFlag;
        mKeyword = keyword;
    }

    private static List<IHistoryListRender> addDecorator(final List<IHistoryListRender> data) {
        // Does the same interleaving as setData, but returns the new list instead of storing it
        // and notifying observers.
        List<IHistoryListRender> newData = new ArrayList<IHistoryListRender>();
        if (null != data) {
            for (IHistoryListRender iHistoryListRender : data) {
                newData.add(iHistoryListRender);
                newData.add(new HistoryListDecorator());
            }
            final int size = newData.size();
            if (size > 0) {
                newData.remove(size - 1);
            }
        }
        return newData;
    }
}
