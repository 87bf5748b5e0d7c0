/*
 * Feeds a RecyclerView from the IPopupRender list in mData, one row per item, all built from the
 * same item layout. onCreateViewHolder inflates that layout into a PopupViewHolder tied to the
 * hosting TimeExpiredPopupWindow. onBindViewHolder hands the item at the row's position, the
 * context and the update listener to the holder's render method, so the drawing of each row lives
 * in the holder and the item.
 */
package com.garroto.flyingfish.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.order.TimeExpiredPopupWindow;
import com.garroto.flyingfish.order.model.timeexpired.IPopupRender;
import com.garroto.flyingfish.order.viewholder.timeexpired.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.timeexpired.PopupBaseViewHolder;
import com.garroto.flyingfish.order.viewholder.timeexpired.PopupViewHolder;

import java.util.List;

public final class TimeExpiredPopupWindowAdapter extends
	RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private final Context							mContext;
	private final LayoutInflater					mLayoutInflater;

	@SuppressWarnings("unused")
	private RecyclerView							mRecyclerView;
	@SuppressWarnings("unused")
	private LinearLayoutManager						mLayoutManager;
	/**
	 * Handed unchanged to every holder's render call.
	 */
	private IPopupRenderable.OnUpdateListener		mListener;
	public List<IPopupRender>						mData;

	public TimeExpiredPopupWindowAdapter(Context context,
			LayoutInflater inflater, RecyclerView rv,
			LinearLayoutManager lm,
			IPopupRenderable.OnUpdateListener listener)
	{
		mContext = context;
		mLayoutInflater = inflater;
		mRecyclerView = rv;
		mLayoutManager = lm;
		mListener = listener;
	}

	@SuppressWarnings("unused")
	private void setData(List<IPopupRender> data)
	{
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{
		return this.createPopupViewHolder(parent);
	}

	private PopupBaseViewHolder createPopupViewHolder(ViewGroup parent)
	{
		// The context is cast to TimeExpiredPopupWindow, so the adapter must be built with that
		// window as its context or creating a row throws ClassCastException; viewType is ignored,
		// so there is a single row kind.
		return new PopupViewHolder(mLayoutInflater.inflate(
				R.layout.time_expired_pop_up_window_item, parent, false),
				(TimeExpiredPopupWindow) mContext);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position)
	{
		// The cast holds because onCreateViewHolder only ever returns PopupViewHolder instances.
		this.bindPopupViewHolder((PopupBaseViewHolder) holder, position);
	}

	private void bindPopupViewHolder(PopupBaseViewHolder holder,
			int position)
	{
		holder.render(mData.get(position), mContext, mListener);
	}

	@Override
	public final int getItemCount()
	{
		// A null list counts as empty, so no row is bound before mData is set.
		return mData == null ? 0 : mData.size();
	}
}
