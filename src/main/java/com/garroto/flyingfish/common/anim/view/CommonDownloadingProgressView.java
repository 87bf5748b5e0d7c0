/*
 * Progress view that plays a twelve-frame loading animation. Every constructor chains into the
 * three-argument one. After the AnimatedView super call, that constructor runs init, which builds
 * a CommonDownloadingProgressDrawStrategy from refresh_loading_frame_0 to
 * refresh_loading_frame_11. The result is stored in mDrawStrategy, which getDrawStrategy hands
 * out.
 */
package com.garroto.flyingfish.common.anim.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.anim.strategy.CommonDownloadingProgressDrawStrategy;
import com.garroto.flyingfish.common.anim.strategy.IDrawStrategy;
import com.garroto.flyingfish.common.v4.content.ContextCompat;

/**
 * 公共的下载动画
 */
public class CommonDownloadingProgressView extends AnimatedView {

    public CommonDownloadingProgressView(Context context) {
        // Code-only construction passes no attributes and falls through to the full constructor.
        this(context, null);
    }

    public CommonDownloadingProgressView(Context context, AttributeSet attrs) {
        // Inflation from layout passes no default style, which here is 0.
        this(context, attrs, 0);
    }

    public CommonDownloadingProgressView(Context context,
                                         AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs after super so that this view already exists when it is passed as the host.
        init(context);
    }

    /**
     * Frames are loaded with the constructor's context, while the builder gets getContext(). The
     * array order, 0 to 11, is the playback order handed to setFrames. The strategy is taken from
     * the builder's public field.
     */
    private void init(Context context) {
        // 初始化
        mDrawStrategy = new CommonDownloadingProgressDrawStrategy.Builder(getContext(), this)
                .setFrames(new Drawable[] {
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_0),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_1),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_2),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_3),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_4),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_5),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_6),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_7),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_8),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_9),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_10),
                        ContextCompat.getDrawable(context,R.drawable.refresh_loading_frame_11)
                }).strategy;
    }

    /**
     * Returns the strategy that init assigned, so the same instance is returned on every call.
     */
    @Override
    public IDrawStrategy getDrawStrategy() {
        return mDrawStrategy;
    }

}
