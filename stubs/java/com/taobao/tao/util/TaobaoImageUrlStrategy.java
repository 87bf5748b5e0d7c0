package com.taobao.tao.util;

import android.content.res.Resources;

import com.taobao.tao.image.ImageStrategyConfig;

/**
 * Stand-in for the image SDK's URL strategy. Pictures here come from the stand-in server, not from
 * an image CDN that serves sizes by URL suffix: no URL is a CDN or odd-size one, and every URL is
 * fetched as it is. The density is the screen's.
 */
public final class TaobaoImageUrlStrategy {
    private static final TaobaoImageUrlStrategy INSTANCE = new TaobaoImageUrlStrategy();

    private TaobaoImageUrlStrategy() {
    }

    public static TaobaoImageUrlStrategy getInstance() {
        return INSTANCE;
    }

    public boolean isCdnImage(String url) {
        return false;
    }

    public String convergenceUrl(String url) {
        return url;
    }

    public float getDip() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public boolean isAbnUrl(String url, Integer width, Integer height) {
        return false;
    }

    public String getAbnUrl(String url, int size) {
        return url;
    }

    public String decideUrl(String url, int size) {
        return url;
    }

    public String decideUrl(String url, int size, ImageStrategyConfig config) {
        return url;
    }
}
