/*
 * Upload progress view that reuses the download drawing strategy and the same twelve
 * refresh_loading_frame drawables. All constructors funnel into the three-argument form. That form
 * calls the AnimatedView super constructor and then init, which stores the built strategy in
 * mDrawStrategy for getDrawStrategy to return.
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
 * 公共的上传进度
 */
public class CommonUploadingProgressView extends AnimatedView {

    public CommonUploadingProgressView(Context context) {
        // Uses no attribute set and delegates to the full constructor.
        this(context, null);
    }

    public CommonUploadingProgressView(Context context, AttributeSet attrs) {
        // A default style of 0 means that only the given attributes apply.
        this(context, attrs, 0);
    }

    public CommonUploadingProgressView(Context context,
                                       AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The strategy is built only once super has finished, so this view can serve as its host.
        init(context);
    }

    /**
     * Builds the same frame sequence as the download view, in order from frame 0 to 11. Any change
     * to the frames must be made in both classes, or the two animations will differ.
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
     * Hands out the single strategy created in init.
     */
    @Override
    public IDrawStrategy getDrawStrategy() {
        return mDrawStrategy;
    }

}
