/*
 * Shows a sectioned list of work-time slots with sticky headers, built from a JSON string, and
 * lets the user pick slots one by one or all at once before signing up. refreshUI parses the JSON
 * into a RushHourWrapper, and BaseModel.convert turns it into Sections with this fragment as the
 * click target. Row clicks come back through the onClick overloads, which keep mSelectedWorkTime
 * in step with each slot's check flag. refreshBottomBar then redraws the select-all box and the
 * sign-up button from that list. Sign-up passes the selection to the hosting activity, and the
 * list overload of onClick puts the button back to its idle state.
 */
package com.garroto.flyingfish.rush_hour;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.RequestCode;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.anim.strategy.IDrawStrategy;
import com.garroto.flyingfish.common.anim.view.RoundingProgressView;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.StickyHeaderLayoutManager;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.mtop.model.rushhour.RushHourWrapper;
import com.garroto.flyingfish.rush_hour.adapter.RushHourAdapter;
import com.garroto.flyingfish.rush_hour.model.BaseModel;
import com.garroto.flyingfish.rush_hour.model.Section;
import com.garroto.flyingfish.rush_hour.model.WareHouseModel;
import com.garroto.flyingfish.rush_hour.model.WorkTimeModel;
import com.garroto.flyingfish.store.FFPurposeStoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is both the listener for row clicks and the Callback the host activity reports back
 * to, so the same instance is passed on in both directions.
 */
public class FFRushHourFragment extends FFBaseFragment
        implements BaseModel.OnClickListener.Callback, BaseModel.OnClickListener {
    /**
     * Holds references to the inflated views, filled once in getBodyContent and read by the click
     * handlers and refreshBottomBar.
     */
    private FFRushHourFragment.ViewHolder mViewHolder = new FFRushHourFragment.ViewHolder();
    private RushHourAdapter mAdapter;
    /**
     * The same list instance is given to the adapter in refreshUI, so clearing and refilling it
     * changes what the adapter shows; being final keeps that shared reference valid.
     */
    private final List<Section> mPublishedWorkTime = new ArrayList<>();
    /**
     * Slots the user has checked; its size is compared with BaseModel.getAvailableWorkTime() to
     * decide the select-all state and the count on the sign-up button.
     */
    private final List<WorkTimeModel> mSelectedWorkTime = new ArrayList<>();

    /**
     * The base header and footer are hidden because this layout supplies its own header, footer
     * and bottom bar.
     */
    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(final Bundle savedInstanceState, final LayoutInflater inflater, final FrameLayout body) {
        // Inflated with attachToRoot false, so the returned view is left for the base class to
        // place in the body.
        final View bodyContent = inflater.inflate(R.layout.fragment_rush_hour, body, false);
        mViewHolder.background = (BackgroundShowView) bodyContent.findViewById(R.id.background);
        mViewHolder.header = (HeaderView) bodyContent.findViewById(R.id.header);
        mViewHolder.footer = (FooterView) bodyContent.findViewById(R.id.footer);
        mViewHolder.foreground = (ForegroundShowView) bodyContent.findViewById(R.id.foreground);
        mViewHolder.check = (ImageView) bodyContent.findViewById(R.id.check);
        mViewHolder.checkHint = (TextView) bodyContent.findViewById(R.id.check_hint);
        mViewHolder.signup = (FrameLayout) bodyContent.findViewById(R.id.sign_up);
        mViewHolder.signupHint = (TextView) bodyContent.findViewById(R.id.sign_up_hint);
        mViewHolder.signupProgress = (FrameLayout) bodyContent.findViewById(R.id.sign_up_progress);
        mViewHolder.signupNum = (TextView) bodyContent.findViewById(R.id.sign_up_num);
        mViewHolder.signupRound = (RoundingProgressView) bodyContent.findViewById(R.id.sign_up_round);

//        初始化ForegroundShowView
        mAdapter = new RushHourAdapter(getActivity());
        // The sticky layout manager keeps each section's header pinned while its rows scroll.
        mViewHolder.foreground.setLayoutManager(new StickyHeaderLayoutManager());
        mViewHolder.foreground.setAdapter(mAdapter);
        final HorizontalDividerItemDecoration.Builder builder =
                new HorizontalDividerItemDecoration.Builder(getActivity());
        // Returning false for every position draws a divider after every item.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                // The thin divider drawable is fetched again for each position that is drawn.
                return ContextCompat.getDrawable(getActivity(), R.drawable.rush_hour_divider_thin);
            }
        };
        mViewHolder.foreground.addItemDecoration(builder.build());
        // Declares that adapter changes never resize the list view itself, so the view can skip
        // relayout of its parent.
        mViewHolder.foreground.setHasFixedSize(true);

