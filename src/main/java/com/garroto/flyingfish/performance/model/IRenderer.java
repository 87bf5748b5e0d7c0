/*
 * Contract for a row item: one onRender overload per holder type, plus getType, whose id picks the
 * holder and so which overload runs.
 */
package com.garroto.flyingfish.performance.model;

import com.garroto.flyingfish.performance.viewholder.B2CViewHolder;
import com.garroto.flyingfish.performance.viewholder.BentoViewHolder;
import com.garroto.flyingfish.performance.viewholder.FreshViewHolder;

public interface IRenderer {
  void onRender(FreshViewHolder freshViewHolder);

  void onRender(BentoViewHolder bentoViewHolder);

  void onRender(B2CViewHolder b2CViewHolder);

  int getType();
}
