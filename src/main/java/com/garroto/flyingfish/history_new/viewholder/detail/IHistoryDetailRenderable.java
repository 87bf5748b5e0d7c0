/*
 * Contract for detail view holders: each one accepts an IHistoryDetailRender.
 */
package com.garroto.flyingfish.history_new.viewholder.detail;

import com.garroto.flyingfish.history_new.model.detail.IHistoryDetailRender;
import com.garroto.flyingfish.history_new.viewholder.IHistoryBaseRenderable;

public interface IHistoryDetailRenderable extends IHistoryBaseRenderable {

    /**
     * Every implementation shown passes itself to render.onRender.
     */
    void render(IHistoryDetailRender render);

}
