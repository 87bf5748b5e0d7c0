/*
 * Builds the "my" page: a vertical list of tappable entries, each opening another screen.
 * getBodyContent inflates the page and creates five entries from one item layout, then
 * onViewCreated calls setDataFragmentView, which labels them and adds them to the list container
 * according to the delivery man's type. Each entry's view id is one of the small integer
 * constants, and onClick switches on that id to choose the screen. The wallet, store and history
 * entries open their screens only for a delivery man whose isCommon() is true; for anyone else
 * they build a notice dialog.
 */
package com.garroto.flyingfish.my.Fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.FFAccountDetailActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.history_new.FFHistoryOrderListActivity;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.settings.FFSettingsActivity;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.store.FFPurposeStoreActivity;
import com.garroto.flyingfish.wallet.MyWalletActivity;

public class FFMyAboutFragment extends FFBaseFragment implements View.OnClickListener {
    // View ids of the entries, used to tell them apart in onClick
    private final int fragment_my_about_my_wallet = 1;
    /**
     * Each value must stay distinct and a compile-time constant, because onClick uses these fields
     * as switch case labels.
     */
    private final int fragment_my_about_purpose_store = 2;
    private final int fragment_my_about_history_order = 3;
    private final int fragment_my_about_account_detail = 4;
    private final int fragment_my_about_settings = 5;

    private View mContentView;
    private LayoutInflater mLayoutInflater;
    private LinearLayout llContent,
            llMyWallet, llPurposeStore, llHistoryOrders, llAccountDetail, llSettings;
    private TextView tvMyWallet, tvPurposeStore, tvHistoryOrders, tvAccountDetail, tvSettings;

    /**
     * Optional factory for custom content that replaces an entry's text; none of the calls in this
     * class pass one.
     */
    private interface InitStrategy {
        View onInit(LayoutInflater inflater, ViewGroup parent);
    }

    /**
     * Hides the header and footer views supplied by the base fragment, so the body fills the page.
     */
    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    /**
     * The body is inflated with attachToRoot false and returned. mLayoutInflater must be set
     * before the initLinearLayout calls, which use it. The entries are only created here; none is
     * in llContent until setDataFragmentView adds it.
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        mContentView = inflater.inflate(R.layout.fragment_my_about, body, false);
        mLayoutInflater = LayoutInflater.from(getActivity());

        llContent = (LinearLayout) mContentView.findViewById(R.id.fragment_my_about_content);
        llMyWallet = initLinearLayout(fragment_my_about_my_wallet);
        llPurposeStore = initLinearLayout(fragment_my_about_purpose_store);
        llHistoryOrders = initLinearLayout(fragment_my_about_history_order);
        llAccountDetail = initLinearLayout(fragment_my_about_account_detail);
        llSettings = initLinearLayout(fragment_my_about_settings);

        tvMyWallet = (TextView) llMyWallet.findViewById(R.id.item_my_about_tv);
        tvPurposeStore = (TextView) llPurposeStore.findViewById(R.id.item_my_about_tv);
        tvHistoryOrders = (TextView) llHistoryOrders.findViewById(R.id.item_my_about_tv);
        tvAccountDetail = (TextView) llAccountDetail.findViewById(R.id.item_my_about_tv);
        tvSettings = (TextView) llSettings.findViewById(R.id.item_my_about_tv);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Labelling and ordering the entries happens only after all five exist.
        setDataFragmentView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A view that already has a parent cannot be added again, so each entry is removed before it
     * is added. This also keeps repeated calls from throwing. For a TEMPORARY type the wallet goes
     * to index 0 and the store to index 1. For other types both are taken out. History, account
     * detail and settings then go to the end, in that order.
     */
    public void setDataFragmentView() {
        if (DeliveryManInfo.getInstance().getType() == DeliveryManInfo.Type.TEMPORARY) {
            setDataTextView(R.drawable.icon_my_about_my_wallet, tvMyWallet,
                    getResources().getString(R.string.my_about_my_wallet), (int) (dp2px(10) + 0.5));
            setDataTextView(R.drawable.icon_my_about_purpose_store, tvPurposeStore,
                    getResources().getString(R.string.my_about_purpose_store), (int) (dp2px(10) + 0.5));
            if (llMyWallet != null) {
                llContent.removeView(llMyWallet);
                llContent.addView(llMyWallet, 0);
            }
            if (llPurposeStore != null) {
                llContent.removeView(llPurposeStore);
                llContent.addView(llPurposeStore, 1);
            }
        } else {
            if (llMyWallet != null) {
                llContent.removeView(llMyWallet);
            }
            if (llPurposeStore != null) {
                llContent.removeView(llPurposeStore);
            }
        }

        // These three labels are set for every type. Their drawable padding differs: 12, 13 and 10
        // dp.
        setDataTextView(R.drawable.icon_my_about_history_order, tvHistoryOrders,
                getResources().getString(R.string.my_about_history_order), (int) (dp2px(12) + 0.5));
        setDataTextView(R.drawable.icon_my_about_account_detail, tvAccountDetail,
                getResources().getString(R.string.my_about_account_detail_title), (int) (dp2px(13) + 0.5));
        setDataTextView(R.drawable.icon_my_about_settings, tvSettings,
                getResources().getString(R.string.my_about_account_settings), (int) (dp2px(10) + 0.5));

        // Removing these first means the three appends below always land at the end of llContent,
        // even on a second call.
        if (llAccountDetail != null) {
            llContent.removeView(llAccountDetail);
        }
        if (llHistoryOrders != null) {
            llContent.removeView(llHistoryOrders);
        }
        if (llSettings != null) {
            llContent.removeView(llSettings);
        }

        // addView with no index appends. The result is history, then account detail, then
        // settings, after any children already in the container.
        llContent.addView(llHistoryOrders);
        llContent.addView(llAccountDetail);
        llContent.addView(llSettings);
    }

