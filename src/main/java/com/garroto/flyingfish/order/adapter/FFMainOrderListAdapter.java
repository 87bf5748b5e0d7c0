/*
 * Lists orders in a RecyclerView with a decorator row before, between and after them. setData
 * copies the caller's orders into a new list that alternates them with ListDecorator rows. Each
 * row's getId picks the holder: 0 is an order item and 1 is a decorator. Binding passes each row
 * to its holder's render. A search flag and keyword are stored through setShowSearch and read back
 * by the private getters; the rows are not filtered here.
 */
package com.garroto.flyingfish.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.order.model.list.ListBaseRender;
import com.garroto.flyingfish.order.model.list.ListDecorator;
import com.garroto.flyingfish.order.viewholder.list.ListBaseViewHolder;
import com.garroto.flyingfish.order.viewholder.list.ListDecoratorViewHolder;
import com.garroto.flyingfish.order.viewholder.list.ListOrderViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class FFMainOrderListAdapter extends RecyclerView.Adapter {

    public String mKeyword;

    private List<ListBaseRender> mData;

    private final LayoutInflater mLayoutInflater;

    /**
     * This is a boxed Boolean, and getShowSearchFlag unboxes it, so passing null to setShowSearch
     * makes that getter throw.
     */
    public Boolean mShowSearchFlag = false;

    private final Context mContext;

    public FFMainOrderListAdapter(Context context, LayoutInflater layoutInflater) {
        this.mContext = context;
        this.mLayoutInflater = layoutInflater;
        this.mKeyword = "";
    }

    /**
     * For orders [A, B] the rows become [D, A, D, B, D], so n orders give 2n+1 rows. An empty list
     * gives a single decorator, and a null list gives no rows at all. The caller's list itself is
     * not kept.
     */
    public final void setData(List<ListBaseRender> list) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Every order is surrounded by decorator rows.
        List<ListBaseRender> decorated = new ArrayList<>();
        if (list != null) {
            for (ListBaseRender render : list) {
                decorated.add(new ListDecorator(this.mContext));
                decorated.add(render);
            }
            decorated.add(new ListDecorator(this.mContext));
        }
        this.mData = decorated;
        notifyDataSetChanged();
    }

    /**
     * Builds the same wrapped list as setData but only returns it, leaving mData and the view
     * untouched.
     */
    private List<ListBaseRender> addDecorator(List<ListBaseRender> list) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        List<ListBaseRender> decorated = new ArrayList<>();
        if (list != null) {
            for (ListBaseRender render : list) {
                decorated.add(new ListDecorator(this.mContext));
                decorated.add(render);
            }
            decorated.add(new ListDecorator(this.mContext));
        }
        return decorated;
    }

    public final void setShowSearch(Boolean bool, String str) {
        this.mShowSearchFlag = bool;
        this.mKeyword = str;
    }

    private boolean getShowSearchFlag() {
        return this.mShowSearchFlag.booleanValue();
    }

    private String getKeyWord() {
        return this.mKeyword;
    }

    private ListBaseViewHolder createTypedViewHolder(ViewGroup viewGroup, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (i == 0) {
            return new ListOrderViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_list_item, viewGroup, false));
        }
        if (1 == i) {
            return new ListDecoratorViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_list_decorator, viewGroup, false));
        }
        return null;
    }

    private void onBindViewHolder(ListBaseViewHolder listBaseViewHolder, int i) {
        listBaseViewHolder.render(this.mData.get(i));
    }

    /**
     * The id is used as the view type, so rows with equal ids share recycled holders.
     */
    public final int getItemViewType(int i) {
        return this.mData.get(i).getId();
    }

    public final int getItemCount() {
        return this.mData == null ? 0 : this.mData.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((ListBaseViewHolder) viewHolder, i);
    }

    /**
     * Builds the same two holders as createTypedViewHolder; ids other than 0 and 1 give null.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        ListBaseViewHolder listBaseViewHolder;
        if (i == 0) {
            listBaseViewHolder = new ListOrderViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_list_item, viewGroup, false));
        } else if (1 == i) {
            listBaseViewHolder = new ListDecoratorViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_list_decorator, viewGroup, false));
        } else {
            listBaseViewHolder = null;
        }
        return listBaseViewHolder;
    }
}
