/*
 * Shows the latest tick value. As an observer it stores the long passed with each notification and
 * asks the adapter to rebind its row, and onRender writes that stored value into the display text.
 */
package com.garroto.flyingfish.server_proxy.client.model;

import android.app.Activity;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.server_proxy.client.adapter.ServiceProxyAdapter;
import com.garroto.flyingfish.server_proxy.client.viewholder.TimeTickShowViewHolder;

import java.util.Observable;
import java.util.Observer;

public final class TimeTickShowModel extends BaseModel implements Observer {

  private static final long serialVersionUID = -1320399549811274655L;

  private long display;
  private Activity activity;

  public TimeTickShowModel(int id, ServiceProxyAdapter adapter, Activity activity) {
    super(id, adapter);
    this.activity = activity;
  }

  @Override
  public final void update(Observable o, Object arg) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    display = (long) arg;
    // The id is used as the adapter position, so only the row at that index is rebound.
    getAdapter().notifyItemChanged(getId());
  }

  @Override
  public final void onRender(TimeTickShowViewHolder vh) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.onRender(vh);
    vh.getDisplay().setText(display + "");
  }

  @Override
  public final int getType() {
    // Type 0 selects the show layout in BaseViewHolder.getViewHolder.
    return 0;
  }
}
