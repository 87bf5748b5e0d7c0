/*
 * Implements a pull-to-refresh and load-more container: a FrameLayout with three children (a
 * header, a footer and a ForegroundShowView list) that moves the list up or down by rewriting its
 * top and bottom instead of scrolling it. dispatchTouchEvent sees every touch first and records
 * the pointer position, the per-move delta and the velocity. The list's nested scrolls then arrive
 * in onNestedPreScroll, which consumes them and shifts the list by a damped amount. When the
 * nested scroll stops, loadingAfterRelease decides whether to call the listener's onLoad and where
 * the list should rest, and overscroll animates it there through an OverScroller that
 * computeScroll advances each frame. mLoadingState, a request interval per direction and a
 * 30-second timeout keep loads from repeating, and abortLoadingAnimation, also reached through
 * loadingUpdateUI, returns the list to 0 and the state to idle.
 */
package com.garroto.flyingfish.common.newpulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.common.v4.view.MotionEventCompat;
import com.garroto.flyingfish.common.v4.view.NestedScrollingParent;
import com.garroto.flyingfish.common.v4.view.NestedScrollingParentHelper;
import com.garroto.flyingfish.common.v4.view.ViewConfigurationCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ILoadingHost lets the loading listener query the state and end a load; NestedScrollingParent
 * routes the content child's drags through onNestedPreScroll.
 */
public class BackgroundShowView extends FrameLayout implements ILoadingHost, NestedScrollingParent {
    /**
     * Only STATE_IDLE lets loading() start a new load; isLoading is true for either of the other
     * two values.
     */
    public enum LoadingState{
        STATE_UP_LOADING,
        STATE_DOWN_LOADING,
        STATE_IDLE,
    }

    private static final String TAG = BackgroundShowView.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Minimum milliseconds between two accepted loads, checked by requestFrequent: the 5000
     * applies to loads from pulling the content down (header side), the 2000 to loads from pulling
     * it up (footer side).
     */
    private static final long MIN_REQUESTING_INTERVAL_FOR_DOWNLOADING = 5000;
    private static final long MIN_REQUESTING_INTERVAL_FOR_UPLOADING = 2000;

    /**
     * Views moved in lockstep with the content by updateTop; inflate adds only the header, which
     * sits mMaxUpOverScrollDistance above the content top.
     */
    private List<View> mSlaveViews = new ArrayList<>();
    private HeaderView mHeaderView;
    private FooterView mFooterView;
    private ForegroundShowView mContentView;

    private int mTouchSlop;
    private int mScrollPointerId = -1;
    /**
     * Last tracked finger Y, rounded by adding 0.5 before truncation; mDeltaPosY is its change
     * since the previous ACTION_MOVE, and onNestedPreScroll moves the content by that delta rather
     * than by the child's dy.
     */
    private int mPosY;
    private int mDeltaPosY;

