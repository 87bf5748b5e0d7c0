/*
 * Defines an adapter that wraps another RecyclerView adapter and hands it back on request.
 */
package com.garroto.flyingfish.common.PullToRefresh;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

/**
 * WrapperAdapter interface
 */
public interface WrapperAdapter {
    RecyclerView.Adapter getWrappedAdapter();
}
