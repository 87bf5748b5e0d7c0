package com.amap.api.mapcore2d;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the 2D map SDK's id maker: the prefix followed by a running number.
 */
public final class Localizer {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private Localizer() {
    }

    public static String createId(String prefix) {
        return prefix + COUNTER.incrementAndGet();
    }
}
