/*
 * Shows a two-page order list (all orders on page 0, rejected orders on page 1) in a ViewPager and
 * keeps the page and the lists in step with the hosting screen. Page swipes are reported through a
 * listener looked up under KEY_PAGER_CHANGED_LISTENER, while EventBus events move the pager or
 * trigger filtering. A filter event reads the cached lists for both pages, filters them by keyword
 * and posts one IRefreshEvent that answers with the filtered list for either order type. The
 * EventBus registration made in init is removed in onDestroy.
 */
package com.garroto.flyingfish.history_new;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.history_new.adapter.HistoryOrderListViewPagerAdapter;
import com.garroto.flyingfish.history_new.model.list.IFilterRule;
import com.garroto.flyingfish.history_new.model.list.IHistoryListRender;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表展现组件，包含历史订单列表和驳回订单列表
 *
 */
public class FFHistoryOrderDataFragment extends FFBaseFragment implements ICallback {

    private static final String                 TAG = "FFHistoryOrderDataFragment";

    /** 当前ViewPager的适配器 */
    private HistoryOrderListViewPagerAdapter    mAdapter;

    /** 缓存当前ViewPager所选择的页数的监听器Key */
    public static final String                  KEY_PAGER_CHANGED_LISTENER = "pager_changed_listener";

    /**
     * 订单列表类型定义
     */
    public enum OrderType {

        /** 无效标识位 */
        INVALID(-1),

        /** 订单列表 */
        ALL_ORDER(0),

        /** 驳回订单列表 */
        REJECT_ORDER(1);

        /** 当前的值的真实值 */
        private int val;

        /** 默认的构造方法 */
        OrderType(int val) {
            this.val = val;
        }

        /** 根据真实值转换成对应的订单类型 */
        public static OrderType convert(int val) {
            // Linear scan over the constants, so a ViewPager position maps straight to a type:
            // position 1 gives REJECT_ORDER, and any unlisted value such as 2 gives INVALID rather
            // than null.
            for (OrderType type : OrderType.values()) {
                if (val == type.val) {
                    return type;
                }
            }

            return INVALID;
        }

        /** 返回订单类型的真实值 */
        public final int getVal() {
            return val;
        }
    }

    /**
     * 刷新事件的接口，按订单类型返回对应的数据列表
     */
    public interface IRefreshEvent {

        /** 刷新指定的数据列表 */
        List<IHistoryListRender> refresh(OrderType orderType);
    }

    /**
     * 分页器变更监听器
     */
    public interface IPagerChangedListener {

        /** 分页发生变更 */
        void onPagerChanged(OrderType orderType);
    }

    /**
     * ViewHolder封装器
     */
    private static final class ViewHolder {

        private ViewPager   pager;

        private ViewPager getPager() {
            return pager;
        }

        private void setPager(ViewPager pager) {
            this.pager = pager;
        }
    }

    private ViewHolder  mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        //隐藏Header和Footer
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected void init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Fragment初始化时，注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard keeps a second init call from registering the same instance with EventBus
            // again.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 创建Body部分的内容
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View view = inflater.inflate(R.layout.fragment_history_order_data_body, body, false);

