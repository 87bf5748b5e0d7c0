/*
 * Loading spinner whose image comes from XML: init reads the first RoundingProgressView styleable
 * attribute as a drawable and stores it in a RoundingProgressDrawStrategy. getDrawStrategy then
 * returns that strategy.
 */
package com.garroto.flyingfish.common.anim.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.anim.strategy.IDrawStrategy;
import com.garroto.flyingfish.common.anim.strategy.RoundingProgressDrawStrategy;

/**
 * 转圈的加载
 */
public class RoundingProgressView extends AnimatedView {

    public RoundingProgressView(Context context) {
        this(context, null);
    }

    public RoundingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundingProgressView(Context context,
                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 初始化
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundingProgressView);
        RoundingProgressDrawStrategy.Builder builder = new RoundingProgressDrawStrategy.Builder(getContext(), this);
        // Index 0 is the first entry of the RoundingProgressView styleable; if the attribute is
        // absent this stores null. The field is set directly because the builder's setter is
        // private.
        builder.strategy.PROPERTY.floating = typedArray.getDrawable(0);
        mDrawStrategy = builder.strategy;
        // recycle
        typedArray.recycle();
    }

    /**
     * Returns the strategy assembled in init.
     */
    @Override
    public IDrawStrategy getDrawStrategy() {
        return mDrawStrategy;
    }
}
