package com.taobao.tao.util;

/**
 * Stand-in for the picker of an image URL sized for a view. Pictures are served in one size
 * only, so the URL is answered as it is.
 */
public final class ImageStrategyDecider {
    private ImageStrategyDecider() {
    }

    public static String decideUrl(String url, int width, int height, Object strategyConfig) {
        return url;
    }
}
