/*
 * A vertical pull on the content is caught at dispatch time: when the content reports it is at its
 * start or end, the layout cancels the content's touch, scrolls itself by half the finger's travel
 * so a header or footer bar comes into view, and tracks a small state machine. Releasing beyond
 * the bar's height calls the listener's onRefresh or onLoadMore and parks the bar fully shown;
 * releasing earlier snaps back. The caller must then call refreshFinish, which shows a result text
 * briefly and resets through a posted runnable.
 */
package com.garroto.flyingfish.common.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garroto.flyingfish.R;

/**
 * Holds one pullable view (a child implementing {@link Pullable}). Pulling it down at its start
 * shows a bar above it and, once the bar is fully out, releasing starts a refresh; pulling it up at
 * its end does the same below it for loading more. The bar stays until {@link #refreshFinish(int)}.
 */
public class PullToRefreshLayout extends ViewGroup {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Called on the touch dispatch once a pull is released beyond the bar height; each call must
     * be followed by refreshFinish, or the bar stays out.
     */
    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * A new pull can begin only from STATE_IDLE, so pulling during work or while a result is shown
     * does nothing.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_START = 2;
    private static final int STATE_WORKING = 3;
    private static final int STATE_DONE = 4;

    /**
     * Also the pull distance needed to arm a refresh or load.
     */
    private static final int BAR_HEIGHT_DP = 48;
    private static final int BAR_TEXT_COLOR = 0xFF666666;
    /**
     * The finger moves this many pixels for each pixel the bar moves.
     */
    private static final float PULL_RESISTANCE = 2f;
    /**
     * How long the result stays shown after refreshFinish.
     */
    private static final long RESULT_SHOW_MILLIS = 800;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mBarHeight;

    private OnPullListener mListener;
    /**
     * Read only when a pull starts, so changing them mid-pull takes effect from the next gesture.
     */
    private boolean mPullDownEnable = true;
    private boolean mPullUpEnable = true;

    private int mState = STATE_IDLE;
    /**
     * Pixels the content is moved: positive down (header shown), negative up (footer shown).
     */
    private float mPull;
    /**
     * Y of the previous event, for the change on each move.
     */
    private float mLastY;
    /**
     * True while the current gesture moves the bars rather than the pullable view.
     */
    private boolean mDragging;

