package com.garroto.flyingfish.history_new.model;

import com.garroto.flyingfish.history_new.model.list.IFilterable;

import java.io.Serializable;

/**
 * 代表历史页中的一组数据的基准
 */
public interface IHistoryBaseRender extends IFilterable, Serializable {
}
