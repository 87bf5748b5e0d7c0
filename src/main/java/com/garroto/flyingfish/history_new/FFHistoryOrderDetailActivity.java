/*
 * Shows one past delivery order and lets the courier ask for it to be delivered again. The order
 * id comes in as a string intent extra, survives recreation through the saved-state bundle, and is
 * put into the activity's key-value store. refreshUI first redraws from any OrderModel cached
 * under the id's decimal string, then requests fresh details; a successful reply re-caches the
 * order, updates the footer and hands the raw JSON to the detail fragment. refreshBottomUI decides
 * from the cached order whether the "deliver again" footer is hidden, disabled or enabled.
 * sendOrderAgain sends the re-sign request and, on a re-signed status, updates the cached order
 * and redraws.
 */
package com.garroto.flyingfish.history_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.base.titlebar.TitleBarViewHolder;
import com.garroto.flyingfish.error.FFDefaultFragment;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsGetorderdetailRequest;
import com.garroto.flyingfish.mtop.request.MtopWdklocReSignOrderRequest;
import com.garroto.flyingfish.mtop.response.MtopResignOrderResponse;
import com.garroto.flyingfish.mtop.response.MtopWdkTmsGetorderdetailResponse;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.mtop.response.OrderStatus;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.Utils;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 历史订单详情
 */
public class FFHistoryOrderDetailActivity extends FFBaseActivity implements IRemoteBaseListener {

    /**
     * Returned by getTlogTag(String) in the IParam objects built for both requests, whatever
     * default is passed.
     */
    private static final String TAG = "FFHistoryOrderDetailActivity";
    /**
     * Used in three ways: as the intent extra key, read as a string and parsed; as the saved-state
     * bundle key, stored as a long; and as the key under which the id is put into the activity
     * store.
     */
    public static final String ORDER_ID = "history_order_detail_order_id";

    /**
     * Filled in by getHeaderContent, getBodyContent and getFooterContent. refreshBottomUI reads
     * deliveryAgain, so it only works once the footer has been inflated.
     */
    private final ViewHolder mViewHolder;
    /**
     * One fragment per FragmentType, built once in the constructor. Every switch through
     * attachFragment reuses the same instance rather than creating a new one.
     */
    private final Map<FragmentType, FFBaseFragment> mFragments;

    private long mOrderId;

    /**
     * The fragments are built before any lifecycle callback, so attachFragment can look them up at
     * any later point.
     */
    public FFHistoryOrderDetailActivity() {
        this.mViewHolder = new ViewHolder();
        // The anonymous ArrayMap subclass fills itself in its instance initializer. That gives
        // four entries, one per FragmentType constant.
        this.mFragments = new ArrayMap<FragmentType, FFBaseFragment>() {
            {
                put(FragmentType.ORDER_DETAIL, new FFHistoryOrderDetailFragment());
                put(FragmentType.ERROR, new FFErrorFragment());
                put(FragmentType.SYSTEM_ERROR, new FFSystemErrorFragment());
                put(FragmentType.DEFAULT, new FFDefaultFragment());
            }
        };
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // A missing intent yields id 0; otherwise the string extra goes through parseLongSecure.
        mOrderId = intent == null ? 0 :
                Utils.parseLongSecure(intent.getStringExtra(ORDER_ID));
        // Publishes the id under ORDER_ID in the activity store.
        put(ORDER_ID, mOrderId);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater,
                                    FrameLayout header) {
        // Inflated without attaching to header; the view is returned for the caller to place.
        View titlebar = inflater.inflate(R.layout.activity_history_order_detail_header, header, false);

        mViewHolder.setLeftRoot(titlebar.findViewById(R.id.left_root));
        mViewHolder.setLeftImage((ImageView)titlebar.findViewById(R.id.iv_left));
        mViewHolder.setLeftText((TextView)titlebar.findViewById(R.id.tv_left));

        mViewHolder.setTitle((TextView)titlebar.findViewById(R.id.title));

        mViewHolder.setRightRoot(titlebar.findViewById(R.id.right_root));
        mViewHolder.setRightImage((ImageView)titlebar.findViewById(R.id.iv_right));
        mViewHolder.setRightText((TextView)titlebar.findViewById(R.id.tv_right));

        // Only the left area gets a click listener. onClick finishes the activity for it.
        mViewHolder.getLeftRoot().setOnClickListener(this);
        // The left text and the whole right area are hidden, so the bar shows only the back icon
        // and the title.
        mViewHolder.getLeftText().setVisibility(View.GONE);
        mViewHolder.getTitle().setText(R.string.activity_history_order_detail_title);
        mViewHolder.getRightRoot().setVisibility(View.GONE);
        return titlebar;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View content = inflater.inflate(R.layout.activity_history_order_detail_body, body, false);
        // This container id is also the target passed in attachFragment, where every fragment
        // switch lands.
        mViewHolder.setFragmentContainer(content.findViewById(R.id.fragment_container));

        //不需要body状态管理-直接隐藏进度
        hideProgress();
        return content;
    }

