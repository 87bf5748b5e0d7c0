/*
 * Shows a scrolling list of stores parsed from a JSON string, and lets a tap either pass a store
 * straight to the host activity or mark it as the chosen one. getBodyContent inflates the layout,
 * wires a PurposeStoreAdapter to the foreground list and adds thin dividers. onViewCreated then
 * feeds the cached list string to refreshUI, which parses it, converts it through
 * BaseModel.convert and swaps the rows into the adapter. Taps come back through onClick, which
 * asks the host FFPurposeStoreActivity for its target to decide between forwarding and moving the
 * selection. The choice lives both in each PurposeStore's will flag and in the static store kept
 * by BaseModel.
 */
package com.garroto.flyingfish.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.mtop.model.purposestore.PurposeStore;
import com.garroto.flyingfish.mtop.model.purposestore.PurposeStoreWrapper;
import com.garroto.flyingfish.store.adapter.PurposeStoreAdapter;
import com.garroto.flyingfish.store.model.BaseModel;
import com.garroto.flyingfish.store.model.IRenderer;
import com.garroto.flyingfish.store.model.NormalModel;

import java.util.List;

public class FFPurposeStoreFragment extends FFBaseFragment implements NormalModel.OnClickListener {

    /**
     * Filled in getBodyContent by writing its fields directly rather than through the setters.
     */
    private FFPurposeStoreFragment.ViewHolder mViewHolder = new FFPurposeStoreFragment.ViewHolder();
    /**
     * Created in getBodyContent; refreshUI and alterPurposeStore use it, so they rely on the body
     * having been built first.
     */
    private PurposeStoreAdapter mAdapter;

    /**
     * Holds the four views found in the fragment layout; foreground is the list that shows the
     * stores, since it is handed to the adapter as its RecyclerView.
     */
    private static final class ViewHolder {

        private BackgroundShowView background;
        private HeaderView header;
        private FooterView footer;
        private ForegroundShowView foreground;

        private ViewHolder() {
        }

        private BackgroundShowView getBackground() {
            return background;
        }

        private void setBackground(BackgroundShowView background) {
            this.background = background;
        }

        private HeaderView getHeader() {
            return header;
        }

        private void setHeader(HeaderView header) {
            this.header = header;
        }

        private FooterView getFooter() {
            return footer;
        }

        private void setFooter(FooterView footer) {
            this.footer = footer;
        }

        private ForegroundShowView getForeground() {
            return foreground;
        }

        private void setForeground(ForegroundShowView foreground) {
            this.foreground = foreground;
        }
    }

    @Override
    protected void showOrHideContent() {
        // Both are hidden every time, so this screen never shows the header or the footer.
        getHeader().setVisibility(View.GONE);//control the header show or not
        getFooter().setVisibility(View.GONE);//control the footer show or not
    }


    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {

        // Inflated without attaching to body; the caller gets the view back as the return value.
        View bodyContent = inflater.inflate(R.layout.fragment_purpose_store, body, false);
        mViewHolder.background = (BackgroundShowView) bodyContent.findViewById(R.id.background);
        mViewHolder.header = (HeaderView) bodyContent.findViewById(R.id.header);
        mViewHolder.footer = (FooterView) bodyContent.findViewById(R.id.footer);
        mViewHolder.foreground = (ForegroundShowView) bodyContent.findViewById(R.id.foreground);

        // The adapter keeps the list view so refreshUI can scroll it back to the top.
        mAdapter = new PurposeStoreAdapter(getActivity(), mViewHolder.foreground);

        mViewHolder.foreground.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mViewHolder.foreground.setAdapter(mAdapter);

        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
        // Never hides a divider, so every row gets one.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                // The drawable is looked up again for each position asked for.
                return ContextCompat.getDrawable(getActivity(), R.drawable.purpose_store_divider_thin);
            }
        };
        mViewHolder.foreground.addItemDecoration(builder.build());
        // Tells the list that content changes do not alter its own size, so it need not re-measure
        // itself on notifyDataSetChanged.
        mViewHolder.foreground.setHasFixedSize(true);

        return bodyContent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loads the list string cached under purpose_store_list; false as the extra argument means
        // no scroll to the top.
        refreshUI((String) get("purpose_store_list"), false);
    }

    @Override
    public void refreshUI(String result, Object... objects) {
        // An empty result, a parse error or an empty converted list leaves the shown rows as they
        // were, since any exception is caught and dropped.
        try {
            if(!TextUtils.isEmpty(result)) {
                PurposeStoreWrapper wrapper = JSON.parseObject(result, PurposeStoreWrapper.class);
                List<IRenderer> list = BaseModel.convert(this, wrapper.getResult(), (PurposeStore) get("key_purpose_store"));
                // Scrolls to the top only when the first extra argument is Boolean true;
                // refreshUI(s) or refreshUI(s, "x") both give false.
                boolean jump = objects != null && objects.length > 0 && objects[0] instanceof Boolean && (Boolean) objects[0];
                if (list != null && !list.isEmpty()) {
                    mAdapter.mData.clear();
                    mAdapter.mData.addAll(list);
                    if (jump) mAdapter.mView.smoothScrollToPosition(0);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v, PurposeStore rawModel, BaseModel.IOperationFailed listener) {
        if(getActivity() instanceof FFPurposeStoreActivity) {
            switch (((FFPurposeStoreActivity) getActivity()).getTarget()) {
                case SELECT_UNALTER:
                    selectPurposeStore(v, rawModel);
                    break;
                case SELECT_ALTER:
                case ALTER:
                    alterPurposeStore(v, rawModel);
                    break;
            }
        }
    }

    /**
     * Passes the tapped store to the host activity with no failure callback, leaving every will
     * flag untouched.
     */
    private void selectPurposeStore(View v, PurposeStore rawModel) {
        if (getActivity() instanceof NormalModel.OnClickListener) {
            ((NormalModel.OnClickListener) getActivity()).onClick(v, rawModel, null);
        }
    }

    private void alterPurposeStore(View v, final PurposeStore rawModel) {
        // A tap on the store already marked does nothing.
        if(!rawModel.isWill()) {
            // Clears the previous choice, marks this store and redraws at once, before the host
            // has answered.
            PurposeStore will = BaseModel.getSelected();
            if(will != null) will.setWill(false);
            rawModel.setWill(true);
            mAdapter.update();
            alterPurposeStore(v, rawModel);

            // The host gets a failure callback that puts the flags back if it rejects the change.
            if (getActivity() instanceof NormalModel.OnClickListener) {
                ((NormalModel.OnClickListener) getActivity()).onClick(v, rawModel, new BaseModel.IOperationFailed() {
                    @Override
                    public void onFailed() {
                        // getSelected still returns the store picked by the last convert, because
                        // this method never calls setSelected, so the rollback re-marks that one.
                        PurposeStore will = BaseModel.getSelected();
                        if(will != null) will.setWill(true);
                        rawModel.setWill(false);
                        mAdapter.update();
                    }
                });
            }

        }
    }

}
