/*
 * Shows a cash detail list inside a pull-to-refresh layout: a sticky-header list fed by
 * CashDetailAdapter, a background view that reports pull gestures, and a tips banner the user can
 * dismiss. A pull gesture reaches onLoad, which stores the loading host and asks the hosting
 * activity, cast to ICallback, for data: DOWN_LOAD to refresh, or UP_LOAD with the next page
 * index. Results come back through update. It stores the page index, the more-pages flag and the
 * sections in the adapter, stops the host's loading animation, then tells the host whether more
 * pages exist. Host calls are skipped until the first onLoad has supplied a host.
 */
package com.garroto.flyingfish.wallet.cashdetail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.newpulltorefresh.ILoadingHost;
import com.garroto.flyingfish.common.newpulltorefresh.ILoadingListener;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.StickyHeaderLayoutManager;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.wallet.cashdetail.adapter.CashDetailAdapter;
import com.garroto.flyingfish.wallet.cashdetail.model.Sections;

/**
 * Acts as the base fragment's body and as the loading listener of its own background view, so it
 * both builds the views and drives paging.
 */
public class FFCashDetailFragment extends FFBaseFragment implements ILoadingListener
{

    /**
     * Integer codes sent to the activity in requestData and received back as the type argument of
     * update.
     */
    public static enum RequestType
    {
        NONE(-1),
        INIT_LOAD(0),
        DOWN_LOAD(1),
        UP_LOAD(2);
        
        private int val;
        
        
        RequestType(int val){this.val = val;}
        
        final int getVal(){return val;}
        
        /**
         * Linear search over the constants. An unknown code such as 5 maps to NONE, so update then
         * runs no type-specific step.
         */
        static RequestType convertBy(int val)
        {
            for(RequestType type:values())
            {
                if(val == type.val)return type;
            }
            return NONE;
        }
    }
    
    /**
     * Null until the first onLoad call, which is why update and saveData check it before use.
     */
    private ILoadingHost mHost;
    
    /**
     * Page index from the last successful update, starting at 0. Loading more requests this value
     * plus one, so after page 3 it asks for page 4.
     */
    private int mPageIndex;
    
    /**
     * False until a successful update reports more pages. isNeededToUpLoad returns it, so loading
     * more stays off until then.
     */
    private boolean mHasMore;
    
    private CashDetailAdapter mAdapter;
    
    /**
     * Filled once in getBodyContent. Every later method reads its fields directly.
     */
    private final ViewHolder mViewHolder = new ViewHolder();
    
