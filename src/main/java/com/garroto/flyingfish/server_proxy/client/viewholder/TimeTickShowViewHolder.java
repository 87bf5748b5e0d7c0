/*
 * Holds the display text of the tick row, found once at construction, and routes rendering to the
 * model's show overload.
 */
package com.garroto.flyingfish.server_proxy.client.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.server_proxy.client.model.IRenderer;

public class TimeTickShowViewHolder extends BaseViewHolder {

  private static final long serialVersionUID = 1791686700357837269L;

  private TextView display;

  public TimeTickShowViewHolder(View itemView) {
    super(itemView);
    display = (TextView) itemView.findViewById(R.id.display);
  }

  public TextView getDisplay() {
    return display;
  }

  @Override
  public void render(IRenderer renderer) {
    // The overload is chosen at compile time from this type, so TimeTickShowModel's override runs.
    renderer.onRender(this);
  }
}
