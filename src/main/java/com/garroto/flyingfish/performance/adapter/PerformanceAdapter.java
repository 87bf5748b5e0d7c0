/*
 * Feeds a RecyclerView from a list of IRenderer items. getItemViewType reads each item's type id,
 * and onCreateViewHolder hands that id to BaseViewHolder.getViewHolder to inflate the matching
 * row. onBindViewHolder then asks the holder to render the item, which calls back into the item's
 * matching onRender overload.
 */
package com.garroto.flyingfish.performance.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.performance.model.IRenderer;
import com.garroto.flyingfish.performance.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class PerformanceAdapter extends RecyclerView.Adapter {
  public final Context mContext;
  private final LayoutInflater mLayoutInflater;
  /**
   * Holds the adapter's own list of item references, so later edits to the list passed to setData
   * change nothing shown until setData runs again.
   */
  private final List<IRenderer> mData = new ArrayList<>();

  public PerformanceAdapter(Context context) {
    mContext = context;
    mLayoutInflater = LayoutInflater.from(context);
  }

  /**
   * A null argument keeps the current items but still triggers a full refresh. Otherwise the
   * contents are replaced: three items followed by setData with two leaves getItemCount at 2.
   */
  public final void setData(List<IRenderer> data) {
    if (data != null) {
      mData.clear();
      mData.addAll(data);
    }

    notifyDataSetChanged();
  }

  private void update() {
    setData(null);
  }

  @Override
  public final int getItemViewType(int position) {
    return mData.get(position).getType();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createBaseViewHolder(parent, viewType);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only builds BaseViewHolder subclasses.
    onBindViewHolder((BaseViewHolder)holder, position);
  }

  private static boolean shouldHideDivider() {
    return false;
  }

  private Drawable getDividerDrawable() {
    return ContextCompat.getDrawable(mContext, R.drawable.performance_divider_thin);
  }

  @Override
  public final int getItemCount() {
    return mData.size();
  }

  private BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
    return BaseViewHolder.getViewHolder(mLayoutInflater, parent, viewType);
  }

  private void onBindViewHolder(BaseViewHolder holder, int position) {
    IRenderer renderer = mData.get(position);
    holder.render(renderer);
  }
}
