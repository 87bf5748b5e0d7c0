/*
 * Swipe-to-refresh layout that applies a fixed four-color spinner cycle, a white spinner
 * background and a spinner resting position from whichever constructor is used.
 */
package com.garroto.flyingfish.common.swiperefresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;

public class FFSwipeRefreshLayout extends SwipeRefreshLayout {

    public FFSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    public FFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 圆圈动画播放颜色
        int[] colorScheme = new int[]{
                Color.parseColor("#666600"),
                Color.parseColor("#006666"),
                Color.parseColor("#660066"),
                Color.parseColor("#666600"),
        };
        // The array holds four colors, and the first color is listed again as the fourth.
        setColorSchemeColors(colorScheme);

        // 圆圈容器背景颜色
        setProgressBackgroundColorSchemeColor(Color.WHITE);

        // 圆圈容器高度附加值
        int offsetEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        // The start offset is 300 raw pixels, not dp, so its on-screen position changes with
        // density, while the end adds 24 dp on top; on a density-2 screen the end becomes 300 + 48
        // = 348 px.
        setProgressViewOffset(false, 300, 300 + offsetEnd);
    }
}
