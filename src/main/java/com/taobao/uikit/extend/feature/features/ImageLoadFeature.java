/*
 * A feature attached to an ImageView that loads a URL through Phenix once the view has a size, and
 * shows placeholders, an error background or a fade-in. A URL set through setImageUrl or
 * asyncSetImageUrl is stored, and loading runs immediately, later on the main looper, or on the
 * next layout pass. loadImageIfNecessary fetches only when mState is S_INIT. Its listeners move
 * mState on and pass drawables to fillImageDrawable. pause and resume turn fetches into
 * memory-only ones, or skip them, while a list scrolls. mNoRepeatOnError blocks refetching a URL
 * that failed with 404 or -1 until a different URL is set.
 */
package com.taobao.uikit.extend.feature.features;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.pnf.dex2jar2;
import com.taobao.phenix.bitmaps.RecyclingBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.MemCacheMissPhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.uikit.extend.R;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.features.AbsFeature;

public class ImageLoadFeature extends AbsFeature<ImageView> implements LayoutCallback {
    /**
     * The values are shared because they belong to separate fields. mState uses INIT, LOADING,
     * DONE_SUC and DONE_FAIL; mScrollState uses SHOWING and SCROLLING.
     */
    private static final int S_INIT = 0;
    private static final int S_SHOWING = 0;
    private static final int S_LOADING = 1;
    private static final int S_SCROLLING = 1;
    private static final int S_DONE_SUC = 2;
    private static final int S_DONE_FAIL = 3;

    /**
     * The application context taken from the host in setHost, passed to Phenix.with for every
     * fetch.
     */
    private Context mContext;
    private String mUrl;
    /**
     * Set only by the two-argument setters, and kept for later one-argument calls.
     */
    private String mCacheKey4PlaceHolder;
    private boolean mFadeIn;
    private int mPlaceHoldResourceId;
    private int mErrorImageId;
    private Drawable mPlaceHoldForeground;
    /**
     * When true, loadImageIfNecessary starts no fetch. It starts true, so nothing is fetched until
     * setImageUrl receives a URL different from mUrl.
     */
    private boolean mNoRepeatOnError = true;
    /**
     * The handle of the most recent fetch, used to cancel it when the URL becomes empty or
     * changes.
     */
    private PhenixTicket mTicket;
    
    private int mState = S_INIT;

    /**
     * When false, the URL is rewritten by ImageStrategyDecider using the view's current width and
     * height before fetching.
     */
    private boolean mSkipAutoSize = false;