//        底部栏全选与报名按钮的点击事件
        mViewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Flips the select-all state first; the branch below then acts on the new state.
                mViewHolder.check.setSelected(!mViewHolder.check.isSelected());
                if (mViewHolder.check.isSelected()) {
                    // Slots already in the selection are skipped by the contains check, so a slot
                    // picked by hand is not added a second time when select-all is pressed.
                    for (WorkTimeModel workTime : BaseModel.getAvailableWorkTime()) {
                        if (!mSelectedWorkTime.contains(workTime)) {
                            workTime.setCheck(true);
                            mSelectedWorkTime.add(workTime);
                        }
                    }
                } else {
                    // Unchecks every selected slot before clearing the list, so each model's flag
                    // matches the emptied selection.
                    for (WorkTimeModel workTime : mSelectedWorkTime) {
                        workTime.setCheck(false);
                    }
                    mSelectedWorkTime.clear();
                }
                // All sections are redrawn so every checkbox shows its new flag, and then the
                // bottom bar follows the new count.
                mAdapter.notifyAllSectionsDataSetChanged();
                refreshBottomBar();
            }
        });
        mViewHolder.signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Switches the button into its busy state: label changed, count hidden, round
                // progress shown and its animation started from 0.
                mViewHolder.signupHint.setText("报名中");
                mViewHolder.signupProgress.setVisibility(View.VISIBLE);
                mViewHolder.signupNum.setVisibility(View.GONE);
                mViewHolder.signupRound.setVisibility(View.VISIBLE);

                final IDrawStrategy strategy = mViewHolder.signupRound.getDrawStrategy();
                if (null != strategy) {
                    strategy.auto(0.0F);
                }

                // The live selection list is passed by reference. If the activity is not a
                // Callback, nothing is sent and the button stays busy.
                if (getActivity() instanceof BaseModel.OnClickListener.Callback) {
                    final BaseModel.OnClickListener.Callback callback = (BaseModel.OnClickListener.Callback) getActivity();
                    callback.onClick(mSelectedWorkTime, FFRushHourFragment.this);
                }
            }
        });

        return bodyContent;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // Loads the initial list from the value stored under "rush_hour_time_list"; a null or
        // empty value leaves the list empty.
        refreshUI((String) get("rush_hour_time_list"), false);
    }

    @Override
    public void refreshUI(final String result, final Object... objects) {
        // Any parse or convert failure is swallowed, leaving the previous list and selection on
        // screen.
        try {
            if (!TextUtils.isEmpty(result)) {
                final List<Section> sections = new ArrayList<>(
                        BaseModel.convert(
                                getActivity(),
                                this,
                                JSON.parseObject(result, RushHourWrapper.class)
                        )
                );
                // The selection is cleared along with the sections because convert builds new slot
                // objects. Selected entries from the old data would no longer match anything
                // shown.
                mPublishedWorkTime.clear();
                mSelectedWorkTime.clear();
                mPublishedWorkTime.addAll(sections);
                // The adapter now points at the fragment's own list, so later changes to
                // mPublishedWorkTime reach it on the next notify.
                mAdapter.mData = mPublishedWorkTime;
                mAdapter.notifyAllSectionsDataSetChanged();
                refreshBottomBar();
            }
        } catch (final Exception e) {
            // ignore
        }

    }

    /**
     * A generic row click is forwarded to the activity only when it implements OnClickListener,
     * and this fragment is passed as the callback.
     */
    @Override
    public void onClick(final View v, final BaseModel model, final BaseModel.OnClickListener.Callback callback) {
        if (getActivity() instanceof BaseModel.OnClickListener) {
            ((BaseModel.OnClickListener) getActivity()).onClick(v, model, this);
        }
    }

    /**
     * Any warehouse row opens the store picker; the clicked model is not read.
     */
    @Override
    public void onClick(final WareHouseModel model, final BaseModel.OnClickListener.Callback callback) {
        navPurposeStore();
    }

    @Override
    public void onClick(final WorkTimeModel model, final BaseModel.OnClickListener.Callback callback) {
        // Reads the slot's current check flag: true adds it to the selection and false removes it.
        if (model.isCheck()) {
            mSelectedWorkTime.add(model);
        } else {
            mSelectedWorkTime.remove(model);
        }

        mAdapter.notifyAllSectionsDataSetChanged();
        refreshBottomBar();
    }

    /**
     * Ends the busy state started by the sign-up click by restoring the label, stopping the round
     * animation and hiding the progress frame. The selection itself is kept.
     */
    @Override
    public void onClick(final List<WorkTimeModel> selectedWorkTime, final BaseModel.OnClickListener.Callback callback) {
        mViewHolder.signupHint.setText("报名");

        final IDrawStrategy strategy = mViewHolder.signupRound.getDrawStrategy();
        if (null != strategy) {
            strategy.abort();
        }

        mViewHolder.signupProgress.setVisibility(View.GONE);
    }

    private void navPurposeStore() {
        // getActivity() is null when the fragment is detached, and then no navigation happens.
        if (null != getActivity()) {
            final Intent intent = new Intent(getActivity(), FFPurposeStoreActivity.class);
            // The store screen is opened with the ALTER target, and its result comes back through
            // onActivityResult under NAV_PURPOSE_STORE.
            intent.putExtra("purpose_store_target", FFPurposeStoreActivity.Target.ALTER.get_key());
            startActivityForResult(intent, RequestCode.NAV_PURPOSE_STORE.getVal());
        }
    }

    /**
     * Rebuilds the whole bottom bar from the current selection and available slots, so it can be
     * called after any change to either.
     */
    private void refreshBottomBar() {
        final List<WorkTimeModel> availableWorkTime = BaseModel.getAvailableWorkTime();
        mViewHolder.check.setEnabled(!availableWorkTime.isEmpty());
        // Select-all shows as selected when the counts match. For example, 3 available and 3
        // selected gives selected, while 3 and 2 does not. With 0 and 0 it shows selected but is
        // disabled by the line above.
        mViewHolder.check.setSelected(mSelectedWorkTime.size() == availableWorkTime.size());
        mViewHolder.checkHint.setEnabled(!availableWorkTime.isEmpty());
        mViewHolder.signup.setEnabled(!mSelectedWorkTime.isEmpty());
        mViewHolder.signupHint.setText("报名");
        // The label is grey when there are no available slots and white otherwise.
        mViewHolder.signupHint.setTextColor(
                ContextCompat.getColor(
                        getActivity(),
                        availableWorkTime.isEmpty() ? R.color.gray_cdcdcd : android.R.color.white
                )
        );
        // With nothing selected the progress frame is hidden. Otherwise it shows the count, for
        // example "2" for two slots, with the round animation hidden.
        if (mSelectedWorkTime.isEmpty()) {
            mViewHolder.signupProgress.setVisibility(View.GONE);
        } else {
            mViewHolder.signupNum.setText(String.valueOf(mSelectedWorkTime.size()));
            mViewHolder.signupNum.setVisibility(View.VISIBLE);
            mViewHolder.signupRound.setVisibility(View.GONE);
            mViewHolder.signupProgress.setVisibility(View.VISIBLE);
        }

        // Stops any running round animation, so a refresh during sign-up leaves no spinner
        // running.
        final IDrawStrategy strategy = mViewHolder.signupRound.getDrawStrategy();
        if (null != strategy) {
            strategy.abort();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // RequestCode.convert maps the raw int back to the enum so the switch can match by name.
        switch (RequestCode.convert(requestCode)) {
            case NAV_PURPOSE_STORE:
                // After returning from the store screen, the host activity reloads the whole
                // screen whatever the resultCode; other hosts do nothing.
                if (getActivity() instanceof FFRushHourActivity) {
                    ((FFRushHourActivity) getActivity()).refreshUI();
                }
                break;
            default:
                break;
        }

        // The super call is made after local handling, so the base class sees every result too.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Caches the fragment's views. The fragment writes the fields directly in getBodyContent.
     */
    private static final class ViewHolder {
        private BackgroundShowView background;
        private HeaderView header;
        private FooterView footer;
        private ForegroundShowView foreground;
        private ImageView check;
        private TextView checkHint;
        private FrameLayout signup;
        private FrameLayout signupProgress;
        private TextView signupNum;
        private RoundingProgressView signupRound;
        private TextView signupHint;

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

        private ImageView getCheck() {
            return check;
        }

        private void setCheck(ImageView check) {
            this.check = check;
        }

        private TextView getCheckHint() {
            return checkHint;
        }

        private void setCheckHint(TextView checkHint) {
            this.checkHint = checkHint;
        }

        private FrameLayout getSignup() {
            return signup;
        }

        private void setSignup(FrameLayout signup) {
            this.signup = signup;
        }

        private FrameLayout getSignupProgress() {
            return signupProgress;
        }

        private void setSignupProgress(FrameLayout signupProgress) {
            this.signupProgress = signupProgress;
        }

        private TextView getSignupNum() {
            return signupNum;
        }

        private void setSignupNum(TextView signupNum) {
            this.signupNum = signupNum;
        }

        private RoundingProgressView getSignupRound() {
            return signupRound;
        }

        private void setSignupRound(RoundingProgressView signupRound) {
            this.signupRound = signupRound;
        }

        private TextView getSignupHint() {
            return signupHint;
        }

        private void setSignupHint(TextView signupHint) {
            this.signupHint = signupHint;
        }
    }
}