    @Override
    protected View getFooterContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout footer) {
        View root = inflater.inflate(R.layout.activity_history_order_detail_footer, footer, false);
        mViewHolder.setDeliveryAgain((TextView)root.findViewById(R.id.delivery_again));
        // Clicks reach onClick's delivery_again case, which calls sendOrderAgain.
        mViewHolder.getDeliveryAgain().setOnClickListener(this);
        return root;
    }

    @Override
    protected void save(Bundle outState) {
        if (outState != null) {
            // Stores the id as a long, while init reads it from the intent as a string.
            outState.putLong(ORDER_ID, mOrderId);
        }
        super.save(outState);
    }

    @Override
    protected void restore(Bundle savedInstanceState) {
        // A saved id replaces the one parsed in init, and is put into the store again so that
        // readers of ORDER_ID see the restored value.
        super.restore(savedInstanceState);
        if (savedInstanceState != null) {
            this.mOrderId = savedInstanceState.getLong(ORDER_ID);
            put(ORDER_ID, mOrderId);
        }
    }

    /**
     * Three-way decision on the cached order. If its sign option maps to a signed-or-refused
     * status, the footer is hidden. If its order status is ReSignOrder, resign_ok is set and the
     * footer is hidden. Otherwise the button is shown and is enabled only when at most 24 hours
     * have passed since the real arrival time. For example, 30 hours gives a disabled button,
     * while 24 or 5 hours gives an enabled one.
     */
    public void refreshBottomUI() {
        // The cache key is the id as a string, e.g. 1001 becomes "1001". With nothing cached the
        // method returns without touching the footer.
        OrderModel order = (OrderModel) this.get(this.mOrderId + "");
        if (order == null) {
            return;
        }
        //当订单已由客户签收、他人代签或拒签时，不展示“重新投递”栏目
        if (OrderStatus.SignByCustomer == OrderStatus.getOrderStatusByCode(order.getSign_option())
                || OrderStatus.SignByOthers == OrderStatus.getOrderStatusByCode(order.getSign_option())
                || OrderStatus.SignRefused == OrderStatus.getOrderStatusByCode(order.getSign_option())) {
            mViewHolder.getDeliveryAgain().setVisibility(View.GONE);
            this.getFooter().setVisibility(View.GONE);
        } else {
            //在这里,如果是已重新投递,则不再处理底栏的展示状态,直接隐藏
            if (OrderStatus.ReSignOrder == OrderStatus.getOrderStatusByCode(order.getOrder_status()) ) {
                // resign_ok is set, to true, only on this line. Later fragment refreshes read it
                // and pass it to the detail fragment as the second argument.
                this.put("resign_ok", true);
                mViewHolder.getDeliveryAgain().setVisibility(View.GONE);
                this.getFooter().setVisibility(View.GONE);
            } else {
                // The check is strictly greater than 24, so exactly 24 hours still counts as
                // recent and enables the button.
                if (TimeManager.getHoursBetween(order.getReal_arrive_time()) > 24) {
                    mViewHolder.getDeliveryAgain().setEnabled(false);
                    mViewHolder.getDeliveryAgain().setVisibility(View.VISIBLE);
                    this.getFooter().setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.getDeliveryAgain().setEnabled(true);
                    mViewHolder.getDeliveryAgain().setVisibility(View.VISIBLE);
                    this.getFooter().setVisibility(View.VISIBLE);
                }
            }
        }

        // Relayout after the footer's visibility may have changed.
        this.refreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes, the cached order is redrawn and a fresh detail request is
        // sent.
        refreshUI();
    }

    protected boolean openHeartBeat() {
        return true;
    }

    /**
     * Only heartbeat events whose token is this activity's class trigger a reload; events for
     * other screens are ignored.
     */
    protected void onHeartBeat(final HeartBeatEvent event) {
        if (this.getClass() == event.getToken()) {
            refreshUI();
        }
    }

    @Override
    public void onNetworkError(View view, Object... objects) {
        // A network error is handled by running the same cache-then-request refresh again.
        refreshUI();
    }

    @Override
    public void onWebError(View view, Object... objects) {
        // A web error retries in the same way as a network error.
        refreshUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_root:
                this.finish();
                break;
            // The footer button; it is disabled rather than hidden once more than 24 hours have
            // passed.
            case R.id.delivery_again:
                sendOrderAgain();
                break;
            default:
                break;
        }
    }

    /**
     * The cached order is drawn before the request, so on a later visit the old details appear
     * while the new ones load. Without a global context only that cached redraw happens and no
     * request is sent.
     */
    private void refreshUI() {
        refreshCache();

        if (this.getGlobalContext() == null) {
            return;
        }

        final Map<Class<?>, Object> params = new ArrayMap<>();
        // A location callback whose query methods all return false and whose callbacks do nothing.
        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable runnable) {

            }

            @Override
            public boolean lngAndLat(double v, double v1, String... strings) {
                return false;
            }

            @Override
            public boolean getGeo(String s, String... strings) {
                return false;
            }

            @Override
            public boolean error(String... strings) {
                return false;
            }

            @Override
            public boolean error(double v, double v1, String... strings) {
                return false;
            }

            @Override
            public boolean location() {
                return false;
            }

            @Override
            public void onLocation() {

            }

            @Override
            public void onIgnore() {

            }
        });
        // The request type tells the shared request path this is the detail refresh, not the
        // redelivery call.
        params.put(IRequest.Type.class, IRequest.Type.HISTORY_ORDER_DETAIL_REFRESH);
        final MtopWdkTmsGetorderdetailRequest request = new MtopWdkTmsGetorderdetailRequest();
        // The courier token from the DeliveryManInfo singleton is sent with the order id.
        request.setToken(DeliveryManInfo.getInstance().getToken());
        request.setOrderId(mOrderId);
        params.put(IRequest.class, request);
        // Stored under the IContext key although it is an IParam. Its getTlogTag() returns null,
        // while getTlogTag(String) returns TAG.
        params.put(IContext.class, new IParam() {
            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String defaultTlogTag) {
                return TAG;
            }

            @Override
            public Object getContext() {
                return null;
            }
        });
        // getRequest hands back the same request object that was put into params above.
        params.put(IResponse.class, new EmptyResponse(this.getGlobalContext()) {

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // A failed refresh keeps the detail page when an order is cached, and shows the
                // error page only when nothing is cached.
                attachFragmentWhenError(FragmentType.ERROR);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                try {
                    // Appending "" turns a null data object into the text "null", which is not
                    // empty, so this branch also runs in that case.
                    if (!TextUtils.isEmpty(mtopResponse.getDataJsonObject() + "")) {
                        MtopWdkTmsGetorderdetailResponse ret = JSON.parseObject(mtopResponse.getDataJsonObject() + "", MtopWdkTmsGetorderdetailResponse.class);
                        // A null parse result is stored as null under the id key, so
                        // refreshBottomUI then finds no order and leaves the footer as it is.
                        FFHistoryOrderDetailActivity.this.put(mOrderId + "", ret == null ? null : ret.getRet());
                    }
                    // Runs after the cache update so the footer reflects the freshly fetched
                    // order.
                    refreshBottomUI();
                    attachFragment(FragmentType.ORDER_DETAIL, new FFBaseFragment.AttachFragmentPendingTask() {
                        @Override
                        public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                            // The detail fragment receives the raw response JSON as a string.
                            newFragment.refreshUI(mtopResponse.getDataJsonObject() + "");
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // Same fallback as onError, but with the system-error page when no order is
                // cached.
                attachFragmentWhenError(FragmentType.SYSTEM_ERROR);
            }

            @Override
            public void onFrequent(Map<Class<?>, Object> map) {

            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> map) {

            }

            @Override
            public void onRequest(Map<Class<?>, Object> map) {

            }
        });

        request(params);
    }

    /**
     * A cached order takes priority over the given error type. The detail fragment is then
     * refreshed with an empty string plus the resign_ok flag, so it redraws without new JSON.
     */
    private void attachFragmentWhenError(FragmentType type) {
        final OrderModel order = (OrderModel) this.get(mOrderId + "");
        attachFragment(order != null ? FragmentType.ORDER_DETAIL : type, new FFBaseFragment.AttachFragmentPendingTask() {
            @SuppressWarnings("SuspiciousMethodCalls")
            @Override
            public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                newFragment.refreshUI("", get("resign_ok"));
            }
        });
        // The footer is refreshed after the fragment switch so it matches the cached order.
        refreshBottomUI();
    }

    /**
     * Does nothing until some order has been cached, so the first open shows nothing here and
     * waits for the network reply.
     */
    private void refreshCache() {
        final OrderModel order = (OrderModel) this.get(mOrderId + "");
        if (order != null) {
            try {
                attachFragment(FragmentType.ORDER_DETAIL, new FFBaseFragment.AttachFragmentPendingTask() {
                    @SuppressWarnings("SuspiciousMethodCalls")
                    @Override
                    public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                        newFragment.refreshUI("", get("resign_ok"));
                    }
                });
                refreshBottomUI();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Progress is shown in onRequest and hidden in each of the other outcome callbacks. Without a
     * global context nothing is sent and no progress appears.
     */
    public void sendOrderAgain() {
        if (this.getGlobalContext() == null) {
            return;
        }

        final Map<Class<?>, Object> params = new ArrayMap<>();
        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable runnable) {

            }

            @Override
            public boolean lngAndLat(double v, double v1, String... strings) {
                return false;
            }

            @Override
            public boolean getGeo(String s, String... strings) {
                return false;
            }

            @Override
            public boolean error(String... strings) {
                return false;
            }

            @Override
            public boolean error(double v, double v1, String... strings) {
                return false;
            }

            @Override
            public boolean location() {
                return false;
            }

            @Override
            public void onLocation() {

            }

            @Override
            public void onIgnore() {

            }
        });
        // This request type marks the redelivery call, as opposed to the detail refresh.
        params.put(IRequest.Type.class, IRequest.Type.HISTORY_ORDER_DETAIL_DELIVERY_AGAIN);
        final MtopWdklocReSignOrderRequest request = new MtopWdklocReSignOrderRequest();
        request.setOrderId(mOrderId);
        request.setToken(DeliveryManInfo.getInstance().getToken());
        params.put(IRequest.class, request);
        params.put(IContext.class, new IParam() {
            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String defaultTlogTag) {
                return TAG;
            }

            @Override
            public Object getContext() {
                return null;
            }
        });
        params.put(IResponse.class, new EmptyResponse(this.getGlobalContext()) {

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                FFHistoryOrderDetailActivity.this.hideProgress();
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                try {
                    // The reply is parsed as a re-sign response. Its ret.order_status decides
                    // whether the cached order and the fragment are updated.
                    MtopResignOrderResponse ret = (MtopResignOrderResponse) JSON.parseObject(mtopResponse.getDataJsonObject() + "", MtopResignOrderResponse.class);
                    if (OrderStatus.ReSignOrder == OrderStatus.getOrderStatusByCode(ret.ret.order_status)) {
                        // The order is looked up under the same string key that the detail refresh
                        // writes.
                        OrderModel order = (OrderModel) FFHistoryOrderDetailActivity.this.get(FFHistoryOrderDetailActivity.this.mOrderId + "");
                        if (order != null) {
                            order.setOrder_status(ret.ret.order_status);
                            if (!TextUtils.isEmpty(mtopResponse.getDataJsonObject() + "")) {
                                // The same JSON is parsed again as a detail response, and its
                                // order status overwrites the one set just above.
                                MtopWdkTmsGetorderdetailResponse response = (MtopWdkTmsGetorderdetailResponse) JSON.parseObject(mtopResponse.getDataJsonObject() + "", MtopWdkTmsGetorderdetailResponse.class);
                                order.setOrder_status(response.getRet().getOrder_status());
                            }
                            // With the status now ReSignOrder, this hides the footer and sets
                            // resign_ok before the fragment reads it.
                            refreshBottomUI();
                        }
                        // Runs even when no order is cached, as long as the status is ReSignOrder.
                        attachFragment(FragmentType.ORDER_DETAIL, new FFBaseFragment.AttachFragmentPendingTask() {
                            @SuppressWarnings("SuspiciousMethodCalls")
                            @Override
                            public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {
                                newFragment.refreshUI( mtopResponse.getDataJsonObject() + "", FFHistoryOrderDetailActivity.this.get("resign_ok"));
                            }
                        });
                    }
                } catch (Exception e) {
                }
                // The toast and hideProgress sit after the try block, so they run on every
                // onSuccess call, whatever status came back.
                Toast.makeText(FFHistoryOrderDetailActivity.this,"重新妥投成功",Toast.LENGTH_SHORT).show();
                FFHistoryOrderDetailActivity.this.hideProgress();
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                FFHistoryOrderDetailActivity.this.hideProgress();
            }

            @Override
            public void onFrequent(Map<Class<?>, Object> map) {
                FFHistoryOrderDetailActivity.this.hideProgress();
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> map) {
                FFHistoryOrderDetailActivity.this.hideProgress();
            }

            @Override
            public void onRequest(Map<Class<?>, Object> map) {
                // Shows progress with an empty message when the request starts; the other
                // callbacks hide it.
                FFHistoryOrderDetailActivity.this.showProgress("");
            }
        });

        request(params);
    }

    /**
     * Looks up the prebuilt fragment for the type and delegates to the inherited overload, which
     * places it in fragment_container through the support fragment manager.
     */
    private void attachFragment(FragmentType type, FFBaseFragment.AttachFragmentPendingTask task) {
        attachFragment(mFragments.get(type), R.id.fragment_container, 0/*disable animation*/,
                getSupportFragmentManager(), task);
    }

    /**
     * Title-bar views are held in a TitleBarViewHolder and reached through these accessors. The
     * fragment container and the redelivery button are plain fields.
     */
    private static final class ViewHolder {
        TitleBarViewHolder titlebarViewHolder = new TitleBarViewHolder();
        View fragmentContainer;
        TextView deliveryAgain;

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

        private View getFragmentContainer() {
            return fragmentContainer;
        }

        private void setFragmentContainer(View fragmentContainer) {
            this.fragmentContainer = fragmentContainer;
        }

        private TextView getDeliveryAgain() {
            return deliveryAgain;
        }

        private void setDeliveryAgain(TextView deliveryAgain) {
            this.deliveryAgain = deliveryAgain;
        }

    }

    /**
     * Each constant carries a fixed number from 0 to 3, which getVal and convert(int) map back and
     * forth.
     */
    private enum FragmentType {
        ORDER_DETAIL(0),
        ERROR(1),
        SYSTEM_ERROR(2),
        DEFAULT(3);
        private int val;

        FragmentType(int val) {
            this.val = val;
        }

        public final int getVal() {
            return val;
        }

        /**
         * Linear search over the constants; a number with no match, such as 7, yields DEFAULT.
         */
        public static FragmentType convert(int val) {
            for (FragmentType type : FragmentType.values()) {
                if (val == type.val) {
                    return type;
                }
            }
            return DEFAULT;
        }

        /**
         * Reverse lookup of a fragment instance in the given map, returning DEFAULT when it is
         * absent.
         */
        public static FragmentType convert(FFBaseFragment fragment,
                                           Map<FragmentType, FFBaseFragment> fragments) {
            for (Map.Entry<FragmentType, FFBaseFragment> entry : fragments.entrySet()) {
                // Compares by identity, so only the exact instance stored in the map matches, not
                // an equal copy.
                if (fragment == entry.getValue()) {
                    return entry.getKey();
                }
            }
            return DEFAULT;
        }
    }

}
