/*
 * Declares the drawing hooks a RecyclerView item helper calls to render an item view at an offset
 * dX, dY for a given action state, and to reset or mark a view when it is cleared or selected.
 */
package com.garroto.flyingfish.common.recyclerview.widget.helper;

import android.graphics.Canvas;
import android.view.View;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

/**
 * Applies visual updates to a View in response to user interaction.
 */
public interface ItemTouchUIUtil {

    void onDraw(Canvas canvas, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive);

    void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view,
                    float dX, float dY, int actionState, boolean isCurrentlyActive);

    void clearView(View view);

    void onSelected(View view);
}