    /**
     * Only the heights are read, as pull limits and as the header progress denominator; inflate
     * fills them and uses 30dp when a view measures zero.
     */
    private final Rect mHeaderViewDimension = new Rect();
    private final Rect mFooterViewDimension = new Rect();
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss",
            Locale.CHINA);
    private LoadingState mLoadingState = LoadingState.STATE_IDLE;

    private final Rect HIT_RECT = new Rect();

    private int mColor = 0;
    /**
     * Half-width of the drag range passed to transform, set to 40dp in pixels.
     */
    private float mOverscrollLimit;
    /**
     * Keeps a FIFO of distinct Float values per view: setReferenceCounting appends a value unless
     * an equal one is already queued, and getReferenceCounting removes and returns the oldest.
     */
    private Map<View, List<Float>> REFERENCE_COUNTING = new ArrayMap<>();

    /**
     * Starting at Long.MIN_VALUE lets the first request in each direction pass requestFrequent,
     * and adding the interval to it does not overflow.
     */
    private long mLastRequestTimestampForDownloading = Long.MIN_VALUE;
    private long mLastRequestTimestampForUploading = Long.MIN_VALUE;

    private float mMinFlingVelocityY;
    private float mMaxFlingVelocityY;
    private float mFlingVelocityY;

    /**
     * mIsFlinging is true while the last touch event left the content top off 0, and it makes both
     * fling callbacks claim the child's fling; mRelease is set when fingers lift so computeScroll
     * re-evaluates loading.
     */
    private boolean mIsFlinging;
    private boolean mRelease;

    /**
     * Posted by loading with a 30-second delay; when it fires it runs abortLoadingAnimation,
     * returning the content to 0 and the state to idle.
     */
    private final Runnable TIME_OUT_PENDING_TASK = new Runnable() {
        @Override
        public final void run() {
            abortLoadingAnimation();
        }
    };

    /**
     * Fractions of the pull limits a release must pass to start a load: mFactorUp times
     * mMaxDownOverScrollDistance on the footer side, mFactorDown times mMaxUpOverScrollDistance on
     * the header side; the defaults are 0.3 and 1.0.
     */
    private float mFactorUp;
    private float mFactorDown;
    private final int COLOR_PULL_DOWN;
    private final int COLOR_PULL_UP;

    /**
     * Set to Integer.MAX_VALUE when that direction has no loading, which puts the thresholds in
     * loading and loadingAfterRelease out of reach.
     */
    private int mMaxUpOverScrollDistance; // content offset origin -> top
    private int mMaxDownOverScrollDistance; // content offset origin -> bottom
    private final int AUTO_MAX_UP_OVERSCROLL_DISTANCE;
    private final DisplayMetrics mDisplayMetrics;

    private VelocityTracker mVelocityTracker;
    private final NestedScrollingParentHelper mHelper;
    private final OverScroller mOverScroller;

    /**
     * Reads the two factors from the first two entries of the BackgroundShowView styleable and
     * defers picking up the children to a one-shot global-layout listener, since children declared
     * in XML are added after the constructor returns.
     */
    public BackgroundShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        COLOR_PULL_DOWN = ContextCompat.getColor(context, android.R.color.white);
        COLOR_PULL_UP = ContextCompat.getColor(context, android.R.color.white);
        mDisplayMetrics = getResources().getDisplayMetrics();

        mOverscrollLimit = dp2px(40);

        final TypedArray attrArray = context.obtainStyledAttributes(attrs,
                R.styleable.BackgroundShowView);
        // A missing or non-numeric attribute string falls back to the given default through
        // parseFloatSecure.
        mFactorUp = parseFloatSecure(attrArray.getString(0),
                0.3f);
        mFactorDown = parseFloatSecure(
                attrArray.getString(1), 1.00f);
        attrArray.recycle();

        AUTO_MAX_UP_OVERSCROLL_DISTANCE = (int) (0.5f + dp2px(50));

        mHelper = new NestedScrollingParentHelper(this);
        mOverScroller = new OverScroller(context);

        final ViewConfiguration c = ViewConfiguration.get(context);
        mTouchSlop = c.getScaledTouchSlop();

        // Runs inflate after the first layout pass, when child sizes are known, then unregisters
        // itself so it runs once; API 16 and below need the older removal method.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                inflate();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public BackgroundShowView(Context context) {
        this(context, null);
    }

    public BackgroundShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Float.parseFloat throws NullPointerException for null and NumberFormatException for bad
     * text, and both yield defaultValue; for example "abc" with 0.3f gives 0.3f.
     */
    private float parseFloatSecure(String s, float defaultValue) {
        float r;
        try {
            r = Float.parseFloat(s);
        } catch (Exception e) {
            r = defaultValue;
        }
        return r;
    }

    /**
     * Returns null when the view has no queue or its queue is empty; otherwise it removes the
     * head, so each stored value is handed out once.
     */
    public Float getReferenceCounting(View view) {
        List<Float> referenceCounting = REFERENCE_COUNTING.get(view);
        if (referenceCounting == null || referenceCounting.isEmpty()) {
            return null;
        }
        return referenceCounting.remove(0);
    }

    /**
     * Returns true only when the value was appended; a value equal by Float.equals to one already
     * queued leaves the queue unchanged and returns false.
     */
    public boolean setReferenceCounting(View view, Float value) {
        List<Float> referenceCounting = REFERENCE_COUNTING.get(view);
        if (referenceCounting == null) {
            referenceCounting = new LinkedList<>();
            REFERENCE_COUNTING.put(view, referenceCounting);
        }
        return !referenceCounting.contains(value) ? referenceCounting.add(value) : false;
    }

    /**
     * Forwards the constant to the content view and mirrors it here: 1 selects the paging slop,
     * while 0 and any other value select the standard scaled slop. mTouchSlop sets the minimum
     * child delta in onNestedPreScroll.
     */
    public void setScrollingTouchSlop(int slopConstant) {
        if (mContentView != null) {
            mContentView.setScrollingTouchSlop(slopConstant);
        }
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
        default:
            // unknown constants use the default slop
            // fall-through
        case 0:
            mTouchSlop = vc.getScaledTouchSlop();
            break;
        case 1:
            mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
            break;
        }
    }

    /**
     * Converts dp to pixels with the display metrics captured in the constructor; for example,
     * 40dp at density 2.0 gives 80.0.
     */
    private float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mDisplayMetrics);
    }

    /**
     * Throws unless there are exactly three children and the last is a ForegroundShowView. The
     * content top is read before super.onLayout, which places children by gravity, and written
     * back afterwards, so a relayout during a pull or a held load keeps the offset instead of
     * snapping to 0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int preContentViewOffset = 0;
        if (3 != getChildCount() || !(getChildAt(2) instanceof ForegroundShowView)) {
            throw new IllegalArgumentException("The number of children"
                    + " must be 3 and the last child must be of the type '"
                    + "ForegroundShowView" + "'");
        }
        if (mContentView != null) {
            preContentViewOffset = mContentView.getTop();
        }
        super.onLayout(changed, l, t, r, b);
        updateTop(preContentViewOffset, false);
    }

    /**
     * Runs once, guarded by mContentView being null. It casts child 0 to HeaderView and child 1 to
     * FooterView, and their heights become the pull limits only when the listener, if already set,
     * reports that the direction needs loading.
     */
    private void inflate() {
        if (mContentView == null) {
            mHeaderView = (HeaderView) getChildAt(0);
            mFooterView = (FooterView) getChildAt(1);
            mHeaderView.getDrawingRect(mHeaderViewDimension);
            mFooterView.getDrawingRect(mFooterViewDimension);
            if (0 == mHeaderViewDimension.height()) {
                mHeaderViewDimension.set(0, 0, 0, (int) dp2px(30));
            }
            if (0 == mFooterViewDimension.height()) {
                mFooterViewDimension.set(0, 0, 0, (int) dp2px(30));
            }

            if (isNeededToDownLoad()) {
                mMaxUpOverScrollDistance = mHeaderViewDimension.height();
            } else {
                mMaxUpOverScrollDistance = Integer.MAX_VALUE;
            }

            if (isNeededToUpLoad()) {
                mMaxDownOverScrollDistance = mFooterViewDimension.height();
                mFooterView.update(0.0f, true);
            } else {
                mMaxDownOverScrollDistance = Integer.MAX_VALUE;
                mFooterView.update(0.0f, false);
            }
            mContentView = (ForegroundShowView) getChildAt(2);

            mMinFlingVelocityY = mContentView.getMinFlingVelocity();
            mMaxFlingVelocityY = mContentView.getMaxFlingVelocity();

            // Turns a fling that reaches either end of the list into a short bounce: while the
            // list is settling and can no longer scroll toward the top or bottom, the OverScroller
            // flings from 0 with an overshoot range scaled by the frame's speed.
            mContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private float maxV = mMaxFlingVelocityY * 0.05f;
                private int state;

                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    this.state = newState;
                }

                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    boolean up = !recyclerView.canScrollVertically(-1) && RecyclerView.SCROLL_STATE_SETTLING == this.state;
                    boolean down = !recyclerView.canScrollVertically(1) && RecyclerView.SCROLL_STATE_SETTLING == this.state;
                    if (up || down) {
                        // Velocity is 30 times dy, capped at 5% of the maximum fling velocity.
                        // With maxV 400 and dy -10: v = -300, v_factor = 0.6 * 300 / 400 = 0.45,
                        // and the fling starts at 300 with an overshoot of 0.45 times the footer
                        // height at the top edge, or the header height at the bottom edge.
                        float v = (Math.signum(dy) * Math.min(Math.abs(30.0f * dy), maxV));
                        float v_factor = 0.6f * Math.abs(v) / maxV;
                        mOverScroller.fling(0, 0, 0, -(int) v, 0, 0, 0, 0, 0, (int) (up ?
                                mFooterViewDimension.height() * v_factor :
                                mHeaderViewDimension.height() * v_factor));
                        // Schedules computeScroll, which applies the scroller's positions to the
                        // content top.
                        invalidate();
                    }
                }
            });
            // Registering the header as a slave view makes updateTop move it together with the
            // content.
            if (null != mHeaderView) {
                mSlaveViews.add(mHeaderView);
            }
        }
    }

    /**
     * While the OverScroller runs, each frame sets the content top to its current Y, refreshes the
     * footer when the top lies within one footer height above 0, and sets header progress when it
     * lies within one header height below. Progress is posY over the header height, capped at 1;
     * for example 45 over 90 gives 0.5.
     */
    @Override
    public void computeScroll() {
        if (mContentView != null) {
            if (mOverScroller.computeScrollOffset()) {
                updateTop(mOverScroller.getCurrY(), true);
                final int posY = mContentView.getTop();
                if (mFooterView != null && -mFooterViewDimension.height() < posY && posY <= 0) {
                    mFooterView.update(0.0f, isNeededToUpLoad());
                }
                if (mHeaderView != null && 0 <= posY && posY < mHeaderViewDimension.height()) {
                    mHeaderView.update(Math.min(1.0f,
                            Math.abs(posY) * 1.0f / mHeaderViewDimension.height()),
                            HeaderView.State.STATE_UPDATE_NOT_EXCEED);
                }
                invalidate();
            } else {
                mIsFlinging = false;
            }

            // While mRelease is set, every pass re-runs the release logic, so a bounce that
            // crosses a threshold can start a load. requestFrequent and the non-idle branch of
            // loading keep onLoad from firing on each frame, though that branch re-arms the
            // timeout on every pass.
            if (mRelease) {
                loadingAfterRelease(mContentView);
            }
        }
    }

    private boolean isNeededToDownLoad() {
        return mLoadingListener != null && mLoadingListener.isNeededToDownLoad();
    }

    private boolean isNeededToUpLoad() {
        return mLoadingListener != null && mLoadingListener.isNeededToUpLoad();
    }

    /**
     * Offsets the content without a layout pass by rewriting its top and bottom with its height
     * kept, and places each slave view so its top is mMaxUpOverScrollDistance above posY; with a
     * 90-pixel header and posY 90, the header spans 0 to 90.
     */
    private void updateTop(int posY, boolean loadingMoment) {
        if (mContentView != null) {
            mContentView.setExternalTop(posY);
            int height = mContentView.getHeight();
            mContentView.setTop(posY);
            mContentView.setBottom(posY + height);
            for (final View v : mSlaveViews) {
                height = v.getHeight();
                v.setTop(posY - mMaxUpOverScrollDistance);
                v.setBottom(posY - mMaxUpOverScrollDistance + height);
            }
        }
    }

    /**
     * Returns true when a load in the given direction comes too soon after the last accepted one,
     * and records the time only on acceptance. For example, a pull-down load accepted at 10000 ms
     * rejects one at 14000 ms, because 15000 > 14000, and accepts one at 15000 ms. STATE_IDLE
     * always counts as too frequent.
     */
    private boolean requestFrequent(LoadingState state) {
        boolean isRequestFrequently = false;
        final long n = System.currentTimeMillis();
        switch (state) {
        case STATE_DOWN_LOADING:
            if (mLastRequestTimestampForDownloading + MIN_REQUESTING_INTERVAL_FOR_DOWNLOADING <= n) {
                mLastRequestTimestampForDownloading = n;
            } else {
                isRequestFrequently = true;
            }
            break;
        case STATE_UP_LOADING:
            if (mLastRequestTimestampForUploading + MIN_REQUESTING_INTERVAL_FOR_UPLOADING <= n) {
                mLastRequestTimestampForUploading = n;
            } else {
                isRequestFrequently = true;
            }
            break;
        default:
            isRequestFrequently = true;
            break;
        }
        return isRequestFrequently;
    }

    /**
     * Chooses where the content rests after release: past the footer limit it holds at
     * -mMaxDownOverScrollDistance, past the header limit at mMaxUpOverScrollDistance, and
     * otherwise at 0. loading may then start a load or reset the target to 0. With a 90-pixel
     * header, a release at 130 gives 90 and a load, while a release at 60 gives 0.
     */
    private int loadingAfterRelease(View view) {
        final int scrollY = null == view ? 0 : view.getTop();
        int loadingMoment = 0;
        if (scrollY < -mMaxDownOverScrollDistance) {
            loadingMoment = -mMaxDownOverScrollDistance;
        } else if (scrollY > mMaxUpOverScrollDistance) {
            loadingMoment = mMaxUpOverScrollDistance;
        }

        int l = loading(scrollY, loadingMoment);
        if (l != loadingMoment) {
            loadingMoment = l;
        }
        return loadingMoment;
    }

    /**
     * Starts a load only from STATE_IDLE. A top below -mFactorUp times the footer limit starts one
     * direction, and a top above mFactorDown times the header limit starts the other; each is
     * first checked by requestFrequent and then reported through onLoad. A throttled request
     * returns 0, so the content springs back instead of holding. With a 90-pixel footer and factor
     * 0.3 the threshold is -27, so a release at -50 starts a load, but the rest offset stays 0
     * because -50 is not past -90.
     */
    private int loading(int scrollY, int preOffsetY) {
        if (LoadingState.STATE_IDLE == mLoadingState) {
            if (scrollY < -mFactorUp * mMaxDownOverScrollDistance) {
                if (!requestFrequent(LoadingState.STATE_UP_LOADING)) {
                    mLoadingState = LoadingState.STATE_UP_LOADING;
                    if (mLoadingListener != null) {
                        mLoadingListener.onLoad(this);
                    }
                } else {
                    preOffsetY = 0;
                }
            } else if (scrollY > mFactorDown * mMaxUpOverScrollDistance) {
                if (!requestFrequent(LoadingState.STATE_DOWN_LOADING)) {
                    mLoadingState = LoadingState.STATE_DOWN_LOADING;
                    if (mLoadingListener != null) {
                        mLoadingListener.onLoad(this);
                    }
                } else {
                    preOffsetY = 0;
                }
            } else {
                mLoadingState = LoadingState.STATE_IDLE;
            }
        } else {
            // A release during a load returns the content to 0 and re-arms the timeout, which runs
            // abortLoadingAnimation after 30 seconds unless it is removed first.
            preOffsetY = 0;
            // 防止Loading状态没有改变
            removeCallbacks(TIME_OUT_PENDING_TASK);
            postDelayed(TIME_OUT_PENDING_TASK, 30000);
        }
        return preOffsetY;
    }

    @Override
    public void loadingUpdateUI(ILoadingListener listener, boolean canLoadMore) {
        if (mFooterView != null) {
            abortLoadingAnimation();
            mFooterView.update(0.0f, canLoadMore);
            mMaxDownOverScrollDistance = (canLoadMore ? mFooterViewDimension.height()
                    : Integer.MAX_VALUE);
            if (null != listener) {
                listener.onUpdateComplete(canLoadMore);
            }
        }
    }

    /**
     * The tracker is obtained from the pool lazily; releaseVelocityTracker recycles it and clears
     * the field, so the next event starts a fresh one.
     */
    private void acquireVelocityTracker(MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Records the state the nested callbacks need, then hands the event to super, except for a
     * move whose tracked pointer is missing. Because onInterceptTouchEvent and onTouchEvent return
     * false, the content child does the scrolling and this view steers it only through nested
     * scrolling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean isContentTop;
        if (mContentView != null) {
            final int action = MotionEventCompat.getActionMasked(e);
            final int actionIndex = MotionEventCompat.getActionIndex(e);
            switch (action) {
            // A new gesture resets tracking and cancels header and footer animations; the header's
            // abort state depends on whether the content top has reached the header height. It
            // also stops the content and clears mRelease so computeScroll stops re-evaluating
            // loading.
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                mPosY = (int) (e.getY() + 0.5f);
                mDeltaPosY = 0;
                if (mHeaderView != null) {
                    if (mContentView.getTop() < mHeaderViewDimension.height()) {
                        mHeaderView.abort(HeaderView.State.STATE_ABORT_NOT_EXCEED);
                    } else {
                        mHeaderView.abort(HeaderView.State.STATE_ABORT_EXCEED);
                    }
                }
                if (mFooterView != null) {
                    mFooterView.abort(isNeededToUpLoad());
                }
                stop();
                mRelease = false;
                break;
            // A second finger takes over tracking at its own position, with the same reset as
            // ACTION_DOWN.
            case MotionEventCompat.ACTION_POINTER_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mPosY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                mDeltaPosY = 0;
                if (mHeaderView != null) {
                    if (mContentView.getTop() < mHeaderViewDimension.height()) {
                        mHeaderView.abort(HeaderView.State.STATE_ABORT_NOT_EXCEED);
                    } else {
                        mHeaderView.abort(HeaderView.State.STATE_ABORT_EXCEED);
                    }
                }
                if (mFooterView != null) {
                    mFooterView.abort(isNeededToUpLoad());
                }
                stop();
                mRelease = false;
                break;
            // If the tracked pointer lifted, tracking moves to another pointer, and then the event
            // is handled like a release.
            case MotionEventCompat.ACTION_POINTER_UP:
                onPointerUp(e);
                releaseVelocityTracker();
                start();
                mRelease = true;
                break;
            // mDeltaPosY becomes the rounded Y change since the previous event, positive when the
            // finger moves down; for example, 200 then 212 gives 12. Velocity is in pixels per
            // second, capped at the content's maximum fling velocity.
            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                if (index < 0) {
                    // pointer index for the tracked id not found; a MotionEvent may have been skipped
                    return false;
                }
                // The tracker exists here because acquireVelocityTracker runs after each earlier
                // event of the gesture; the current move is added only after the switch, so this
                // velocity excludes it.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocityY);
                mFlingVelocityY = mVelocityTracker.getYVelocity(mScrollPointerId);
                mDeltaPosY = mPosY;
                mPosY = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                mDeltaPosY = mPosY - mDeltaPosY;
                isContentTop = mContentView.getTop() == 0;
                mIsFlinging = !isContentTop;
                mRelease = false;
                break;
            }
            // Covers ACTION_UP, ACTION_CANCEL and other actions. It resets tracking, runs the
            // header's auto animation when the top is at or past the header height and the
            // footer's when it is at or past the footer limit, then restarts the content and sets
            // mRelease for computeScroll.
            default:
                isContentTop = mContentView.getTop() == 0;
                mIsFlinging = !isContentTop;
                mPosY = (int) (e.getY() + 0.5f);
                mDeltaPosY = 0;

                releaseVelocityTracker();

                if (mHeaderView != null) {
                    if (mContentView.getTop() >= mHeaderViewDimension.height()) {
                        mHeaderView.auto(1.0f, HeaderView.State.STATE_AUTO);
                    }
                }
                if (mFooterView != null) {
                    if (mContentView.getTop() <= -mMaxDownOverScrollDistance) {
                        mFooterView.auto(0.0f, isNeededToUpLoad());
                    }
                }
                start();
                mRelease = true;
                break;
            }
            mContentView.onVelocityChanged(mFlingVelocityY);
            acquireVelocityTracker(e);
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Acts only when the lifted pointer is the tracked one: it moves to index 1 if index 0 lifted,
     * else to index 0, and zeroes the delta so the jump between fingers is not read as movement.
     */
    private void onPointerUp(MotionEvent e) {
        final int actionIndex = MotionEventCompat.getActionIndex(e);
        if (MotionEventCompat.getPointerId(e, actionIndex) == mScrollPointerId) {
            final int newIndex = actionIndex == 0 ? 1 : 0;
            mScrollPointerId = MotionEventCompat.getPointerId(e, newIndex);
            mPosY = (int) (MotionEventCompat.getY(e, newIndex) + 0.5f);
            mDeltaPosY = 0;
        }
    }

    /**
     * Never intercepts, so every event reaches the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Accepts any nested scroll that has a vertical component.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Stores the axes and stops any running bounce or settle, so the finger takes over from the
     * animation.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mHelper.mNestedScrollAxes = axes;

        if (!mOverScroller.isFinished()) {
            mOverScroller.forceFinished(true);
        }
    }

    /**
     * When the child's scroll ends, decides the rest offset and whether to load, then animates the
     * content there.
     */
    @Override
    public void onStopNestedScroll(View child) {
        mHelper.mNestedScrollAxes = 0;

        final int l = loadingAfterRelease(child);
        overscroll(l);
    }

    /**
     * Nothing to do here, since onNestedPreScroll reports all of dy as consumed.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed) {
    }

    /**
     * Decides from the content offset and shouldParentScroll whether the drag moves the whole
     * content (first branch) or lets the child scroll (second branch); either way the movement
     * comes from mDeltaPosY, recorded in dispatchTouchEvent.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        consumed[1] = dy;
        final int offset = target == null ? 0 : target.getTop();
        // Moves the content when the child asks for it or the content is already displaced; target
        // is cast to ForegroundShowView without a check. When target is null, offset is 0 and this
        // branch is skipped.
        if (target != null && ((ForegroundShowView) target).shouldParentScroll() || 0 != offset) {
            int dy_scale = mDeltaPosY;
            // A delta that would carry the offset across 0 is cut to -offset, so the content stops
            // exactly at rest; for example, offset -20 with delta 30 gives 20. All other deltas
            // are damped by transform.
            if (offset < 0 && offset + mDeltaPosY > 0 || offset > 0 && offset + mDeltaPosY < 0) {
                dy_scale = -offset;
            } else {
                dy_scale = transform((int) -mOverscrollLimit, (int) mOverscrollLimit, 0.25f, 0.25f,
                        dy_scale);
            }
            // Header progress is the offset's share of the header height, capped at 1, and the
            // state switches to EXCEED once the content top reaches the header height.
            if (mHeaderView != null) {
                mHeaderView.update(Math.min(1.0f,
                        Math.abs(offset) * 1.0f / mHeaderViewDimension.height()),
                        (mContentView != null && mContentView.getTop() < mHeaderViewDimension
                                .height() ? HeaderView.State.STATE_UPDATE_NOT_EXCEED
                                : HeaderView.State.STATE_UPDATE_EXCEED));
            }

            if (mFooterView != null) {
                mFooterView.update(0.0f, isNeededToUpLoad());
            }
            updateTop(target.getTop() + dy_scale, true);
        } else {
            // Lets the child scroll by raising consumed to dy plus delta, which leaves -delta, the
            // finger's own movement, as the unconsumed remainder. When the child's scroll state is
            // 0, the magnitude is at least mTouchSlop + 1; with a slop of 8, a delta of 3 becomes
            // 9 and a delta of -3 becomes -9.
            int delta = mDeltaPosY;
            if (null != target && 0 == ((ForegroundShowView) target).getScrollState()) {
                delta = Math.max(Math.abs(mDeltaPosY), mTouchSlop + 1);
                if (mDeltaPosY < 0) {
                    delta = -delta;
                }
            }
            consumed[1] += delta;
        }
        invalidate();
    }

    /**
     * Cancels any running animation and scrolls the content top from its current value to dstPosY
     * over 1500 ms times the distance's share of this view's height, with that share clamped to
     * 0.3..1, so 450 to 1500 ms. With a height of 1200, a distance of 600 gives 750 ms, and a
     * distance of 100 gives 0.083, raised to 0.3, for 450 ms.
     */
    private void overscroll(int dstPosY) {
        if (!mOverScroller.isFinished()) {
            mOverScroller.forceFinished(true);
        }
        final int offsetY = null == mContentView ? 0 : mContentView.getTop();

        final int ddx = 0;
        final int ddy = dstPosY - offsetY;
        final float ratio = Math.abs(ddy) / (float) getHeight();
        mOverScroller
                .startScroll(0, offsetY, ddx, ddy, (int) (1500 * Math.max(0.3f, Math.min(1, ratio))));
        invalidate();
    }

    // Damps the drag delta along a sine curve within [min, max]
    private int transform(int min, int max, float scaleDown, float scaleUp, int m) {
        // Clamps m, maps it to x in [-1, 1], applies sin(pi/2 * x), scales by scaleDown below 0 or
        // scaleUp above, then maps back adding 0.5 before an int cast that truncates toward 0.
        // With min -40, max 40 and both scales 0.25, m 20 gives x 0.5, y 0.707, y2 0.177 and
        // result 7; m 40 gives 10; m -20 gives -6.
        m = Math.max(min, Math.min(max, m));

        final float x = (2.0f * m - (max + min)) / (max - min);
        final float y = (float) Math.sin(Math.PI * 0.5 * x);
        final float y2 = y < 0 ? y * scaleDown : y * scaleUp;
        final int m2 = (int) (((max - min) * y2 + (max + min)) * 0.5f + 0.5f);

        return m2;
    }

    /**
     * Both fling callbacks claim the fling whenever the last touch left the content off 0, so the
     * child does not fling while pulled; at rest the child flings normally.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return mIsFlinging;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return mIsFlinging;
    }

    @Override
    public int getNestedScrollAxes() {
        return mHelper.mNestedScrollAxes;
    }

    @Override
    public LoadingState getLoadingState() {
        return mLoadingState;
    }

    private ILoadingListener mLoadingListener;
    /**
     * Keeps a single listener, so a later call replaces the earlier one; with null, both isNeeded
     * checks return false and no onLoad is called.
     */
    public void addLoadingListener(ILoadingListener listener) {
        mLoadingListener = listener;
    }

    public ILoadingListener getLoadingListener() {
        return mLoadingListener;
    }

    @Override
    public boolean isLoading() {
        return LoadingState.STATE_IDLE != mLoadingState;
    }

    @Override
    public void postHelper(Runnable r) {
        post(r);
    }

    @Override
    public void postDelayedHelper(Runnable r, long delay) {
        postDelayed(r, delay);
    }

    /**
     * Animates the content back to 0 only if it is displaced, then returns the state to idle and
     * cancels the pending timeout in either case.
     */
    @Override
    public void abortLoadingAnimation() {
        final int contentViewTop = null == mContentView ? 0 : mContentView.getTop();
        if (0 != contentViewTop) {
            if (mHeaderView != null) {
                mHeaderView.abort(HeaderView.State.STATE_AUTO);
            }
            overscroll(0);
        }

        mLoadingState = LoadingState.STATE_IDLE;
        removeCallbacks(TIME_OUT_PENDING_TASK);
    }

    /**
     * start and stop forward to the content view; dispatchTouchEvent calls stop when a finger goes
     * down and start when one lifts.
     */
    public void start() {
        if (null != mContentView) {
            mContentView.start();
        }
    }

    public void stop() {
        if (null != mContentView) {
            mContentView.stop();
        }
    }

    /**
     * Callback taking a vertical velocity in pixels per second; dispatchTouchEvent passes the
     * tracked velocity to a method of the same name on the content view for every action.
     */
    public static interface VelocityListener {
        void onVelocityChanged(float flingVelocityY);
    }

}