    private int mScrollState = S_SHOWING;
    /**
     * The URL actually handed to Phenix, possibly resized. Success events whose URL does not start
     * with it are ignored.
     */
    private String mLoadingUrl = "";
    private Object mStrategyConfig;
    /**
     * Passed as clearDrawableIfNull on a memory miss, a failure, or a success without a bitmap.
     */
    private boolean mWhenNullClearImg = true;
    public void setStrategyConfig(Object config){
        mStrategyConfig = config;
    }
    @Override
    public void setHost(ImageView view){
        super.setHost(view);
        mContext = view.getContext().getApplicationContext();

        if (!TextUtils.isEmpty(mUrl)) {
            loadImageIfNecessary(false);
        }
    }
    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageLoadFeature,
                    defStyle, 0);
            if (ta != null) {
                mFadeIn = ta.getBoolean(2, false);
                mSkipAutoSize = ta.getBoolean(3, false);
                mWhenNullClearImg = ta.getBoolean(4, true);
                mPlaceHoldResourceId = ta.getResourceId(0, 0);
                mErrorImageId = ta.getResourceId(1, 0);
                mPlaceHoldForeground = ta.getDrawable(5);
                ta.recycle();
            }
        }
    }
    
    @Override
    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {
    }
    @Override
    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (mState == S_DONE_SUC) {
            // already loaded, nothing to do
        } else {
            loadImageIfNecessary(true);
        }
    }

    /**
     * Returns the value just stored.
     */
    public boolean skipAutoSize(boolean skip) {
        mSkipAutoSize = skip;
        return mSkipAutoSize;
    }

    /**
     * User callbacks invoked after the internal handling, never instead of it.
     */
    IPhenixListener<SuccPhenixEvent> mSuccListener;
    IPhenixListener<FailPhenixEvent> mFailListener;

    public ImageLoadFeature succListener(IPhenixListener<SuccPhenixEvent> listener) {
        mSuccListener = listener;
        return this;
    }

    public ImageLoadFeature failListener(IPhenixListener<FailPhenixEvent> listener) {
        mFailListener = listener;
        return this;
    }

    /**
     * 加载图片
     * 
     * @param url
     *            图片地址
     * @param cacheKey4PlaceHolder
     *            占位图的缓存key
     * */
    public void setImageUrl(String url, String cacheKey4PlaceHolder) {
        mCacheKey4PlaceHolder = cacheKey4PlaceHolder;
        setImageUrl(url, false);
    }

    public void asyncSetImageUrl(String url, String cacheKey4PlaceHolder) {
        mCacheKey4PlaceHolder = cacheKey4PlaceHolder;
        setImageUrl(url, true);
    }

    /**
     * A different URL clears mNoRepeatOnError. The same URL keeps it, so a URL that failed with
     * 404 or -1 is not retried. mState is reset even for the same URL. Without a host, the URL is
     * only stored and setHost loads it.
     */
    private void setImageUrl(String url,boolean isAsync) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (!TextUtils.equals(mUrl, url)) {
            mNoRepeatOnError = false;
        }
        mUrl = url;
        mState = S_INIT;

        if (getHost() != null) {
            if (isAsync) {
                // A null URL cancels and clears right away instead of waiting for the posted load.
                if (mUrl == null) {
                    Phenix.instance().cancel(mTicket);
                    fillImageDrawable(null, false, true);
                } else {
                    // When a layout is pending, afterOnLayout will load, so a post would duplicate
                    // that work.
                    if (!getHost().isLayoutRequested()) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                                loadImageIfNecessary(false);
                            }

                        });
                    }
                }
            } else {
                loadImageIfNecessary(false);
            }
        }
    }

    public void asyncSetImageUrl(String url) {
        setImageUrl(url, true);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, false);
    }

    public void enableLoadOnFling(boolean value) {
        mEnabledLoadOnFling = value;
    }

    public void setPlaceHoldImageResId(int placeHoldResourceId) {
        mPlaceHoldResourceId = placeHoldResourceId;
    }
    
    @Deprecated
    public void setPlaceHoldForground(Drawable d) {
        mPlaceHoldForeground = d;
    }
    public void setPlaceHoldForeground(Drawable d) {
        mPlaceHoldForeground = d;
    }

    public void setErrorImageResId(int errorResourceId) {
        mErrorImageId = errorResourceId;
    }

    /**
     * Later fetches become memory-only, or are skipped when loading on fling is disabled.
     */
    public void pause() {
        mScrollState = S_SCROLLING;
    }

    /**
     * Acts only if paused. Resetting mState to S_INIT lets a load that was skipped or memory-only
     * while scrolling be fetched in full, unless the image already loaded successfully.
     */
    public void resume() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (mScrollState == S_SCROLLING) {
            mScrollState = S_SHOWING;
            if (mState == S_DONE_SUC) {
                // already loaded, nothing to do
            } else {
                mState = S_INIT;
                loadImageIfNecessary(false);
            }
        }
    }

    /**
     * Default true: while paused, fetches still run but only from the memory cache.
     */
    private boolean mEnabledLoadOnFling = true;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Always returns false. A fetch needs a nonzero width or height, or wrap_content on both axes.
     * It also needs a non-empty URL, no unrecoverable earlier failure for it, scroll rules that
     * allow it, and mState at S_INIT.
     */
    private boolean loadImageIfNecessary(boolean isInLayoutPass) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        final ImageView imageView = getHost();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        boolean isFullyWrapContent = false;
        // Both dimensions must be wrap_content; a view that wraps on one axis only still waits for
        // a size.
        if (imageView.getLayoutParams() != null
                && imageView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                && imageView.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            isFullyWrapContent = true;
        }
        // A view that wraps its content in both directions may still have no size yet,
        // but it has to be loaded anyway.
        if (width != 0 || height != 0 || isFullyWrapContent) {
            // An empty URL cancels any fetch and falls back to the placeholder or a cleared image.
            if (TextUtils.isEmpty(mUrl)) {
                Phenix.instance().cancel(mTicket);
                fillImageDrawable(null, false, true);
            } else {
                // theSame is given mUrl, which matches what setUrl stores on each new ticket
                // below.
                if (mTicket != null && !mTicket.theSame(mUrl)) {
                    mTicket.cancel();
                }
                if (mNoRepeatOnError) {
                    // this url already failed unrecoverably, do not retry
                } else {
                    boolean memOnly = false;
                    if (mScrollState == S_SCROLLING) {
                        if (!mEnabledLoadOnFling) {
                            return false;
                        }
                        memOnly = true;
                    }
                    if (mState != S_INIT) {
                        // already loading
                    } else {
                        String targetUrl = mUrl;
                        if (!mSkipAutoSize) {
                            targetUrl = ImageStrategyDecider.decideUrl(mUrl, imageView.getWidth(), imageView.getHeight(), mStrategyConfig);

                        }
                        // Set before fetch(): an immediate success handled inside fetch() would
                        // otherwise have its final state overwritten by this assignment.
                        mState = S_LOADING;

                        mLoadingUrl = targetUrl;
                        mTicket = Phenix.instance().with(mContext).load(targetUrl).setCacheKey4PlaceHolder(mCacheKey4PlaceHolder)
                                .memOnly(memOnly).limitSize(imageView).succListener(new ImageLoadSuccListener(isInLayoutPass)).setImageStrategyInfo(mStrategyConfig)
                                .memCacheMissListener(new IPhenixListener<MemCacheMissPhenixEvent>() {
                                    @Override
                                    public boolean onHappen(MemCacheMissPhenixEvent event) {
                                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                                        fillImageDrawable(null,false,mWhenNullClearImg);
                                        return false;
                                    }
                                })
                                .failListener(new IPhenixListener<FailPhenixEvent>(){
                                @Override
                                public boolean onHappen(FailPhenixEvent event) {
                                    dex2jar2.b(dex2jar2.a() ? 1 : 0);

                                    // Codes 404 and -1 block retries of this URL until it changes.
                                    // Any other code leaves retries possible once mState is reset
                                    // by setImageUrl or resume.
                                    switch (event.getResultCode()) {
                                        case 404:
                                        case -1:
                                            mNoRepeatOnError = true;
                                            break;
                                        default:
                                            mNoRepeatOnError = false;
                                            break;
                                    }
                                    event.getTicket().setDone(true);
                                    fillImageDrawable(null, true,mWhenNullClearImg);
                                    mState = S_DONE_FAIL;
                                    if(mFailListener!=null)
                                        mFailListener.onHappen(event);
                                    return true;
                                }
                            }).fetch();
                        // Stores the unresized URL on the ticket so the theSame check above
                        // compares against mUrl.
                        mTicket.setUrl(mUrl);
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Chooses in order: a real bitmap replaces the image and drops the placeholder background. An
     * error with clearing shows the error background, or the placeholder background if there is no
     * error id. Otherwise the foreground drawable is used when clearing or when the view is empty.
     * Otherwise clearing empties the image and shows the placeholder background. Example: isError
     * true, clear false, no foreground, so nothing changes.
     */
    private void fillImageDrawable(BitmapDrawable drawable,boolean isError,boolean clearDrawableIfNull){
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        Drawable old = getHost().getDrawable();
        if(drawable !=  null && drawable.getBitmap() != null){
            getHost().setImageDrawable(drawable);
            if (mPlaceHoldResourceId != 0) {
                getHost().setBackgroundDrawable(null);
            }
        }else if(isError && clearDrawableIfNull){
            getHost().setImageDrawable(null);
            if(mErrorImageId != 0){
                getHost().setBackgroundResource(mErrorImageId);
            }else if (mPlaceHoldResourceId != 0){
                getHost().setBackgroundResource(mPlaceHoldResourceId);
            }
        }else if( (clearDrawableIfNull || getHost().getDrawable() == null) && mPlaceHoldForeground != null){
            getHost().setImageDrawable(mPlaceHoldForeground);
        }else if(clearDrawableIfNull){
            getHost().setImageDrawable(null);
            if (mPlaceHoldResourceId != 0){
                getHost().setBackgroundResource(mPlaceHoldResourceId);
            }
        }
        // The old recycling drawable is released only when it was actually replaced, so the one
        // still displayed is never released.
        if(old instanceof RecyclingBitmapDrawable && old != getHost().getDrawable()){
            RecyclingBitmapDrawable old2 = (RecyclingBitmapDrawable) old;
            old2.releaseFromExternal();
        }
    }
    /**
     * Rebuilds the target URL from the current size and mStrategyConfig the same way loading does,
     * then clears that cache entry.
     */
    public void clearCache() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (mUrl != null) {
            String targetUrl = mUrl;
            if (!mSkipAutoSize) {
                targetUrl = ImageStrategyDecider.decideUrl(mUrl, getHost().getWidth(), getHost().getHeight(), mStrategyConfig);
            }
            Phenix.instance().clearCache(targetUrl);
        }
    }

    /**
     * Remembers whether its fetch was started from afterOnLayout, which decides whether an
     * immediate result is deferred.
     */
    class ImageLoadSuccListener implements IPhenixListener<SuccPhenixEvent> {
        private boolean isInLayoutPass;

        public ImageLoadSuccListener(boolean isInLayoutPass) {
            this.isInLayoutPass = isInLayoutPass;
        }

        @Override
        public boolean onHappen(SuccPhenixEvent event) {
            return _onHappen(event, event.isImmediate());
        }

        public boolean _onHappen(final SuccPhenixEvent event, final boolean isImediate) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);

            mState = S_DONE_FAIL;
            String targetUrl = event.getUrl();
            // A prefix match: an event URL that begins with mLoadingUrl counts as the current
            // request.
            if(targetUrl != null && mLoadingUrl!= null && !targetUrl.startsWith(mLoadingUrl)){
                // result belongs to another request, ignore it
            }else{
                // An immediate result during a layout pass is re-run after posting to the view, so
                // the image changes outside that pass.
                if (isImediate && isInLayoutPass) {
                    getHost().post(new Runnable() {
                        @Override
                        public void run() {
                            dex2jar2.b(dex2jar2.a() ? 1 : 0);
                            _onHappen(event, false);
                        }
                    });
                } else {
                    BitmapDrawable drawable = event.getDrawable();
                    
                    if (drawable != null && drawable.getBitmap() != null) {
                        

                        // A fade happens only for a final, non-immediate result whose bitmap
                        // differs from the one shown.
                        boolean fadeIn = mFadeIn;
                        // 中间图回调, 先填充计算图
                        boolean isIntermediate = event.isIntermediate();

                        // 如果bitmap相同,则不做动画
                        if (getHost().getDrawable() instanceof BitmapDrawable
                                && ((BitmapDrawable) (getHost().getDrawable())).getBitmap() == drawable.getBitmap()) {
                            fadeIn = false;
                        }

                        if (!isImediate && !isIntermediate && fadeIn && mState != S_DONE_SUC) {
                            getHost().setImageDrawable(drawable);
                            // One animator is reused. A running fade is not restarted. The first
                            // fade animates alpha from 0 to 255 over 300 ms and removes the
                            // placeholder background when it ends.
                            if (mAlphaAnim != null) {
                                if (!mAlphaAnim.isRunning()) {
                                    mAlphaAnim.start();
                                }
                            } else {
                                mAlphaAnim = ObjectAnimator.ofInt(getHost(), "alpha", 0, 255);
                                mAlphaAnim.setInterpolator(new AccelerateInterpolator());
                                mAlphaAnim.setDuration(300);
                                mAlphaAnim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                                        if (mPlaceHoldResourceId != 0) {
                                            getHost().setBackgroundDrawable(null);
                                        }
                                    }
                                });
                                mAlphaAnim.start();
                            }
                        } else {
                            fillImageDrawable(drawable, false, mWhenNullClearImg);
                        }
                        // Intermediate results only show a preview. The ticket is finished and the
                        // user listener notified only on the final result.
                        if (!isIntermediate) {
                            event.getTicket().setDone(true);
                            mState = S_DONE_SUC;

                            if(mSuccListener != null){
                                mSuccListener.onHappen(event);
                            }
                        }

                    } else {
                        // A success without a bitmap is treated like a memory miss, not as an
                        // error.
                        fillImageDrawable(null, false, mWhenNullClearImg);
                    }
                }
            }
            return true;
        }

    };

    private ObjectAnimator mAlphaAnim;

    public boolean isFadeIn() {
        return mFadeIn;
    }

    public void setFadeIn(boolean fadeIn) {
        this.mFadeIn = fadeIn;
    }
    
    public void setWhenNullClearImg(boolean whenNullClearImg){
        mWhenNullClearImg = whenNullClearImg;
    }
    public String getImageUrl(){
        return mUrl;
    }
    /**
     * After size-based rewriting, this can differ from getImageUrl.
     */
    public String getLoadingUrl(){
        return mLoadingUrl;
    }
}
