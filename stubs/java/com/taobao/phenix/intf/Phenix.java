package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Phenix image loader: a picture is fetched off the main thread with
 * HttpURLConnection, decoded with BitmapFactory, kept in a small memory cache, and delivered to
 * the listeners on the main thread (see PhenixCreator).
 */
public final class Phenix {
    private static final Phenix INSTANCE = new Phenix();

    final ExecutorService executor = Executors.newFixedThreadPool(2);
    final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private Context context;

    private Phenix() {
    }

    public static Phenix instance() {
        return INSTANCE;
    }

    public Phenix with(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(this, context, url);
    }

    public void cancel(PhenixTicket ticket) {
        if (ticket != null) {
            ticket.cancel();
        }
    }

    public void clearCache(String url) {
        if (url != null) {
            memoryCache.remove(url);
        }
    }
}
