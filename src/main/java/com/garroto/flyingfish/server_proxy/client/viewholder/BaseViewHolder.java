/*
 * Base for list row holders. Its static factory maps a model's type number to the matching layout
 * and holder class, and each subclass renders by handing itself to the model's onRender overload.
 */
package com.garroto.flyingfish.server_proxy.client.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable,
    Serializable {

  private static final long serialVersionUID = -1250427467803673473L;

  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  public static BaseViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent,
      int type) {
    switch (type) {
      case 0:
        return new TimeTickShowViewHolder(
            inflater.inflate(R.layout.layout_time_tick_show, parent, false));

      case 1:
        return new TimeTickOperationViewHolder(
            inflater.inflate(R.layout.layout_time_tick_operation, parent, false));

      // Any other type yields null, so the adapter should only hold models whose getType is 0 or
      // 1.
      default:
        break;
    }
    return null;
  }
}
