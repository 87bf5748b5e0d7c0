package com.garroto.flyingfish.history_new.model.detail;

import com.garroto.flyingfish.history_new.model.IHistoryBaseRender;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailSkuViewHolder;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailTipsViewHolder;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailViewHolder;

/**
 * Contract for the rows of the order detail page. getId tells the row kinds apart. There is one
 * onRender overload per view holder type, and each row fills only its own. The expected-time
 * prefix and postfix are used by the summary row's time text.
 */
public interface IHistoryDetailRender extends IHistoryBaseRender {
    String OVER_TIME_PREFIX = "超时";
    String LEFT_TIME_PREFIX = "还剩";
    String LEFT_TIME_POSTFIX = "分钟";
    String EXPIRE_TIME_PREFIX = "期望";
    String EXPIRE_TIME_POSTFIX = "送达";

    /**
     * The shown rows return 0 for the summary, 1 for a sku and 2 for the tips. The base class
     * default is -1.
     */
    int getId();

    /**
     * 渲染页面视图
     *
     * @param viewHolder    视图容器
     */
    void onRender(HistoryDetailViewHolder viewHolder);

    /**
     * 渲染页面视图
     *
     * @param viewHolder    视图容器
     */
    void onRender(HistoryDetailSkuViewHolder viewHolder);

    /**
     * 渲染页面视图
     *
     * @param viewHolder    视图容器
     */
    void onRender(HistoryDetailTipsViewHolder viewHolder);
}