    /**
     * Shared by a short release, the delay after refreshFinish, and nothing else; it returns to
     * idle and scrolls the content back into place.
     */
    private final Runnable mReset = new Runnable() {
        @Override
        public void run() {
            setState(STATE_IDLE);
            mPull = 0;
            scrollTo(0, 0);
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.33, 63.84 becomes
        // 64 rather than 63.
        mBarHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BAR_HEIGHT_DP,
                context.getResources().getDisplayMetrics()) + 0.5f);
        mHeader = createBar(context);
        mFooter = createBar(context);
        // The bars are added first, so children from XML follow them; getPullableView skips the
        // bars by identity.
        addView(mHeader);
        addView(mFooter);
        updateBars();
    }

    private static TextView createBar(Context context) {
        final TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(BAR_TEXT_COLOR);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return bar;
    }

    /**
     * @return the child that is pulled: the first one that is not one of the bars
     */
    public View getPullableView() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        mPullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        mPullUpEnable = enable;
    }

    /**
     * Ends the running refresh or load: shows the result for a moment, then hides the bar. Does
     * nothing when none is running.
     *
     * @param result {@link #SUCCEED} or {@link #FAIL}
     */
    public void refreshFinish(int result) {
        // Ignores late or repeated calls, such as one arriving after a reset.
        if (mState != STATE_WORKING) {
            return;
        }
        setState(STATE_DONE);
        // The sign of mPull, set to plus or minus mBarHeight by startWorking, tells a refresh from
        // a load.
        if (mPull > 0) {
            mHeader.setText(result == SUCCEED ? R.string.pull_to_refresh_refresh_succeed
                    : R.string.pull_to_refresh_refresh_fail);
        } else {
            mFooter.setText(result == SUCCEED ? R.string.pull_to_refresh_load_succeed
                    : R.string.pull_to_refresh_load_fail);
        }
        // Posted on this view so that detaching can cancel it.
        postDelayed(mReset, RESULT_SHOW_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending reset so it does not run after the view has left its window.
        removeCallbacks(mReset);
        super.onDetachedFromWindow();
    }

    private void setState(int state) {
        mState = state;
        updateBars();
    }

    private void updateBars() {
        switch (mState) {
            case STATE_RELEASE_TO_START:
                mHeader.setText(R.string.pull_to_refresh_release_to_refresh);
                mFooter.setText(R.string.pull_to_refresh_release_to_load);
                break;
            case STATE_WORKING:
                mHeader.setText(R.string.pull_to_refresh_refreshing);
                mFooter.setText(R.string.pull_to_refresh_loading);
                break;
            case STATE_DONE:
                // STATE_DONE leaves the result text set by refreshFinish in place.
                break;
            default:
                mHeader.setText(R.string.pull_to_refresh_pull_down);
                mFooter.setText(R.string.pull_to_refresh_pull_up);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled in dispatch, so the layout sees every event of a gesture, including moves the
        // content has already claimed.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // dy is per event, so a pull begins on the first move in an allowed direction
                // after the content reaches its edge.
                final float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (!mDragging && (mState == STATE_IDLE) && shouldStartDragging(dy)) {
                    mDragging = true;
                    // the pullable view stops following this gesture
                    final MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // After this cancel, later moves return early and never reach the children;
                    // the copy from obtain must be recycled once sent.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    final float before = mPull;
                    // Example: a 60 px finger move adds 30 px of pull, so with a 144 px bar (48dp
                    // at density 3) the finger must travel 288 px to arm it.
                    mPull += dy / PULL_RESISTANCE;
                    // a pull is one way: coming back past the start ends at the start
                    if ((before > 0 && mPull < 0) || (before < 0 && mPull > 0)) {
                        mPull = 0;
                    }
                    // The threshold is checked on every move, so pulling back below the bar height
                    // disarms it again.
                    setState(Math.abs(mPull) >= mBarHeight ? STATE_RELEASE_TO_START : STATE_PULLING);
                    // The layout scrolls by the negative of mPull: a positive pull scrolls to a
                    // negative y, which brings the header, laid out above 0, into view.
                    scrollTo(0, -(int) mPull);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Only an armed pull starts work; anything less snaps back at once.
                    if (mState == STATE_RELEASE_TO_START) {
                        startWorking();
                    } else {
                        mReset.run();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean shouldStartDragging(float dy) {
        final View view = getPullableView();
        // With no child implementing Pullable, pulling is off altogether.
        if (!(view instanceof Pullable)) {
            return false;
        }
        final Pullable pullable = (Pullable) view;
        return (dy > 0 && mPullDownEnable && pullable.canPullDown())
                || (dy < 0 && mPullUpEnable && pullable.canPullUp());
    }

    private void startWorking() {
        // Decided from the sign before mPull is overwritten.
        final boolean refresh = mPull > 0;
        // Parks the bar exactly fully shown, however far it was pulled past that.
        mPull = refresh ? mBarHeight : -mBarHeight;
        scrollTo(0, -(int) mPull);
        // The state is WORKING before the listener runs, so a listener that finishes at once can
        // call refreshFinish from inside onRefresh or onLoadMore.
        setState(STATE_WORKING);
        // Without a listener the layout stays in STATE_WORKING until refreshFinish is called.
        if (mListener != null) {
            if (refresh) {
                mListener.onRefresh(this);
            } else {
                mListener.onLoadMore(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout takes the size its parent offers; the children's sizes do not affect it.
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        final int barWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int barHeightSpec = MeasureSpec.makeMeasureSpec(mBarHeight, MeasureSpec.EXACTLY);
        // The bars are measured at full width and exactly the bar height, ignoring padding.
        mHeader.measure(barWidthSpec, barHeightSpec);
        mFooter.measure(barWidthSpec, barHeightSpec);
        final View content = getPullableView();
        if (content != null) {
            // The content is forced to the padded area, with Math.max preventing a negative size
            // when padding exceeds the layout.
            content.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
    }

    /**
     * The pullable view fills the layout; the header lies just above it and the footer just below,
     * out of sight until the layout scrolls.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        // The bars ignore padding while the content honors it, so with top padding the header sits
        // above the padding rather than against the content.
        mHeader.layout(0, -mBarHeight, width, 0);
        mFooter.layout(0, height, width, height + mBarHeight);
        final View content = getPullableView();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    width - getPaddingRight(), height - getPaddingBottom());
        }
    }
}
