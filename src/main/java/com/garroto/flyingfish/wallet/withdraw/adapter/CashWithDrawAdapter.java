/*
 * Adapts a list of IRenderer rows to the list view. Each row's getType becomes its view type,
 * BaseViewHolder.getViewHolder builds the matching holder for that type, and binding hands the row
 * to the holder's render. The rows live in the public mData, which callers such as the fragment
 * replace directly and then refresh with notifyDataSetChanged.
 */
package com.garroto.flyingfish.wallet.withdraw.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.wallet.withdraw.model.IRenderer;
import com.garroto.flyingfish.wallet.withdraw.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class CashWithDrawAdapter extends RecyclerView.Adapter
{

    private Context                       context;
    private final LayoutInflater          mLayoutInflater;

    private Activity                      activity;
    private FFBaseFragment.ICallback      callback;

    /**
     * Public and mutable. Anyone who changes it must call notifyDataSetChanged, or counts and view
     * types will not match what is on screen.
     */
    public final List<IRenderer> mData = new ArrayList<IRenderer>();


    public CashWithDrawAdapter(final Context context,Activity activity,FFBaseFragment.ICallback callback)
    {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);

        this.activity = activity;
        this.callback = callback;
    }


    /**
     * A null list clears all rows instead of throwing.
     */
    private void setData(List<IRenderer> data)
    {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    private BaseViewHolder createBaseViewHolder(ViewGroup vg,int viewType)
    {
        return BaseViewHolder.getViewHolder(mLayoutInflater, vg, viewType, context, activity, callback);
    }

    private void onBindViewHolder(BaseViewHolder viewHolder, int nPosition)
    {
        viewHolder.render(mData.get(nPosition));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder,final int nPosition)
    {
        // The cast holds because onCreateViewHolder only returns holders from
        // BaseViewHolder.getViewHolder.
        onBindViewHolder((BaseViewHolder) holder, nPosition);
    }

    @Override
    public final int getItemViewType(final int nPosition)
    {
        // Reads the row's own type. For example, a CashWithDrawAccountModel row gives 0, and that
        // same number reaches onCreateViewHolder.
        return mData.get(nPosition).getType();
    }

    @Override
    public final int getItemCount()
    {
        return mData.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup vg,final int nViewType)
    {
        return createBaseViewHolder(vg, nViewType);
    }
}
