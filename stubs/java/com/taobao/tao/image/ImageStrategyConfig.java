package com.taobao.tao.image;

/**
 * Stand-in for the image SDK's per-view URL strategy settings. The stand-in URL strategy picks no
 * CDN size, so it has no settings.
 */
public class ImageStrategyConfig {
}
