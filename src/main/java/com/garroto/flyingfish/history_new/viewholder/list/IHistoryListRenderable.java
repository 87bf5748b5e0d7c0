/*
 * Contract for list view holders: each one accepts an IHistoryListRender.
 */
package com.garroto.flyingfish.history_new.viewholder.list;

import com.garroto.flyingfish.history_new.model.list.IHistoryListRender;
import com.garroto.flyingfish.history_new.viewholder.IHistoryBaseRenderable;

public interface IHistoryListRenderable extends IHistoryBaseRenderable {

    /**
     * Every implementation shown passes itself to render.onRender.
     */
    void render(IHistoryListRender render);

}
