package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

/**
 * Stand-in for the UI kit's URL image view: an ImageView that loads the picture at its URL
 * through Phenix (HttpURLConnection and BitmapFactory, off the main thread). The placeholder
 * image shows while there is no picture, and the error image (or the placeholder) when the load
 * fails.
 */
public class TUrlImageView extends ImageView {
    private String url;
    private int placeHoldResId;
    private int errorResId;
    private boolean loaded;
    private PhenixTicket ticket;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        if (TextUtils.equals(this.url, url) && (loaded || ticket != null)) {
            return;
        }
        this.url = url;
        loaded = false;
        if (ticket != null) {
            Phenix.instance().cancel(ticket);
            ticket = null;
        }
        showResource(placeHoldResId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String requested = url;
        ticket = Phenix.instance().with(getContext()).load(url)
                .succListener(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent event) {
                        if (TextUtils.equals(requested, TUrlImageView.this.url)) {
                            BitmapDrawable drawable = event.getDrawable();
                            loaded = drawable != null;
                            ticket = null;
                            setImageDrawable(drawable);
                        }
                        return true;
                    }
                })
                .failListener(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent event) {
                        if (TextUtils.equals(requested, TUrlImageView.this.url)) {
                            ticket = null;
                            showResource(errorResId != 0 ? errorResId : placeHoldResId);
                        }
                        return true;
                    }
                })
                .fetch();
    }

    /**
     * The cache key of the placeholder is not used: the placeholder is the image resource.
     */
    public void setImageUrl(String url, String cacheKey4PlaceHolder) {
        setImageUrl(url);
    }

    public void setPlaceHoldImageResId(int resId) {
        placeHoldResId = resId;
        if (!loaded) {
            showResource(resId);
        }
    }

    public void setErrorImageResId(int resId) {
        errorResId = resId;
    }

    private void showResource(int resId) {
        if (resId != 0) {
            setImageResource(resId);
        } else {
            setImageDrawable(null);
        }
    }
}
