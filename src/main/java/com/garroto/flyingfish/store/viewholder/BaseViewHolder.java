/*
 * Base class for renderable store list row holders, with a factory that inflates the store row
 * layout for type 0 and wraps it in a NormalViewHolder. Every other type yields null.
 */
package com.garroto.flyingfish.store.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable, Serializable {

	private static final long serialVersionUID = -188763978025220394L;

	/**
	 * 根据type为inflater设置相应的布局 Layout, 目前只支持默认的布局{@link NormalViewHolder}.
	 */
	public static BaseViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parentViewGroup, int type) {
		BaseViewHolder viewHolder = null;
		switch (type) {
			case 0:
				viewHolder = new NormalViewHolder(inflater.inflate(R.layout.layout_purpose_store_normal, parentViewGroup, false));
				break;
			// Any type other than 0 falls through here and leaves viewHolder null, so callers must
			// handle a null holder.
			default:
				break;
		}
		return viewHolder;
	}

	public BaseViewHolder(View itemView) {
		super(itemView);
	}
}
