/*
 * Here setCacheKey4PlaceHolder, limitSize and setImageStrategyInfo ignore their argument, so a
 * picture is fetched from its URL unchanged and decoded at full size. In Phenix, limitSize scales
 * decoding to the view's size.
 */
package com.taobao.phenix.intf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.MemCacheMissPhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for one Phenix load request. fetch() answers from the memory cache at once when it
 * can (an immediate success); otherwise it reports the cache miss, loads the URL off the main
 * thread and reports success or failure on the main thread. A memory-only request that misses
 * fails with code -1, as does a URL that cannot be read or decoded; an HTTP error reports its
 * status code.
 */
public class PhenixCreator {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Phenix phenix;
    private final Context context;
    private final String url;
    private boolean memOnly;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;
    private IPhenixListener<MemCacheMissPhenixEvent> memCacheMissListener;

    PhenixCreator(Phenix phenix, Context context, String url) {
        this.phenix = phenix;
        this.context = context;
        this.url = url;
    }

    public PhenixCreator setCacheKey4PlaceHolder(String cacheKey) {
        return this;
    }

    public PhenixCreator memOnly(boolean memOnly) {
        this.memOnly = memOnly;
        return this;
    }

    public PhenixCreator limitSize(ImageView view) {
        return this;
    }

    public PhenixCreator setImageStrategyInfo(Object strategyInfo) {
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }

    public PhenixCreator memCacheMissListener(IPhenixListener<MemCacheMissPhenixEvent> listener) {
        memCacheMissListener = listener;
        return this;
    }

    public PhenixTicket fetch() {
        final PhenixTicket ticket = new PhenixTicket(url);
        Bitmap cached = url == null ? null : phenix.memoryCache.get(url);
        if (cached != null) {
            if (succListener != null) {
                succListener.onHappen(new SuccPhenixEvent(ticket, url, drawable(cached), true));
            }
            ticket.setDone(true);
            return ticket;
        }
        if (memCacheMissListener != null) {
            memCacheMissListener.onHappen(new MemCacheMissPhenixEvent(ticket, url));
        }
        if (memOnly || url == null) {
            fail(ticket, -1);
            return ticket;
        }
        phenix.executor.execute(new Runnable() {
            @Override
            public void run() {
                load(ticket);
            }
        });
        return ticket;
    }

    private void load(final PhenixTicket ticket) {
        if (ticket.isCancelled()) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                fail(ticket, code);
                return;
            }
            InputStream in = connection.getInputStream();
            final Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                fail(ticket, -1);
                return;
            }
            phenix.memoryCache.put(url, bitmap);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (!ticket.isCancelled() && succListener != null) {
                        succListener.onHappen(new SuccPhenixEvent(ticket, url, drawable(bitmap), false));
                    }
                }
            });
        } catch (Exception e) {
            fail(ticket, -1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final PhenixTicket ticket, final int resultCode) {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (!ticket.isCancelled() && failListener != null) {
                    failListener.onHappen(new FailPhenixEvent(ticket, url, resultCode));
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            MAIN.post(report);
        }
    }

    private BitmapDrawable drawable(Bitmap bitmap) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return new BitmapDrawable(resources, bitmap);
    }
}
