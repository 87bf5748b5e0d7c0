/*
 * Contract for one history list row. Each row class here returns a fixed getId of 0, 1 or 2. There
 * is one onRender overload for each view holder type, so the overload is chosen by the holder's
 * static type. The string constants are shared text pieces for the time labels.
 */
package com.garroto.flyingfish.history_new.model.list;

import com.garroto.flyingfish.history_new.model.IHistoryBaseRender;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListDecoratorViewHolder;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListNoMoreViewHolder;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListOrderViewHolder;

public interface IHistoryListRender extends IHistoryBaseRender {

    String EXPIRE_TIME_PREFIX = "期望";
    String EXPIRE_TIME_POSTFIX = "送达";
    String OVER_TIME_PREFIX = "超时";
    String LEFT_TIME_PREFIX = "还剩";
    String LEFT_TIME_POSTFIX = "分钟";

    int getId();

    void onRender(HistoryListDecoratorViewHolder decoratorViewHolder);

    void onRender(HistoryListNoMoreViewHolder noMoreViewHolder);

    void onRender(HistoryListOrderViewHolder orderViewHolder);

}
