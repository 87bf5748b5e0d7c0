/*
 * Builder setters collect providers into the fields of the shared base builder, and build passes
 * them to the base constructor; the margin provider is kept here. Each row gets a bottom offset as
 * tall as its divider, and the divider is drawn inside that offset.
 */
package com.garroto.flyingfish.common.sticky.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.v4.content.ContextCompat;

/**
 * A divider below each row of a vertical list, as wide as the list less the margins a
 * MarginProvider gives, and as high as the drawable (at least 1 px).
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    /**
     * Margins are in pixels, measured inward from the list's padded left and right edges.
     */
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder {
        public MarginProvider mMarginProvider;

        public Builder(Context context) {
            super(context);
        }

        /**
         * The same drawable after every row.
         */
        public Builder drawable(int drawableId) {
            // The drawable is loaded once here, so every row shares one Drawable instance.
            final Drawable divider = ContextCompat.getDrawable(mContext, drawableId);
            // drawable and drawableProvider both set the same field, so whichever is called last
            // wins.
            mDrawableProvider = new DrawableProvider() {
                @Override
                public Drawable drawableProvider(int position, RecyclerView parent) {
                    return divider;
                }
            };
            return this;
        }

        /**
         * The same margins for every divider, in pixels.
         */
        public Builder margin(final int leftMargin, final int rightMargin) {
            mMarginProvider = new MarginProvider() {
                @Override
                public int dividerLeftMargin(int position, RecyclerView parent) {
                    return leftMargin;
                }

                @Override
                public int dividerRightMargin(int position, RecyclerView parent) {
                    return rightMargin;
                }
            };
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return this;
        }

        public Builder drawableProvider(DrawableProvider provider) {
            mDrawableProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }

    private final MarginProvider mMarginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        mMarginProvider = builder.mMarginProvider;
    }

    private static int getDividerHeight(Drawable divider) {
        // A ColorDrawable reports an intrinsic height of -1, which this turns into a 1 px line, as
        // with the default divider colour.
        return Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    protected void setItemOffsets(Rect outRect, Drawable divider) {
        outRect.set(0, 0, 0, getDividerHeight(divider));
    }

    @Override
    protected void setDividerBounds(Drawable divider, int position, RecyclerView parent, View child) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Follows the row's translation so that the divider moves with it during item animations;
        // the fractional part is dropped.
        final int translationX = (int) child.getTranslationX();
        int left = parent.getPaddingLeft() + translationX;
        int right = parent.getWidth() - parent.getPaddingRight() + translationX;
        if (mMarginProvider != null) {
            left += mMarginProvider.dividerLeftMargin(position, parent);
            right -= mMarginProvider.dividerRightMargin(position, parent);
        }
        // Example: a child bottom of 200, a bottom margin of 4 and no translation give a 1 px
        // divider from 204 to 205, inside the offset reserved by setItemOffsets.
        final int top = child.getBottom() + lp.bottomMargin + (int) child.getTranslationY();
        divider.setBounds(left, top, right, top + getDividerHeight(divider));
    }
}
