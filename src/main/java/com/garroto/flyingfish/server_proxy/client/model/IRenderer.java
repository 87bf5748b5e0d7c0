/*
 * Model contract: getType picks the view holder layout, the onRender overloads fill a holder, and
 * Observer delivers updates.
 */
package com.garroto.flyingfish.server_proxy.client.model;

import com.garroto.flyingfish.server_proxy.client.viewholder.TimeTickOperationViewHolder;
import com.garroto.flyingfish.server_proxy.client.viewholder.TimeTickShowViewHolder;

import java.util.Observer;

public interface IRenderer extends Observer{

  int getType();

  void onRender(TimeTickShowViewHolder vh);

  void onRender(TimeTickOperationViewHolder vh);
}
