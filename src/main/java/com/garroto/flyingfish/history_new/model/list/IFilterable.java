/*
 * Rows that can add themselves to a filtered list and accept a search keyword.
 */
package com.garroto.flyingfish.history_new.model.list;

import java.util.List;

public interface IFilterable {

    void onFilter(List<IHistoryListRender> list, IFilterRule filterRule);

    void injectKeyword(boolean search, String keyword);

}
