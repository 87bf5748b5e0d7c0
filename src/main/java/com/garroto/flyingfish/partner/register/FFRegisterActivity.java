/*
 * Runs a three-step registration flow inside one activity: phone check, information completion and
 * submit success, each a fragment created once with the activity and looked up by its string tag.
 * The body shows a row of three step indicators and, 300 ms after inflation, places the first
 * fragment in the container. Fragments move the flow by calling onFramgmentChanged with a target
 * tag, which reselects the matching indicator and swaps the fragment. Leaving through the title
 * bar's left button or the back key calls RequestUtil.logout. Intents delivered to the running
 * activity are rebroadcast as AlipayEvent on the default EventBus.
 */
package com.garroto.flyingfish.partner.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.FFAccountDetailActivity;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.RequestUtil;
import com.garroto.flyingfish.base.titlebar.TitleBarViewHolder;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 配送商入驻联通支付宝认证
 */
public class FFRegisterActivity extends FFBaseActivity {
    private static final String TAG = "FFRegisterActivity";

    /**
     * One Bundle per activity instance; getExtras hands out this same object every time, so
     * anything one caller puts in it is seen by the next.
     */
    private final Bundle mExtras = new Bundle();
    private final ViewHolder mViewHolder = new ViewHolder();
    /**
     * Array order is the step order, and index 0 is what the body shows first. Each instance is
     * reused on every switch, so a fragment shown a second time is the same object as before.
     */
    private final FFBaseFragment[] FRAGMENTS
            = new FFBaseFragment[]{
            new FFPhoneCheckFragment(),
            new FFInformationCompleteFragment(),
            new FFSubmitSuccessFragment()
    };
    /**
     * Maps each fragment's getStringTag() to its instance. If two fragments returned the same tag,
     * the later put would replace the earlier one.
     */
    private Map<String, FFBaseFragment> FRAGMENT_TABLE;

    /**
     * Builds the tag table in the constructor, after the field initializers have already created
     * FRAGMENTS, so the array is never null here.
     */
    public FFRegisterActivity() {
        this.FRAGMENT_TABLE = new ArrayMap();
        FFBaseFragment[] fragments = FRAGMENTS;
        for (FFBaseFragment fragment : fragments) {
            FRAGMENT_TABLE.put(fragment.getStringTag(), fragment);
        }
    }

    @Override
    protected void showOrHideContent() {
        getFooter().setVisibility(View.GONE);
    }

    /**
     * Fills the shared title bar holder from the inflated header. Only the left root gets a click
     * listener, and its label is hidden so just its image shows.
     */
    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        View headerView = inflater.inflate(R.layout.activity_partner_check_header, header, false);
        mViewHolder.setLeftRoot(headerView.findViewById(R.id.left_root));
        mViewHolder.setLeftImage((ImageView) headerView.findViewById(R.id.iv_left));
        mViewHolder.setLeftText((TextView) headerView.findViewById(R.id.tv_left));
        mViewHolder.setTitle((TextView) headerView.findViewById(R.id.title));
        mViewHolder.setRightRoot(headerView.findViewById(R.id.right_root));
        mViewHolder.setRightImage((ImageView) headerView.findViewById(R.id.iv_right));
        mViewHolder.setRightText((TextView) headerView.findViewById(R.id.tv_right));

