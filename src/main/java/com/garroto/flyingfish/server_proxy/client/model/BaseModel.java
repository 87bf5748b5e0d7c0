/*
 * Base for list item models: it holds the row id and the shared adapter, and gives empty render
 * and update callbacks so subclasses override only the view holder overload they draw.
 */
package com.garroto.flyingfish.server_proxy.client.model;

import com.garroto.flyingfish.server_proxy.client.adapter.ServiceProxyAdapter;
import com.garroto.flyingfish.server_proxy.client.viewholder.TimeTickOperationViewHolder;
import com.garroto.flyingfish.server_proxy.client.viewholder.TimeTickShowViewHolder;

import java.io.Serializable;
import java.util.Observable;

public abstract class BaseModel implements IRenderer, Serializable {

  private static final long serialVersionUID = 5952811166208622466L;

  /**
   * TimeTickShowModel passes this to notifyItemChanged as an adapter position, so it has to equal
   * the item's index in the list.
   */
  private int id;
  private ServiceProxyAdapter adapter;

  public BaseModel(int id, ServiceProxyAdapter adapter) {
    this.id = id;
    this.adapter = adapter;
  }

  public ServiceProxyAdapter getAdapter() {
    return adapter;
  }

  public int getId() {
    return id;
  }

  @Override
  public void update(Observable o, Object arg) {

  }

  @Override
  public void onRender(TimeTickShowViewHolder vh) {

  }

  @Override
  public void onRender(TimeTickOperationViewHolder vh) {

  }
}
