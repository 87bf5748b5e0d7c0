/*
 * Defines what a list item must provide: an integer id and an onRender overload for each list view
 * holder type. It also holds shared text fragments for time labels.
 */
package com.garroto.flyingfish.order.model.list;

import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.viewholder.list.ListDecoratorViewHolder;
import com.garroto.flyingfish.order.viewholder.list.ListOrderViewHolder;

public interface IListRender extends IBaseRender {

    /**
     * Interface fields are implicitly public static final. The over-time label has only a prefix,
     * while the other two labels pair a prefix with a postfix.
     */
    String LEFT_TIME_PREFIX = "还剩";
    String LEFT_TIME_POSTFIX = "分钟";

    String OVER_TIME_PREFIX = "超时";

    String EXPIRE_TIME_PREFIX = "期望";
    String EXPIRE_TIME_POSTFIX = "送达";

    int getId();

    void onRender(ListOrderViewHolder viewHolder);

    void onRender(ListDecoratorViewHolder viewHolder);
}
