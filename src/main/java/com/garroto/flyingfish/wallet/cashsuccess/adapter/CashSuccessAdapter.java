/*
 * Feeds the withdrawal-success rows to a RecyclerView. Each IRenderer's getType picks the holder
 * that BaseViewHolder.getViewHolder inflates, and binding passes the item to that holder's render,
 * which calls back the item's onRender overload for the holder's class.
 */
package com.garroto.flyingfish.wallet.cashsuccess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.wallet.cashsuccess.model.IRenderer;
import com.garroto.flyingfish.wallet.cashsuccess.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现成功页RecyclerView适配器
 */
public final class CashSuccessAdapter extends RecyclerView.Adapter {

  private final LayoutInflater mLayoutInflater;

  public final List<IRenderer> mData = new ArrayList<>();

  public CashSuccessAdapter(Context context) {
    mLayoutInflater = LayoutInflater.from(context);
  }

  /**
   * Copies the elements into mData, so later changes to the caller's list don't show; a null list
   * just empties the rows before the refresh.
   */
  private void setData(List<IRenderer> list) {
    mData.clear();

    if (list != null) {
      mData.addAll(list);
    }

    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return BaseViewHolder.getViewHolder(mLayoutInflater, viewGroup, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    ((BaseViewHolder) viewHolder).render(mData.get(i));
  }

  @Override
  public int getItemViewType(int position) {
    return mData.get(position).getType();
  }

  @Override
  public int getItemCount() {
    return mData.size();
  }
}