        mViewHolder.setPager((ViewPager) view.findViewById(R.id.view_pager));

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mAdapter = new HistoryOrderListViewPagerAdapter(getChildFragmentManager());
        mViewHolder.getPager().setAdapter(mAdapter);
        mViewHolder.getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //通知分页变更监听器
                IPagerChangedListener listener = (IPagerChangedListener) get(KEY_PAGER_CHANGED_LISTENER);
                if (null != listener) {
                    listener.onPagerChanged(OrderType.convert(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //默认展现的是所有订单
        mViewHolder.getPager().setCurrentItem(OrderType.ALL_ORDER.getVal());

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // refresh writes to mAdapter, so this depends on getBodyContent having run first and
        // created the adapter.
        refresh(new FFHistoryAllOrderListHolderFragment(),
                new FFHistoryRejectOrderListHolderFragment());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Fresh page fragments are built only when the fragment becomes visible again, not
            // when it is hidden.
            refresh(new FFHistoryAllOrderListHolderFragment(),
                                new FFHistoryRejectOrderListHolderFragment());
        }
    }

    /**
     * 过滤条件变更时，重新对各个列表进行过滤
     */
    @Subscribe
    public void onEventMainThread(FFHistoryOrderListActivity.FilterChangedEvent event) {
        // The event calls back into doWithFilterChanged on this ICallback, passing the keyword and
        // the isAscii flag.
        event.onFilterChanged(this);
    }

    @Override
    public void doWithFilterChanged(String keyword, boolean isAscii) {
        //获取其他页面的缓存列表
        List<IHistoryListRender> allOrderCache    = (List<IHistoryListRender>) get("model_all_order");
        List<IHistoryListRender> rejectOrderCache = (List<IHistoryListRender>) get("model_reject_order");

        // These are final so the anonymous IRefreshEvent below can capture them.
        final List<IHistoryListRender> filteredAllOrders = filterOrders(isAscii, keyword, allOrderCache);
        final List<IHistoryListRender> filteredRejectOrders = filterOrders(isAscii, keyword, rejectOrderCache);

        // A plain post: the list pages are registered while the screen lives, and a sticky event
        // would keep this screen's lists in EventBus after it is gone.
        EventBus.getDefault().post(new IRefreshEvent() {
            @Override
            public List<IHistoryListRender> refresh(OrderType orderType) {
                List<IHistoryListRender> list = null;

                // For INVALID, the switch falls to default and the receiver gets null.
                switch (orderType) {
                    case ALL_ORDER:
                        list = filteredAllOrders;
                        break;

                    case REJECT_ORDER:
                        list = filteredRejectOrders;
                        break;

                    default:
                        break;
                }

                return list;
            }
        });
    }

    /** 根据给定需要过滤的关键字和列表分类过滤，得到匹配搜索结果的列表 */
    private List<IHistoryListRender> filterOrders(boolean isAscii, final String keyword, List<IHistoryListRender> list) {
        // A new list is built on each call, and each order decides whether to add itself to it
        // through onFilter.
        final List<IHistoryListRender> filteredOrders = new ArrayList<>();

        if (null != list) {
            for (IHistoryListRender order : list) {
                // The keyword is injected before filtering, so the order already holds it when
                // onFilter runs.
                order.injectKeyword(isAscii, keyword);
                order.onFilter(filteredOrders, new IFilterRule() {
                    @Override
                    public boolean filter(String contactName, String phoneNum, String orderId) {
                        // This is a case-sensitive substring match that skips null fields. The
                        // keyword "138" matches phone "13812345678". An empty keyword matches any
                        // order with at least one non-null field.
                        return ((null != contactName && contactName.contains(keyword))
                                || (null != phoneNum && phoneNum.contains(keyword))
                                || (null != orderId && orderId.contains(keyword)));
                    }
                });
            }
        }

        return filteredOrders;
    }

    /**
     * 当前{@link ViewPager}的页面改变后，各个页面也需要进行改变。
     */
    @Subscribe
    public void onEventMainThread(FFHistoryOrderListActivity.PagerChangedEvent event) {
        //如果ViewPager当前的位置和需要切换个对应的位置不一致，则需要切换到对应的位置
        if (OrderType.convert(mViewHolder.getPager().getCurrentItem()) != event.getOrderType()) {
            // Changing the page fires onPageSelected, which reports the new type to the stored
            // listener.
            mViewHolder.getPager().setCurrentItem(event.getOrderType().getVal());
        }
    }

    @Override
    public void onDestroy() {
        //在当前Fragment销毁之前，取消事件注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void refreshUI(String eventMode, Object... objects) {
        // eventMode and objects are ignored, so any call rebuilds both pages.
        refresh(new FFHistoryAllOrderListHolderFragment(),
                new FFHistoryRejectOrderListHolderFragment());
    }

    private void refresh(FFBaseFragment allOrderFragment, FFBaseFragment rejectOrderFragment) {
        //每次刷新列表都将触发ViewPagerAdapter变更
        List<FFBaseFragment> data = new ArrayList<>();
        data.add(allOrderFragment);
        data.add(rejectOrderFragment);
        HistoryOrderListViewPagerAdapter adapter = mAdapter;
        adapter.mData = data;
        adapter.notifyDataSetChanged();
    }
}
