package com.taobao.tao.util;

/**
 * Stand-in for the image SDK's quality strategy. There is no image CDN here to ask for a lower
 * quality, so a URL stays as it is.
 */
public final class TBImageQuailtyStrategy {
    private static final TBImageQuailtyStrategy INSTANCE = new TBImageQuailtyStrategy();

    private TBImageQuailtyStrategy() {
    }

    public static TBImageQuailtyStrategy getInstance() {
        return INSTANCE;
    }

    public String decideUrlWithoutDP(String url) {
        return url;
    }
}
