/*
 * Shows a flat list of BaseTimeModel rows in a RecyclerView, choosing each row's layout from the
 * model's type number. setAdapterData stores the list and the listener, then redraws.
 * getItemViewType reads each model's type, onCreateViewHolder inflates the matching layout into
 * one of three holder classes, and onBindViewHolder hands the model and the listener to
 * setDataView. Until setAdapterData runs, the list is null and getItemCount reports no rows.
 */
package com.garroto.flyingfish.time.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.time.listener.OnCheckAllListener;
import com.garroto.flyingfish.time.model.BaseTimeModel;
import com.garroto.flyingfish.time.view.GetWorkTimeContentViewHolder;
import com.garroto.flyingfish.time.view.GetWorkTimeStoreViewHolder;
import com.garroto.flyingfish.time.view.GetWorkTimeTitleViewHolder;
import com.garroto.flyingfish.time.view.GetWorkTimeViewHolder;

import java.util.List;

public final class GetWorkTimeAdapterRecycler extends RecyclerView.Adapter<GetWorkTimeViewHolder> {
    /**
     * Static, so this one holder slot is shared by every instance of the adapter;
     * onCreateViewHolder overwrites it and then returns it.
     */
    private static GetWorkTimeViewHolder viewHolder;
    private List<BaseTimeModel> mModels;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnCheckAllListener checkAllListener;

    public GetWorkTimeAdapterRecycler(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list by reference and redraws all rows; the listener replaces any earlier
     * one and goes to every holder bound afterwards.
     */
    public final void setAdapterData(List<BaseTimeModel> entrustList, OnCheckAllListener checkAllListener) {
        this.mModels = entrustList;
        this.checkAllListener = checkAllListener;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return mModels == null ? 0 : mModels.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns the model's own type: WdtoModel.parse sets 1 and DemandInfoDTOModel.parse sets
        // 3. RecyclerView asks only for positions below getItemCount, so the list is non-null
        // here.
        return mModels.get(position).getType();
    }

    @Override
    public final void onBindViewHolder(GetWorkTimeViewHolder holder, int position) {
        holder.setDataView(mModels.get(position), checkAllListener);
    }

    @Override
    public final GetWorkTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // 1: store header, 2: date title, 3: time slot content
        switch (viewType) {
            case 1:
                v = mLayoutInflater.inflate(R.layout.item_get_work_time_store, parent, false);
                viewHolder = new GetWorkTimeStoreViewHolder(v, mContext);
                break;
            case 2:
                v = mLayoutInflater.inflate(R.layout.item_get_work_time_title, parent, false);
                viewHolder = new GetWorkTimeTitleViewHolder(v, mContext);
                break;
            case 3:
                v = mLayoutInflater.inflate(R.layout.item_get_work_time_content, parent, false);
                viewHolder = new GetWorkTimeContentViewHolder(v, mContext);
                break;
        }

        return viewHolder;
    }
}