        // 添加点击事件
        mViewHolder.getLeftRoot().setOnClickListener(this);
        // 修改初始化的文本
        mViewHolder.getLeftText().setVisibility(View.GONE);
        mViewHolder.getTitle().setText(R.string.activity_partner_check_title);
        // 隐藏右按钮
        mViewHolder.getRightRoot().setVisibility(View.GONE);
        return headerView;
    }

    /**
     * The first indicator is preselected to match FRAGMENTS[0]. That fragment is not added now; a
     * Runnable posted to the body view adds it 300 ms later, and the container stays empty until
     * then.
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View bodyView = inflater.inflate(R.layout.activity_partner_check_body, body, false);
        mViewHolder.setPhoneCheckText((TextView) bodyView.findViewById(R.id.tv_phone_check));
        mViewHolder.setInformationCompleteText((TextView) bodyView.findViewById(R.id.tv_information_complete));
        mViewHolder.setSubmitSuccessText((TextView) bodyView.findViewById(R.id.tv_submit_success));
        mViewHolder.getPhoneCheckText().setSelected(true);
        bodyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchFragment(FRAGMENTS[0]);
            }
        }, 300);
        return bodyView;
    }

    /**
     * The left title bar button does not finish the activity here; it only calls
     * RequestUtil.logout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_root:
                RequestUtil.logout(this);
                break;
        }
    }

    /**
     * super runs first, so the default back handling happens before logout is requested.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RequestUtil.logout(this);
    }

    /**
     * Calls hideOrShowAppIcon(false, FFAccountDetailActivity.class), then wraps the new intent in
     * an AlipayEvent and posts it. Any object registered on the default EventBus for AlipayEvent
     * receives it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        hideOrShowAppIcon(false, FFAccountDetailActivity.class);

        // 将支付宝返回的Intent通过EventBus分发
        EventBus.getDefault().post(new AlipayEvent(intent));
    }

    /**
     * Replaces whatever is in fragment_container, using fade animations. commitAllowingStateLoss
     * avoids the IllegalStateException that commit() throws after onSaveInstanceState, which
     * matters for the delayed first switch. The cost is that the change can be lost if the state
     * is restored later.
     */
    private final void switchFragment(FFBaseFragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.main_fragment_fade_in, R.anim.main_fragment_fade_out);
        trans.replace(R.id.fragment_container, fragment);
        trans.commitAllowingStateLoss();
    }

    /**
     * Selects the indicator whose view tag equals the given tag and deselects the other two.
     * Example: "FFInformationCompleteFragment" leaves only the middle text selected. An unknown
     * tag deselects all three. A null or empty tag leaves the selection as it was.
     */
    private final void modifyIndicatorText(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mViewHolder.getPhoneCheckText().setSelected(tag.equals(mViewHolder.getPhoneCheckText().getTag()));
            mViewHolder.getInformationCompleteText().setSelected(tag.equals(mViewHolder.getInformationCompleteText().getTag()));
            mViewHolder.getSubmitSuccessText().setSelected(tag.equals(mViewHolder.getSubmitSuccessText().getTag()));
        }
    }

    /**
     * The indicator is updated before the lookup. An unknown target therefore clears every
     * indicator, but the current fragment stays on screen.
     */
    @Override
    public void onFramgmentChanged(String target, Bundle extras) {
        FFBaseFragment fragment = FRAGMENT_TABLE.get(target);
        modifyIndicatorText(target);
        if (null != fragment) {
            switchFragment(fragment);
        }
    }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * 通知支付宝返回的事件
     */
    public final static class AlipayEvent {
        private Intent intent;

        public AlipayEvent(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }
    }

    /**
     * Title bar views are stored in a TitleBarViewHolder; the three step indicators are stored
     * directly. The indicator setters also tag each view.
     */
    private final static class ViewHolder {
        private TitleBarViewHolder titlebarViewHolder;

        private TextView phoneCheckText;
        private TextView informationCompleteText;
        private TextView submitSuccessText;

        private ViewHolder() {
            this.titlebarViewHolder = new TitleBarViewHolder();
        }

        private View getRoot() {
            return titlebarViewHolder.root;
        }

        private void setRoot(View root) {
            titlebarViewHolder.root = root;
        }

        private View getLeftRoot() {
            return titlebarViewHolder.leftRoot;
        }

        private void setLeftRoot(View leftRoot) {
            titlebarViewHolder.leftRoot = leftRoot;
        }

        private ImageView getLeftImage() {
            return titlebarViewHolder.leftImage;
        }

        private void setLeftImage(ImageView leftImage) {
            titlebarViewHolder.leftImage = leftImage;
        }

        private TextView getLeftText() {
            return titlebarViewHolder.leftText;
        }

        private void setLeftText(TextView leftText) {
            titlebarViewHolder.leftText = leftText;
        }

        private TextView getTitle() {
            return titlebarViewHolder.title;
        }

        private void setTitle(TextView title) {
            titlebarViewHolder.title = title;
        }

        private View getRightRoot() {
            return titlebarViewHolder.rightRoot;
        }

        private void setRightRoot(View rightRoot) {
            titlebarViewHolder.rightRoot = rightRoot;
        }

        private ImageView getRightImage() {
            return titlebarViewHolder.rightImage;
        }

        private void setRightImage(ImageView rightImage) {
            titlebarViewHolder.rightImage = rightImage;
        }

        private TextView getRightText() {
            return titlebarViewHolder.rightText;
        }

        private void setRightText(TextView rightText) {
            titlebarViewHolder.rightText = rightText;
        }

        private TextView getPhoneCheckText() {
            return phoneCheckText;
        }

        /**
         * The tag set here is what modifyIndicatorText compares against. A target passed to
         * onFramgmentChanged selects this indicator only if it equals this exact string.
         */
        private void setPhoneCheckText(TextView phoneCheckText) {
            this.phoneCheckText = phoneCheckText;
            this.phoneCheckText.setTag("FFPhoneCheckFragment");
        }

        private TextView getInformationCompleteText() {
            return informationCompleteText;
        }

        private void setInformationCompleteText(TextView informationCompleteText) {
            this.informationCompleteText = informationCompleteText;
            this.informationCompleteText.setTag("FFInformationCompleteFragment");
        }

        private TextView getSubmitSuccessText() {
            return submitSuccessText;
        }

        private void setSubmitSuccessText(TextView submitSuccessText) {
            this.submitSuccessText = submitSuccessText;
            this.submitSuccessText.setTag("FFSubmitSuccessFragment");
        }
    }
}
