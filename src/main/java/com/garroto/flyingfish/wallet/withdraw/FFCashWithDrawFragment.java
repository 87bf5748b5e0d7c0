/*
 * Drives the cash withdrawal page. getBodyContent inflates a layout with background, header,
 * footer and foreground views and turns the foreground into a vertical list backed by
 * CashWithDrawAdapter. update then fills that list from a Bundle. It first checks
 * "alipay_account": if it is empty, it builds a non-cancelable dialog whose confirm action
 * finishes the activity. It then takes the "data" array of IRenderer rows, links them to one
 * shared CommonModel and replaces the adapter's contents. update relies on mAdapter, which exists
 * only if getBodyContent ran with an attached activity. Every renderer received is kept so
 * onDestroy can recycle it.
 */
package com.garroto.flyingfish.wallet.withdraw;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.wallet.withdraw.adapter.CashWithDrawAdapter;
import com.garroto.flyingfish.wallet.withdraw.model.CommonModel;
import com.garroto.flyingfish.wallet.withdraw.model.IRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 现金提现页
 *
 */
public class FFCashWithDrawFragment extends FFBaseFragment
{

    /**
     * Created eagerly so getBodyContent can store the inflated child views into it before anything
     * reads them.
     */
    private final ViewHolder    mViewHolder   = new ViewHolder();
    /**
     * Tracks the one dialog this page owns, so showDialog and dismissDialog can close it before a
     * new one is built.
     */
    private FFDialog            mDialog;
    private CashWithDrawAdapter mAdapter;
    /**
     * Collects every renderer passed to update, across all calls, so each one gets recycle() in
     * onDestroy.
     */
    private List<IRenderer>     mRecyclables  = new ArrayList<>();

    /**
     * 去掉默认的 header 与 footer
     */
    @Override
    protected void showOrHideContent()
    {
        // These are the base fragment's own header and footer, not the ones held in mViewHolder,
        // which stay as inflated.
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }


    /**
     * 获取内容等布局(初始化各个部分 view)
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater,FrameLayout root)
    {
        // Inflated against root with attachToRoot false, so the parent's layout params apply but
        // the view is returned unattached.
        View view_body = inflater.inflate(R.layout.fragment_cash_withdraw, root, false);
        mViewHolder.setBackground((BackgroundShowView) view_body.findViewById(R.id.background));
        mViewHolder.setHeader((HeaderView) view_body.findViewById(R.id.header));
        mViewHolder.setFooter((FooterView) view_body.findViewById(R.id.footer));
        mViewHolder.setForeground((ForegroundShowView) view_body.findViewById(R.id.foreground));
        Activity activity = getActivity();
        // With no activity, mAdapter stays null and the list gets no layout manager, adapter or
        // decoration.
        if (activity != null) {
            // 1: 纵向列表
            mViewHolder.getForeground().setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
            // The cast throws ClassCastException unless the host activity implements
            // FFBaseFragment.ICallback; the adapter passes context, activity and callback on to
            // every view holder it creates.
            mAdapter = new CashWithDrawAdapter(activity.getApplicationContext(), activity, (FFBaseFragment.ICallback) activity);
            mViewHolder.getForeground().setAdapter(mAdapter);
            HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
            // A provider that returns true for every position hides all dividers the decoration
            // would draw.
            builder.mVisibilityProvider =
                    new FlexibleDividerDecoration.VisibilityProvider()
                    {

                        /**
                         * 所有分割线都隐藏
                         */
                        @Override
                        public boolean shouldHideDivider(final int position,final RecyclerView parent)
                        {
                            return true;
                        }
                    };
            mViewHolder.getForeground().addItemDecoration(builder.build());
            // Tells the list its own size does not depend on adapter contents, so full data
            // refreshes in update need no re-measure of the list itself.
            mViewHolder.getForeground().setHasFixedSize(true);
        }
        return view_body;
    }


    /**
     * view 创建完成
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs work queued on the base fragment, now that the view hierarchy exists.
        if (getPendingTask() != null) {
            getPendingTask().run();
        }
    }

    /**
     * 检查当前的支付宝账户
     */
    private void checkAlipayAccount(String strAlipayAccount)
    {
        // Null and "" both count as no bound account; any non-empty value passes without a dialog.
        if (TextUtils.isEmpty(strAlipayAccount)) {
            // 如果没有绑定支付宝账号，则弹窗提示，确认后关闭页面
            showDialog(
                    getString(R.string.cash_withdraw_no_alipay_account_hint),
                    R.layout.widget_dialog_forced,
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Closes the dialog before finishing the activity, so it does not
                            // outlive its host.
                            dismissDialog();
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    });
        }
    }


    /**
     * 弹出提示框
     *
     * @param strMsg 标题
     */
    private FFDialog showDialog(String strMsg,int layout,final Runnable runnable)
    {

        // Any dialog still showing is closed first, so mDialog always refers to the latest one.
        dismissDialog();
        mDialog = new FFDialog(getActivity(),layout);
        // Without a runnable, no positive-button listener is set.
        if (runnable != null) {
            mDialog.setPositiveButton(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mDialog.dismiss();
                            runnable.run();
                        }
                    });
        }
        mDialog.setTitle(strMsg);
        // Not cancelable, so the back key cannot close it and the positive button is the way out.
        mDialog.setCancelable(false);
        return mDialog;
    }

    /**
     * 移除当前显示的弹窗
     */
    private void dismissDialog()
    {
        // Skips dismiss when nothing was built yet or the wrapped dialog is already hidden.
        if (mDialog != null && mDialog.ad.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void update(int nRequestCode,Bundle args,boolean bSuccess)
    {
        // A null Bundle leaves the page unchanged, and the account check does not run.
        if (null != args) {
            checkAlipayAccount(args.getString("alipay_account"));
            // The cast throws if "data" holds another type; a missing or empty array leaves the
            // current rows as they are.
            IRenderer[] contents = (IRenderer[]) args.getSerializable("data");
            if (null != contents && contents.length != 0) {
                // One CommonModel per update is shared by all rows; for example,
                // CashWithDrawAccountModel writes its account into it, where sibling rows can read
                // it.
                CommonModel commonModel = new CommonModel(mAdapter);
                for (IRenderer renderer : contents) {
                    mRecyclables.add(renderer);
                    renderer.setCommonModel(commonModel);
                }
                List<IRenderer> list = Arrays.asList(contents);
                // The adapter's rows are replaced rather than appended; for example, the
                // three-item array from BaseModel.convert yields exactly three rows.
                mAdapter.mData.clear();
                if (list != null) {
                    mAdapter.mData.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Renderers are recycled before the base teardown runs.
        for (IRenderer renderer : mRecyclables) {
            renderer.recycle();
        }
        super.onDestroy();
    }

/**
 * 持有页面各部分的 view
 *
 */
    private static final class ViewHolder
    {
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


        /**
         * Filled once in getBodyContent; the fields are package-private, so the enclosing fragment
         * could also reach them directly.
         */
        BackgroundShowView background;
        HeaderView         header;
        FooterView         footer;
        ForegroundShowView foreground;
    }
}
