/*
 * Contract for a list row: its view type and how it fills a NormalViewHolder.
 */
package com.garroto.flyingfish.store.model;

import com.garroto.flyingfish.store.viewholder.NormalViewHolder;

public interface IRenderer {
    void onRender(NormalViewHolder holder);

    int getType();
}