    /**
     * Uses the base fragment's own header and footer, not the pull-to-refresh header and footer
     * kept in mViewHolder.
     */
    @Override
    protected void showOrHideContent()
    {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    /**
     * Inflates with attachToRoot false because the returned view is handed back to the base
     * fragment to place.
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout frameLayout)
    {
        final View view = inflater.inflate(R.layout.fragment_cash_detail, frameLayout, false);
        
        mViewHolder.tips = view.findViewById(R.id.tips);
        mViewHolder.cancel = view.findViewById(R.id.cancel);
        mViewHolder.background = (BackgroundShowView)view.findViewById(R.id.background);
        mViewHolder.header = (HeaderView)view.findViewById(R.id.header);
        mViewHolder.footer = (FooterView)view.findViewById(R.id.footer);
        mViewHolder.foreground = (ForegroundShowView)view.findViewById(R.id.foreground);
        
        // Clicks on the cancel view are handled in onClick, which hides the tips banner.
        mViewHolder.cancel.setOnClickListener(this);
        
        mAdapter = new CashDetailAdapter(getActivity());
        
        // The sticky-header layout manager is set before the adapter so the first layout pass uses
        // it.
        mViewHolder.foreground.setLayoutManager(new StickyHeaderLayoutManager());
        mViewHolder.foreground.setAdapter(mAdapter);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
        // dividers are shown only below items of base type 2
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider()
        {
        
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent)
            {
                CashDetailAdapter adapter = (CashDetailAdapter)parent.getAdapter();
                return 2 != adapter.getItemViewBaseType(position);
            }
        };
        // Thin divider only between two neighbouring items of base type 2. The last item always
        // gets the thick one, because position + 1 equals the item count and fails the range
        // check.
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider()
        {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent)
            {
                CashDetailAdapter adapter = (CashDetailAdapter)parent.getAdapter();
                int count = adapter.getItemCount();
                // The bounds checks come before the adapter lookups, so the next position is never
                // read past the end of the list.
                boolean canHoldThinDecoration =
                        position >= 0 && position < count &&
                        position + 1 >= 0 && position + 1 < count &&
                        2 == adapter.getItemViewBaseType(position) &&
                        2 == adapter.getItemViewBaseType(position + 1);
                return ContextCompat.getDrawable(getActivity(), canHoldThinDecoration ?
                                                        R.drawable.cash_detail_divider_thin :
                                                        R.drawable.cash_detail_divider_thick);
            }
        };
        // Insets the divider only between two base-type-2 items where the first has view ID 1 and
        // the next has view ID 1 or 2. Any other pair returns 0, which draws a full-width divider.
        builder.mMarginProvider = new HorizontalDividerItemDecoration.MarginProvider()
        {
            @Override
            public int dividerLeftMargin(int position, RecyclerView parent)
            {
                CashDetailAdapter adapter = (CashDetailAdapter)parent.getAdapter();
                int count = adapter.getItemCount();
                boolean canHoldDecorationLeftMargin =
                        position >= 0 && position < count &&
                        position + 1 >= 0 && position + 1 < count &&
                        2 == adapter.getItemViewBaseType(position) &&
                        2 == adapter.getItemViewBaseType(position + 1) &&
                        ((CashDetailAdapter.getViewID(1) == adapter.getItemViewType(position) &&
                          CashDetailAdapter.getViewID(1) == adapter.getItemViewType(position + 1)) ||
                         (CashDetailAdapter.getViewID(1) == adapter.getItemViewType(position) &&
                          CashDetailAdapter.getViewID(2) == adapter.getItemViewType(position + 1)));
                // Adding 0.5f before the int cast rounds to the nearest pixel. For example, 15.6
                // becomes 16 rather than 15.
                return canHoldDecorationLeftMargin ? (int)(getResources()
                        .getDimension(R.dimen.cash_detail_list_divider_margin_left) + 0.5f) : 0;
            }

            @Override
            public int dividerRightMargin(int position, RecyclerView parent)
            {
                CashDetailAdapter adapter = (CashDetailAdapter)parent.getAdapter();
                int count = adapter.getItemCount();
                boolean canHoldDecorationRightMargin =
                        position >= 0 && position < count &&
                        position + 1 >= 0 && position + 1 < count &&
                        2 == adapter.getItemViewBaseType(position) &&
                        2 == adapter.getItemViewBaseType(position + 1) &&
                        ((CashDetailAdapter.getViewID(1) == adapter.getItemViewType(position) &&
                          CashDetailAdapter.getViewID(1) == adapter.getItemViewType(position + 1)) ||
                         (CashDetailAdapter.getViewID(1) == adapter.getItemViewType(position) &&
                          CashDetailAdapter.getViewID(2) == adapter.getItemViewType(position + 1)));
                // Uses the same position test as the left margin, so a divider is either inset on
                // both sides or on neither.
                return canHoldDecorationRightMargin ? (int)(getResources()
                        .getDimension(R.dimen.cash_detail_list_divider_margin_right) + 0.5f) : 0;
            }
        };
        mViewHolder.foreground.addItemDecoration(builder.build());
        mViewHolder.foreground.setHasFixedSize(true);
        
        // Registers this fragment so the background view calls onLoad when the user pulls.
        mViewHolder.background.addLoadingListener(this);
        
        return view;
    }
    
    /**
     * Runs any queued task only after the views exist, so the task can safely use mViewHolder.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if(null != getPendingTask())
        {
            getPendingTask().run();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.cancel:
            hideTips();
            break;
        }
    }
    
    /**
     * Plays the fade-out only while attached to an activity. The banner first becomes INVISIBLE,
     * keeping its space, and collapses to GONE after 300 ms. The Handler binds to the calling
     * thread's looper, which is the main thread when this is reached from onClick.
     */
    private void hideTips()
    {
        if(null != getActivity())
        {
            // update ui about tips
            mViewHolder.tips.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.cash_detail_tips_fade_out));
        }
        mViewHolder.tips.setVisibility(View.INVISIBLE);
        
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mViewHolder.tips.setVisibility(View.GONE);
            }
        },
        300L);
    }
    
    /**
     * saveData runs first so the type-specific steps and the host see the new page index and flag.
     * The host always receives mHasMore, even after a failed request.
     */
    @Override
    public void update(int type, Bundle bundle, boolean isSuccess)
    {
        saveData(bundle, isSuccess);
        switch(RequestType.convertBy(type))
        {
            case INIT_LOAD:
                onInitLoadUpdate();
                break;
            case DOWN_LOAD:
                onDownLoadUpdate();
                break;
            case UP_LOAD:
                onUpLoadUpdate();
                break;
        }
        if(null != mHost)
        {
            mHost.loadingUpdateUI(this, mHasMore);
        }
    }
    
    /**
     * On failure or a null bundle, the previous page index, flag and list data are kept, but the
     * loading animation is still stopped. Missing keys default to 0 and false. A missing
     * "sections" entry sets the adapter data to null.
     */
    private void saveData(Bundle bundle, boolean isSuccess)
    {
        if(isSuccess && null != bundle)
        {
            mPageIndex = bundle.getInt("pageIndex", 0);
            mHasMore = bundle.getBoolean("hasMore", false);
            
            mAdapter.mData = (Sections)bundle.getSerializable("sections");
            mAdapter.notifyAllSectionsDataSetChanged();
        }
        if(null != mHost)
        {
            mHost.abortLoadingAnimation();
        }
    }
    
    private void onInitLoadUpdate()
    {
        
    }
    
    private void onDownLoadUpdate()
    {
        
    }
    
    private void onUpLoadUpdate()
    {
        
    }
    
    /**
     * Keeps the host for the later update call. States other than down- and up-loading trigger no
     * request.
     */
    @Override
    public void onLoad(ILoadingHost host)
    {
        mHost = host;
        BackgroundShowView.LoadingState state = host.getLoadingState();
        switch(state)
        {
            case STATE_DOWN_LOADING:
                onDownLoad();
                break;
            case STATE_UP_LOADING:
                onUpLoad();
                break;
        }
    }
    
    /**
     * getActivity returns null once the fragment is detached, so no request is sent then. If the
     * activity does not implement ICallback, the cast throws. A refresh passes no page index.
     */
    private void onDownLoad()
    {
        ICallback callback = (ICallback)getActivity();
        if(null != callback)
        {
            callback.requestData(RequestType.DOWN_LOAD.getVal());
        }
    }
    
    /**
     * Asks for the page after the last one received, relying on mPageIndex from the latest
     * successful update.
     */
    private void onUpLoad()
    {
        ICallback callback = (ICallback)getActivity();
        if(null != callback)
        {
            callback.requestData(RequestType.UP_LOAD.getVal(), mPageIndex + 1);
        }
    }
    
    /**
     * A pull-down refresh is always allowed.
     */
    @Override
    public boolean isNeededToDownLoad()
    {
        return true;
    }
    
    /**
     * Loading more is allowed only while the last successful response reported more pages.
     */
    @Override
    public boolean isNeededToUpLoad()
    {
        return mHasMore;
    }
    
    @Override
    public void onUpdateComplete(boolean hasMore) {}
    
    /**
     * Holds the views looked up in getBodyContent. The fragment reads the fields directly rather
     * than through the accessors.
     */
    private static final class ViewHolder
    {
        private View tips;
        private View cancel;
        private BackgroundShowView background;
        private HeaderView header;
        private FooterView footer;
        private ForegroundShowView foreground;
        private View getTips()
        {
            return tips;
        }
        private void setTips(View tips)
        {
            this.tips = tips;
        }
        private View getCancel()
        {
            return cancel;
        }
        private void setCancel(View cancel)
        {
            this.cancel = cancel;
        }
        private BackgroundShowView getBackground()
        {
            return background;
        }
        private void setBackground(BackgroundShowView background)
        {
            this.background = background;
        }
        private HeaderView getHeader()
        {
            return header;
        }
        private void setHeader(HeaderView header)
        {
            this.header = header;
        }
        private FooterView getFooter()
        {
            return footer;
        }
        private void setFooter(FooterView footer)
        {
            this.footer = footer;
        }
        private ForegroundShowView getForeground()
        {
            return foreground;
        }
        private void setForeground(ForegroundShowView foreground)
        {
            this.foreground = foreground;
        }
    }
    
}
