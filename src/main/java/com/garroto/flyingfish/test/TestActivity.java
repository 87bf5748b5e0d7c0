/*
 * Builds a two-tab custom tab bar from inflated tab views and listens for tab changes. onCreate
 * inflates each tab, fills a ViewHolder with its subviews, picks the icon, text color and label by
 * index, tags the view with its holder, adds all tabs at once and selects the first. initView
 * repeats the same build through the holder's accessors and relies on mRes already being set by
 * onCreate. The tab change callback does nothing.
 */
package com.garroto.flyingfish.test;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.tab.ICustomizedTabBar;
import com.garroto.flyingfish.common.tab.OnTabChangedListener;

public class TestActivity extends FragmentActivity implements OnTabChangedListener {
    /**
     * Set once in onCreate and read by both tab builders, so initView must not run before onCreate
     * assigns it.
     */
    private Resources mRes;
    /**
     * The tab bar is reached through its interface but is also cast to ViewGroup for inflation, so
     * the view behind R.id.tab_bar must be both.
     */
    private ICustomizedTabBar mTabBar;

    public TestActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tab_test);
        this.mRes = this.getResources();
        this.mTabBar = (ICustomizedTabBar) this.findViewById(R.id.tab_bar);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Array size and loop bound are both 2, one slot per tab; adding a tab means changing both
        // and the switch below.
        View[] views = new View[2];

        for (int index = 0; index < 2; ++index) {
            // The tab bar is passed as parent only so layout params are resolved; attachToRoot is
            // false because addTabs adds the views later in one call.
            View tabView = inflater.inflate(R.layout.layout_customized_tab_bar_tab, (ViewGroup) this.mTabBar, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.root = tabView.findViewById(R.id.root);
            viewHolder.indicator = tabView.findViewById(R.id.indicator);
            viewHolder.icon = (ImageView) tabView.findViewById(R.id.icon);
            viewHolder.text = (TextView) tabView.findViewById(R.id.text);
            int iconId;
            int textColorId;
            String tabText;
            // Index 0 gets the order icon, color and text; every other index falls to default and
            // gets the mine resources, so a third tab would repeat the mine tab.
            switch (index) {
                case 0:
                    iconId = R.drawable.customized_tab_bar_tab_order_icon;
                    textColorId = R.color.customized_tab_bar_tab_order_text_color;
                    tabText = this.mRes.getString(R.string.order_text);
                    break;
                default:
                    iconId = R.drawable.customized_tab_bar_tab_mine_icon;
                    textColorId = R.color.customized_tab_bar_tab_mine_text_color;
                    tabText = this.mRes.getString(R.string.mine_text);
            }

            viewHolder.icon.setImageResource(iconId);
            // A color state list, not a single color, so the label color can differ by view state.
            viewHolder.text.setTextColor(this.mRes.getColorStateList(textColorId));
            viewHolder.text.setText(tabText);
            // Storing the holder as the tag lets code holding a tab view get its icon and text
            // back without searching the view tree again.
            tabView.setTag(viewHolder);
            views[index] = tabView;
        }

        // Tabs are added before the listener is registered and before selection, so the bar
        // already holds both views when tab 0 is selected.
        this.mTabBar.addTabs(views);
        this.mTabBar.setOnTabChangedListener(this);
        this.mTabBar.setSelected(0);
    }

    private void initView() {
        // Same build as onCreate, but it reads mRes without assigning it, so it depends on
        // onCreate having run first.
        this.mTabBar = (ICustomizedTabBar) this.findViewById(R.id.tab_bar);
        LayoutInflater inflater = LayoutInflater.from(this);
        View[] tabViews = new View[2];

        for (int index = 0; index < 2; ++index) {
            View tabView = inflater.inflate(R.layout.layout_customized_tab_bar_tab, (ViewGroup) this.mTabBar, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setRoot(tabView.findViewById(R.id.root));
            viewHolder.setIndicator(tabView.findViewById(R.id.indicator));
            viewHolder.setIcon((ImageView) tabView.findViewById(R.id.icon));
            viewHolder.setText((TextView) tabView.findViewById(R.id.text));
            int iconId;
            int textColorId;
            String tabText;
            switch (index) {
                case 0:
                    iconId = R.drawable.customized_tab_bar_tab_order_icon;
                    textColorId = R.color.customized_tab_bar_tab_order_text_color;
                    tabText = this.mRes.getString(R.string.order_text);
                    break;
                default:
                    iconId = R.drawable.customized_tab_bar_tab_mine_icon;
                    textColorId = R.color.customized_tab_bar_tab_mine_text_color;
                    tabText = this.mRes.getString(R.string.mine_text);
            }

            viewHolder.getIcon().setImageResource(iconId);
            viewHolder.getText().setTextColor(this.mRes.getColorStateList(textColorId));
            viewHolder.getText().setText(tabText);
            tabView.setTag(viewHolder);
            tabViews[index] = tabView;
        }

        this.mTabBar.addTabs(tabViews);
        this.mTabBar.setOnTabChangedListener(this);
        this.mTabBar.setSelected(0);
    }

    public void onTabChanged(int fromTabIndex, View fromTab, int toTabIndex, View toTab) {
    }

    /**
     * Plain holder for one tab's subviews; the outer class uses either the fields directly or the
     * private accessors, which it can reach because the class is nested.
     */
    public static final class ViewHolder {
        View root;
        View indicator;
        ImageView icon;
        TextView text;

        private View getRoot() {
            return this.root;
        }

        private void setRoot(View root) {
            this.root = root;
        }

        private View getIndicator() {
            return this.indicator;
        }

        private void setIndicator(View indicator) {
            this.indicator = indicator;
        }

        private ImageView getIcon() {
            return this.icon;
        }

        private void setIcon(ImageView icon) {
            this.icon = icon;
        }

        private TextView getText() {
            return this.text;
        }

        private void setText(TextView text) {
            this.text = text;
        }
    }
}
