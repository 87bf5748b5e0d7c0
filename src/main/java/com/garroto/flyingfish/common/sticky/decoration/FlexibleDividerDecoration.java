/*
 * Works per row through getDivider, which applies the visibility check first. It then uses either
 * the drawable provider or a default divider read from the theme once at construction.
 * getItemOffsets reserves room for that divider and onDraw paints it, while subclasses decide both
 * the room and the bounds. The parent list must be the app's RecyclerView, as both callbacks cast
 * it.
 */
package com.garroto.flyingfish.common.sticky.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after each row of a list. A VisibilityProvider may hide the divider of a row and a
 * DrawableProvider chooses its drawable (null: no divider); without one the theme's list divider is
 * used. Subclasses place the divider.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Colour of the divider when the theme gives none.
     */
    private static final int DEFAULT_DIVIDER_COLOR = 0xFFDDDDDD;

    public interface VisibilityProvider {
        /**
         * @return true to draw no divider after the row at position
         */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        /**
         * @return the divider after the row at position, or null for none
         */
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    public static class Builder {
        protected final Context mContext;
        public VisibilityProvider mVisibilityProvider;
        public DrawableProvider mDrawableProvider;

        public Builder(Context context) {
            mContext = context;
        }
    }

    private final VisibilityProvider mVisibilityProvider;
    private final DrawableProvider mDrawableProvider;
    private final Drawable mDefaultDivider;

    protected FlexibleDividerDecoration(Builder builder) {
        mVisibilityProvider = builder.mVisibilityProvider;
        mDrawableProvider = builder.mDrawableProvider;
        if (mDrawableProvider == null) {
            // The theme is read only when no drawable provider is set. With a provider, the
            // default stays null, and a null answer from the provider means no divider.
            final TypedArray ta = builder.mContext.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            final Drawable themed = ta.getDrawable(0);
            ta.recycle();
            mDefaultDivider = themed != null ? themed : new ColorDrawable(DEFAULT_DIVIDER_COLOR);
        } else {
            mDefaultDivider = null;
        }
    }

    /**
     * @return the divider after the row at position, or null when it has none
     */
    protected final Drawable getDivider(int position, RecyclerView parent) {
        // NO_POSITION is reported for views whose adapter position is not known, for example while
        // rows are being removed; such views get neither room nor a divider.
        if (position == RecyclerView.NO_POSITION
                || (mVisibilityProvider != null && mVisibilityProvider.shouldHideDivider(position, parent))) {
            return null;
        }
        return mDrawableProvider != null ? mDrawableProvider.drawableProvider(position, parent) : mDefaultDivider;
    }

    /**
     * Sets the room the divider takes beside its row.
     */
    protected abstract void setItemOffsets(Rect outRect, Drawable divider);

    /**
     * Sets the bounds of the divider of the row shown by child.
     */
    protected abstract void setDividerBounds(Drawable divider, int position, RecyclerView parent, View child);

    @Override
    public void getItemOffsets(Rect outRect, View view, android.support.v7.widget.RecyclerView parent,
                               android.support.v7.widget.RecyclerView.State state) {
        final Drawable divider = getDivider(parent.getChildAdapterPosition(view), (RecyclerView) parent);
        if (divider == null) {
            outRect.setEmpty();
        } else {
            // The room reserved here must match the bounds set in onDraw, or the divider overlaps
            // the next row; both read the same getDivider answer.
            setItemOffsets(outRect, divider);
        }
    }

    @Override
    public void onDraw(Canvas c, android.support.v7.widget.RecyclerView parent,
                       android.support.v7.widget.RecyclerView.State state) {
        // Only attached children are visited. ItemDecoration.onDraw runs before the rows are
        // drawn, so the dividers lie beneath them.
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            final Drawable divider = getDivider(position, (RecyclerView) parent);
            // One drawable may be shared by many rows, so its bounds are reset for each row before
            // drawing.
            if (divider != null) {
                setDividerBounds(divider, position, (RecyclerView) parent, child);
                divider.draw(c);
            }
        }
    }
}
