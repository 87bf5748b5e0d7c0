/*
 * Common base for the three row holders, with a factory that inflates the layout for a type id and
 * wraps it in the matching holder.
 */
package com.garroto.flyingfish.performance.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable, Serializable {

  private static final long serialVersionUID = -8169412025614686570L;

  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Maps 0 to Bento, 1 to Fresh and 2 to B2C, the same ids the models return from getType. Rows
   * are inflated with attachToRoot false because RecyclerView attaches them itself.
   */
  public static BaseViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
    BaseViewHolder holder = null;
    switch (viewType) {
      case 0:
        holder = new BentoViewHolder(inflater.inflate(R.layout.layout_performance_bento, parent, false));
        break;

      case 1:
        holder = new FreshViewHolder(inflater.inflate(R.layout.layout_performance_fresh, parent, false));
        break;

      case 2:
        holder = new B2CViewHolder(inflater.inflate(R.layout.layout_performance_b2c, parent, false));
        break;
    }
    return holder;
  }
}
