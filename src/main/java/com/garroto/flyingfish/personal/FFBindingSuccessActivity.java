/*
 * Shows a confirmation page after a phone number has been bound, then closes itself. The activity
 * overrides base-activity hooks: getHeaderContent and getBodyContent inflate the top bar and the
 * body and record their views in the shared holder, and done() then reads the foreground list from
 * that holder, so it needs getBodyContent to have run first. done() fills the list with a single
 * logo row and hides every divider. The page finishes when the user taps the top-bar finish button
 * or six seconds after done() runs, whichever comes first.
 */
package com.garroto.flyingfish.personal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.personal.adapter.FFPhoneBindingSuccessAdapter;
import com.garroto.flyingfish.personal.model.success.IRenderer;
import com.garroto.flyingfish.personal.model.success.LogoModel;

import java.util.ArrayList;
import java.util.List;

public class FFBindingSuccessActivity extends FFBaseActivity {

    private static final String TAG = "FFBindingSuccessActivity";
    /**
     * Filled by getHeaderContent and getBodyContent; anything that reads it, such as done(), gets
     * null views until those have run.
     */
    private final ViewHolder holder = new ViewHolder();
    /**
     * Models handed to the adapter; initAdapter appends to this list, so after one done() call it
     * holds exactly one LogoModel.
     */
    private List<IRenderer>  data   = new ArrayList<>();

    /**
     * 显示或者隐藏页面内容
     */
    @Override
    protected void showOrHideContent() {
        // Only the base activity's footer is hidden here; the FooterView inside the body layout,
        // kept in holder, is not touched.
        getFooter().setVisibility(View.GONE);
    }

    /**
     * 自定义头部
     */
    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        // 获取自定义头部
        View contentView = inflater.inflate(R.layout.activity_binding_phone_success_header, header, false);
        // 后退按钮
        holder.setBack(contentView.findViewById(R.id.fl_back));
        // 页面标题
        holder.setPageTitle((TextView) contentView.findViewById(R.id.widget_simple_top_bar_title));
        // 顶部的完成按钮
        holder.setFinish((TextView) contentView.findViewById(R.id.widget_simple_top_bar_finish));
        // 顶部导航与主体内容的分割线
        holder.setTopLine(contentView.findViewById(R.id.widget_simple_top_bar_line));
        // 后退按钮
        holder.getBack().setVisibility(View.GONE);
        // 页面标题
        holder.getPageTitle().setText(getResources().getString(R.string.binding_phone_success_title));
        // 顶部的完成按钮
        holder.getFinish().setText("完成");
        // 添加点击事件
        holder.getFinish().setOnClickListener(this);
        // 顶部导航与主体内容的分割线
        holder.getTopLine().setVisibility(View.GONE);
        // 返回
        return contentView;
    }

    /**
     * 主体
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        // 获取主体
        View contentView = inflater.inflate(R.layout.activity_binding_phone_success_body, body, false);
        // holder
        holder.setHeader((HeaderView) contentView.findViewById(R.id.header));
        // Like the header lookups, these searches run on contentView rather than the activity,
        // because it was inflated with attachToRoot false and is not yet part of body.
        holder.setFooter((FooterView) contentView.findViewById(R.id.footer));
        holder.setBackground((BackgroundShowView) contentView.findViewById(R.id.background));
        holder.setForeground((ForegroundShowView) contentView.findViewById(R.id.foreground));
        // 返回
        return contentView;
    }

    /**
     * Needs getBodyContent to have filled holder first, since getForeground() would otherwise be
     * null; it sets a vertical, non-reversed linear layout, the one-row adapter and a divider
     * decoration on the foreground list.
     */
    @Override
    protected void done() {
        // 线性布局, 纵向布局
        holder.getForeground().setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
        // 修改适配器
        FFPhoneBindingSuccessAdapter adapter = initAdapter(new FFPhoneBindingSuccessAdapter(this));

        // 设置不显示分割线
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this);
        // The visibility provider answers true for every position, so no divider is ever drawn
        // between rows; that is why the drawable provider can return null.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {

            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return true;
            }
        };
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {

            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                return null;
            }
        };
        holder.getForeground().addItemDecoration(builder.build());
        // 设置适配器
        holder.getForeground().setAdapter(adapter);

        // 延迟执行
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            // Posted to the main looper with a 6 * 1000 = 6000 ms delay, so finish() runs on the
            // UI thread six seconds after done(); the runnable is posted whether or not the user
            // later taps the finish button.
            @Override
            public void run() {
                finish();
            }
        }, 6 * 1000);
    }

    /**
     * 修改适配器
     */
    private FFPhoneBindingSuccessAdapter initAdapter(FFPhoneBindingSuccessAdapter adapter) {
        // 模型
        data.add(new LogoModel(getString(R.string.binding_phone_success_hint)));
        // 刷新适配器数据
        if (data != null && !data.isEmpty()) {
            // Clearing before addAll leaves the adapter holding exactly the contents of data
            // rather than appending to rows it already had; notifyDataSetChanged then makes the
            // list redraw.
            adapter.mData.clear();
            adapter.mData.addAll(data);
            adapter.notifyDataSetChanged();
        }
        return adapter;
    }

    /**
     * Only the top-bar finish button registers this activity as its click listener, so its id is
     * the single case; any other id falls through with no effect.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.widget_simple_top_bar_finish:// 完成
                finish();
                break;
        }
    }

    /**
     * viewHolder
     */
    private static final class ViewHolder {

        // 后退按钮
        View                   back;
        // 页面标题
        TextView               pageTitle;
        // 顶部的完成按钮
        TextView               finish;
        // 顶部导航与主体内容的分割线
        View                   topLine;
        // header
        HeaderView             header;
        // footer
        FooterView             footer;
        // background
        BackgroundShowView     background;
        // foreground
        ForegroundShowView     foreground;

        /**
         * Each getter returns what the matching setter stored, or null before it ran; back,
         * pageTitle, finish and topLine come from the header layout, the other four from the body
         * layout.
         */
        private View getBack() {
            return back;
        }

        private void setBack(View back) {
            this.back = back;
        }

        private TextView getPageTitle() {
            return pageTitle;
        }

        private void setPageTitle(TextView pageTitle) {
            this.pageTitle = pageTitle;
        }

        private TextView getFinish() {
            return finish;
        }

        private void setFinish(TextView finish) {
            this.finish = finish;
        }

        private View getTopLine() {
            return topLine;
        }

        private void setTopLine(View topLine) {
            this.topLine = topLine;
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

        private BackgroundShowView getBackground() {
            return background;
        }

        private void setBackground(BackgroundShowView background) {
            this.background = background;
        }

        private ForegroundShowView getForeground() {
            return foreground;
        }

        private void setForeground(ForegroundShowView foreground) {
            this.foreground = foreground;
        }
    }
}
