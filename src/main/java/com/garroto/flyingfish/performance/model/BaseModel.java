/*
 * Base for row models that supplies empty onRender overloads, so each subclass overrides only the
 * one for its own holder type, plus Serializable support.
 */
package com.garroto.flyingfish.performance.model;

import com.garroto.flyingfish.performance.viewholder.B2CViewHolder;
import com.garroto.flyingfish.performance.viewholder.BentoViewHolder;
import com.garroto.flyingfish.performance.viewholder.FreshViewHolder;

import java.io.Serializable;

public abstract class BaseModel implements IRenderer, Serializable {
  private static final long serialVersionUID = 540333214204857197L;

  @Override
  public int getType() {
    // Type 0 by default, which getViewHolder maps to the Bento layout.
    return 0;
  }

  @Override
  public void onRender(FreshViewHolder freshViewHolder) {

  }

  @Override
  public void onRender(BentoViewHolder bentoViewHolder) {

  }

  @Override
  public void onRender(B2CViewHolder b2CViewHolder) {

  }
}
