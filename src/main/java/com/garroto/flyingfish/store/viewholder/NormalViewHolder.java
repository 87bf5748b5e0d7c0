/*
 * Binds a store row: the constructor finds the clickable area, the check mark and three text views
 * once, getters expose them, and render passes this holder to the IRenderer's onRender, which
 * decides what they show.
 */
package com.garroto.flyingfish.store.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.store.model.IRenderer;

/**
 * Holder for a store row (type 0): its mark, name, address and distance, and the area that takes
 * the click.
 */
public class NormalViewHolder extends BaseViewHolder {

	private static final long serialVersionUID = 5120432367260734219L;

	private View clickable;
	private View check;
	private TextView name;
	private TextView address;
	private TextView distance;

	public NormalViewHolder(View itemView) {
		super(itemView);

		// The lookups run once per holder, so a recycled row reuses these references instead of
		// searching its view tree on every bind.
		clickable = itemView.findViewById(R.id.clickable);
		check = itemView.findViewById(R.id.check);
		name = (TextView) itemView.findViewById(R.id.name);
		address = (TextView) itemView.findViewById(R.id.address);
		distance = (TextView) itemView.findViewById(R.id.distance);
	}

	public View getClickable() {
		return clickable;
	}

	public View getCheck() {
		return check;
	}

	public TextView getName() {
		return name;
	}

	public TextView getAddress() {
		return address;
	}

	public TextView getDistance() {
		return distance;
	}

	@Override
	public void render(IRenderer renderer) {
		renderer.onRender(this);
	}
}