    /**
     * Only strategy[0] is used when several are given. Without a strategy the entry keeps its text
     * view and the free frame is left as inflated. The given id becomes the view id, and onClick
     * matches on it.
     */
    private LinearLayout initLinearLayout(int id, InitStrategy... strategy) {
        // Inflating with a null parent means the root's layout_ attributes are not applied. The
        // entry gets default layout params when it is later added to llContent.
        LinearLayout linearLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.item_my_about, null);
        if (strategy != null && strategy.length != 0) {
            linearLayout.findViewById(R.id.item_my_about_tv).setVisibility(View.GONE);
            FrameLayout freeLayout = (FrameLayout) linearLayout.findViewById(R.id.layout_item_my_about_free);
            freeLayout.removeAllViews();
            freeLayout.addView(strategy[0].onInit(mLayoutInflater, freeLayout));
            freeLayout.setVisibility(View.VISIBLE);
        }
        linearLayout.setId(id);
        linearLayout.setOnClickListener(this);
        return linearLayout;
    }

    /**
     * setCompoundDrawables draws each drawable within its own bounds, which is why getDrawable
     * sets them. Left is the entry icon, right is the shared entrance arrow, and top and bottom
     * are null.
     */
    private void setDataTextView(int drawableLeftId, TextView textView, String content, int padding) {
        Drawable drawableLeft = getDrawable(drawableLeftId);
        Drawable drawableRight = getDrawable(R.drawable.icon_my_about_entrance);
        textView.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        textView.setCompoundDrawablePadding(padding);
        textView.setText(content);
    }

    /**
     * API 21 and above resolve the drawable against the application context's theme. Older
     * versions use the theme-less overload.
     */
    public Drawable getDrawable(int id) {

        Drawable drawable;
        if (Build.VERSION.SDK_INT >= 21) {
            drawable = getResources().getDrawable(id, getActivity().getApplicationContext().getTheme());
        } else {
            drawable = getResources().getDrawable(id);
        }
        //要让Drawable在left/right/top/bottom处显示，必须调用Drawable.setBounds()方法,
        //否则是不会显示的,而且这个方法一定要在setCompoundDrawables之前调用.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void onClick(View view) {
        // The wallet, purpose store and history cases each log an event first. They then start
        // their activity when isCommon() is true and call showDialog otherwise. Account detail and
        // settings open without that check.
        switch (view.getId()) {
            case fragment_my_about_my_wallet:
                UTStringUtil.controlEvent("Page_Mine", "mywallet");
                if (DeliveryManInfo.getInstance().isCommon()) {
                    Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                    startActivity(intent);
                }
                if (!DeliveryManInfo.getInstance().isCommon()) {
                    showDialog();
                }
                break;

            case fragment_my_about_purpose_store:
                UTStringUtil.controlEvent("Page_Mine", "mywarehouse");
                if (DeliveryManInfo.getInstance().isCommon()) {
                    Intent intent = new Intent(getActivity(), FFPurposeStoreActivity.class);
                    // Tells FFPurposeStoreActivity which mode to open in, using the key of
                    // Target.SELECT_ALTER under "purpose_store_target".
                    intent.putExtra("purpose_store_target", FFPurposeStoreActivity.Target.SELECT_ALTER.get_key());
                    startActivity(intent);
                }
                if (!DeliveryManInfo.getInstance().isCommon()) {
                    showDialog();
                }
                break;

            case fragment_my_about_history_order:
                UTStringUtil.controlEvent("Page_Mine", "myhistory");
                if (DeliveryManInfo.getInstance().isCommon()) {
                    Intent intent = new Intent(getActivity(), FFHistoryOrderListActivity.class);
                    startActivity(intent);
                }
                if (!DeliveryManInfo.getInstance().isCommon()) {
                    showDialog();
                }
                break;

            case fragment_my_about_account_detail:
                // The event logging and the activity start are both inside the try. An exception
                // from either stops the rest of this case without leaving onClick.
                try {
                    UTStringUtil.controlEvent("Page_Mine", "mydetail");
                    Intent intent = new Intent(getActivity(), FFAccountDetailActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    // failures are ignored here
                }
                break;

            case fragment_my_about_settings:
                UTStringUtil.controlEvent("Page_Mine", "mysettings");
                // Settings opens for every delivery man type, with no isCommon() check.
                Intent intent = new Intent(getActivity(), FFSettingsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a dialog on the forced layout. Its title says registration is under review and asks
     * the user to wait. Its single positive button dismisses it.
     */
    public void showDialog() {
        final FFDialog ffDialog = new FFDialog(getActivity(), R.layout.widget_dialog_forced);
        ffDialog.setTitle("注册审核中\n请耐心等待...");
        ffDialog.setPositiveButtonText("知道了");
        ffDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ffDialog.dismiss();
            }
        });
    }

}
