/*
 * Shows one delivery order's details and lets the courier report arrival, sign the order, fail it
 * or refuse a sub-order. init reads the order id and builds the location-failure option
 * dictionary, and done() starts refreshUI. refreshUI first redraws from the OrderModel cached by
 * put/get under the key "" + mOrderId, then requests fresh detail and attaches the detail or an
 * error fragment. The footer buttons open a selection dialog; each choice either sends a request
 * at once or opens a popup activity, and onActivityResult resumes the flow from that popup's
 * returned data or from the callback stored under "global_task". The arrival and sign requests
 * share mOnKeyDownDisabled, which blocks back navigation while a location lookup runs, and when
 * the "useOfflineDelivery" config is on, their system-error paths store the request through
 * DBManager.
 */
package com.garroto.flyingfish.order;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.view.ViewHelper;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.activity.RequestCode;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.ILocationParam;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.base.titlebar.TitleBarViewHolder;
import com.garroto.flyingfish.error.FFDefaultFragment;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;
import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsGetorderdetailRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsRefusesuborderRequest;
import com.garroto.flyingfish.mtop.request.MtopWdklocOrderArriveRequest;
import com.garroto.flyingfish.mtop.request.MtopWdklocSignOrderRequest;
import com.garroto.flyingfish.mtop.response.MtopRefuseSubOrderResponse;
import com.garroto.flyingfish.mtop.response.MtopWdkTmsGetorderdetailResponse;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.mtop.response.OrderStatus;
import com.garroto.flyingfish.order.model.base.IOrderTag;
import com.garroto.flyingfish.order.model.base.OrderTag;
import com.garroto.flyingfish.order.model.base.OrderUtil;
import com.garroto.flyingfish.order.model.locationfailed.IPopupRender;
import com.garroto.flyingfish.order.model.locationfailed.PopupOptionInfo;
import com.garroto.flyingfish.order.model.locationfailed.PopupTitleInfo;
import com.garroto.flyingfish.order.model.popup.PopupWindowData;
import com.garroto.flyingfish.order.model.popup.PopupWindowData.Target;
import com.garroto.flyingfish.order.model.timeexpired.TimeExpiredPopupWindowData;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.utils.database.DBManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own click listener for the header back area and both footer buttons. The header,
 * body and footer views are built through the base class's getHeaderContent, getBodyContent and
 * getFooterContent hooks.
 */
public class FFMainOrderDetailActivity extends FFBaseActivity implements IRemoteBaseListener {

    /**
     * Serves as the intent extra key, the Bundle key in save and restore, and the key the id is
     * stored under with put in init.
     */
    public static final String ORDER_ID = "main_order_detail_order_id";
    private static final String TAG = "FFMainOrderDetailActivity";
    /**
     * Filled by getHeaderContent and getFooterContent. refreshBottomButton, notifyUsualDelivery
     * and doAnimation use its footer buttons, so they must not run before the footer is inflated.
     */
    private final ViewHolder mViewHolder = new ViewHolder();
    /**
     * Each fragment type has one instance, created with the activity. attachFragment always reuses
     * these instances, which is why updateSku can refresh the detail fragment directly through
     * this map.
     */
    private final Map<FragmentType, FFBaseFragment> mFragments = new ArrayMap<FragmentType, FFBaseFragment>() {
        {
            this.put(FragmentType.ORDER_DETAIL, new FFMainOrderDetailFragment());
            this.put(FragmentType.ERROR, new FFErrorFragment());
            this.put(FragmentType.SYSTEM_ERROR, new FFSystemErrorFragment());
            this.put(FragmentType.DEFAULT, new FFDefaultFragment());
        }
    };
    /**
     * Created in init and used only by the offline branches of the arrival and sign system-error
     * callbacks.
     */
    private DBManager mDBManager;
    /**
     * Holds 0 when the activity starts without an intent. Every cache lookup uses the string key
     * "" + mOrderId, so order 42 is cached under "42".
     */
    private long mOrderId;
    /**
     * Holds the dictionary keys in ascending array-index order. KEYS[0] is the popup title, and
     * onActivityResult compares the returned value against KEYS[1] and KEYS[2].
     */
    private ComparableData[] KEYS;
    /**
     * Sorted by ComparableData id, which is the array index. Each key maps to itself, so a lookup
     * only returns the same entry again.
     */
    private Map<ComparableData, ComparableData> DICTIONARY;
    /**
     * Set by the location() callbacks while a location lookup is running and cleared again by
     * onOpen, lngAndLat and error. While it is true, both onBackPressed and the header back area
     * do nothing.
     */
    private boolean mOnKeyDownDisabled;
    /**
     * Holds at most one selection dialog at a time, because showSelection dismisses a visible
     * previous dialog before it creates a new one.
     */
    private Dialog mDialog;

    @Override
    protected void init() {
        Intent data = getIntent();
        // With no intent the id stays 0. Any refresh then requests order 0 and reads the cache
        // under the key "0".
        mOrderId = (data == null) ? 0 : Utils.parseLongSecure(data.getStringExtra(ORDER_ID));
        put(ORDER_ID, mOrderId);
        mDBManager = new DBManager(getApplicationContext());
        // Must run before showLocationFailedPopupWindow or onActivityResult reads KEYS or
        // DICTIONARY.
        buildDictionary();
    }

    /**
     * Splits each array item at ':' into a label and an integer option value, and uses the item's
     * position as the sort id. For example, items "T:9", "A:1" and "B:2" produce ids 0, 1 and 2,
     * so KEYS keeps the order T, A, B whatever the values are. An item without ':' or with a
     * non-integer after it throws here, during init.
     */
    private void buildDictionary() {
        String data[];
        int index;

        DICTIONARY = new TreeMap<>();
        index = 0;
        data = getResouces().getStringArray(R.array.main_order_location_failed_dictionary);
        for (String item : data) {
            String detail[] = item.split(":");
            ComparableData key = new ComparableData(index, detail[0], Integer.parseInt(detail[1]));
            DICTIONARY.put(key, key);
            index++;
        }
        // Takes a snapshot of the keys in sorted order, so KEYS[i] is the i-th array item.
        KEYS = DICTIONARY.keySet().toArray(new ComparableData[0]);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState,
                                    LayoutInflater inflater,
                                    FrameLayout header) {
        // Inflates without attaching (attachToRoot is false) and returns the view for the base
        // class to place into the header container.
        View result = inflater.inflate(R.layout.activity_main_order_detail_header, header, false);

        mViewHolder.setLeftRoot(result.findViewById(R.id.left_root));
        mViewHolder.setLeftImage((ImageView) result.findViewById(R.id.iv_left));
        mViewHolder.setLeftText((TextView) result.findViewById(R.id.tv_left));
        mViewHolder.setTitle((TextView) result.findViewById(R.id.title));
        mViewHolder.setRightRoot(result.findViewById(R.id.right_root));
        mViewHolder.setRightImage((ImageView) result.findViewById(R.id.iv_right));
        mViewHolder.setRightText((TextView) result.findViewById(R.id.tv_right));

        // Only the left area reacts to taps; its click goes through onClick, which honours
        // mOnKeyDownDisabled.
        mViewHolder.getLeftRoot().setOnClickListener(this);

        mViewHolder.getLeftText().setVisibility(View.GONE);
        mViewHolder.getTitle().setText(R.string.activity_main_order_detail_title);
        // The right area is hidden, so its image and text views are stored but never shown.
        mViewHolder.getRightRoot().setVisibility(View.GONE);

        return result;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState,
                                  LayoutInflater inflater,
                                  FrameLayout body) {
        View result = inflater.inflate(R.layout.activity_main_order_detail_body, body, false);
        // Clears the progress indicator once the body has been built.
        hideProgress();
        return result;
    }

    @Override
    protected View getFooterContent(Bundle savedInstanceState,
                                    LayoutInflater inflater,
                                    FrameLayout footer) {
        View result = inflater.inflate(R.layout.activity_main_order_detail_footer, footer, false);
        mViewHolder.setLeftBtn((TextView) result.findViewById(R.id.btn_left));
        mViewHolder.setRightBtn((TextView) result.findViewById(R.id.btn_right));
        // These are the default labels. refreshBottomButton can relabel and select the right
        // button, and doAnimation's callback restores this text.
        mViewHolder.getLeftBtn().setText("异常配送");
        mViewHolder.getRightBtn().setText("妥投");
        mViewHolder.getLeftBtn().setOnClickListener(this);
        mViewHolder.getRightBtn().setOnClickListener(this);
        return result;
    }

    @Override
    protected void done() {
        // Runs the first refresh after the base class has built all three content areas.
        refreshUI();
    }

    /**
     * Enables both buttons only when there is an order. The right button is selected and
     * relabelled for arrival only for a rush-send order with arrive_status 0 whose local tag
     * exists and is not marked arrived. showOptionDialog applies the same test when deciding
     * whether a tap reports arrival. This method never resets the label itself; only doAnimation's
     * callback does.
     */
    public void refreshBottomButton(OrderModel target) {
        mViewHolder.getLeftBtn().setEnabled(target != null);
        mViewHolder.getRightBtn().setEnabled(target != null);
        mViewHolder.getRightBtn().setSelected(false);
        if (target != null && target.isRushSendOrder() && target.getArrive_status() == 0) {
            OrderTag temp = OrderUtil.getInstance().getTag(target.getOrder_id());
            if (temp != null && !temp.isArrived()) {
                mViewHolder.getRightBtn().setSelected(true);
                mViewHolder.getRightBtn().setText("我已到楼下");
            }
        }
    }

    @Override
    protected void save(Bundle data) {
        if (data != null) {
            // Keeps the order id across activity recreation. restore reads it back after
            // super.restore.
            data.putLong(ORDER_ID, mOrderId);
        }
        super.save(data);
    }

    @Override
    protected void restore(Bundle data) {
        super.restore(data);
        if (data != null) {
            mOrderId = data.getLong(ORDER_ID);
        }
    }

    @Override
    protected boolean openHeartBeat() {
        // Returning true turns on the base class's heartbeat events, which arrive in onHeartBeat.
        return true;
    }

    @Override
    protected void onHeartBeat(HeartBeatEvent event) {
        // Only events whose token is this activity's class trigger a refresh; all other events are
        // ignored.
        if (getClass() == event.getToken()) {
            refreshUI();
        }
    }

    @Override
    public void onNetworkError(View view, Object... args) {
        // Network and web errors both start a new refresh, which redraws the cached order first.
        refreshUI();
    }

    @Override
    public void onWebError(View view, Object... args) {
        refreshUI();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_root:
                // Honours the same back-navigation lock as onBackPressed.
                if (!mOnKeyDownDisabled) {
                    finish();
                }
                break;
            case R.id.btn_right:
                // Logs a click event on the task detail page before opening the sign choices.
                UTStringUtil.controlEvent("Page_TaskDetail", "normal_delivery_btn");
                showOptionDialog(Target.SIGN_ORDER);
                break;
            case R.id.btn_left:
                UTStringUtil.controlEvent("Page_TaskDetail", "abnormal_delivery_btn");
                showOptionDialog(Target.FAIL_ORDER);
                break;
            default:
                break;
        }
    }

    /**
     * Only an expired SIGN_ORDER takes the detour. The action is stored under "global_task" and
     * the TimeExpiredPopupWindow is opened for a result; onActivityResult saves the chosen reason
     * and then runs the stored action. In every other case the action runs at once. A null action
     * is allowed and does nothing.
     */
    private void showTimeExpiredPopupWindow(final Target signOrder,
                                            Runnable action) {
        if (Target.SIGN_ORDER == signOrder) {
            if (timeexpired()) {
                // Uses the same "global_task" key that showLocationFailedPopupWindow uses for a
                // Task, so the last popup opened decides which object onActivityResult finds
                // there.
                put("global_task", action);
                Intent intent = new Intent(this, TimeExpiredPopupWindow.class);
                TimeExpiredPopupWindowData data = new TimeExpiredPopupWindowData();
                data.setContent(getResouces().getStringArray(R.array.main_order_detail_time_expired));
                intent.putExtra("time_expired_pop_up_window_data", data);
                startActivityForResult(intent, RequestCode.MAIN_ORDER_DETAIL_TIME_EXPIRED.getVal());
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            } else {
                if (null != action) {
                    action.run();
                }
            }
        } else {
            if (null != action) {
                action.run();
            }
        }
    }

    /**
     * Turns the dictionary into popup rows in KEYS order, stores the retry task under
     * "global_task" and opens the popup for a result. The option value the user picks comes back
     * as the "value" extra and is handled in onActivityResult.
     */
    private void showLocationFailedPopupWindow(Task task) {
        LocationFailedPopupWindow.DataWrapper data = new LocationFailedPopupWindow.DataWrapper();
        List<IPopupRender> dataSource = new ArrayList<>();
        Intent intent = new Intent(this, LocationFailedPopupWindow.class);
        int position = 0;
        for (ComparableData key : KEYS) {
            ComparableData _data = DICTIONARY.get(key);
            // the first dictionary entry is the popup title, the rest are options
            if (position++ == 0) {
                dataSource.add(new PopupTitleInfo(_data.getKey(), _data.getValue()));
            } else {
                dataSource.add(new PopupOptionInfo(_data.getKey(), _data.getValue()));
            }
        }
        data.setData(dataSource);
        intent.putExtra("data", data);
        put("global_task", task);
        startActivityForResult(intent, RequestCode.MAIN_ORDER_DETAIL_LOCATION_FAILED.getVal());
    }

    /**
     * 乐观刷新
     */
    private void refreshUI() {
        // Shows the cached order first, so the screen has content while the request is in flight.
        refreshCache();
        // Without a global context no request is built; only the cached redraw above takes effect.
        if (null == getGlobalContext()) {
            return;
        }
        Map<Class<?>, Object> map = new ArrayMap<>();

        // A refresh needs no position. Like every request map built here, this one still carries
        // an ILocation: open() and location() return false, and both lngAndLat and error return
        // true.
        map.put(ILocation.class, new ILocation() {

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable rasie) {

            }

            @Override
            public boolean location() {
                return false;
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public void onLocation() {

            }

            @Override
            public void onIgnore() {

            }

            @Override
            public boolean lngAndLat(double longitude,
                                     double latitude,
                                     String... plainGeo) {
                return true;
            }

            @Override
            public boolean getGeo(String geo,
                                  String... plainGeo) {
                return false;
            }

            @Override
            public boolean error(String... plainGeo) {
                return true;
            }

            @Override
            public boolean error(double longitude,
                                 double latitude,
                                 String... plainGeo) {
                return true;
            }
        });

        // The type entry tells the shared request() code which action this map describes.
        map.put(IRequest.Type.class, IRequest.Type.MAIN_ORDER_DETAIL_REFRESH);

        final MtopWdkTmsGetorderdetailRequest request = new MtopWdkTmsGetorderdetailRequest();
        request.setToken(DeliveryManInfo.getInstance().getToken());
        request.setOrderId(mOrderId);
        map.put(IRequest.class, request);

        // getContext returns null here. In the other requests, the object returned by getContext
        // is what their callbacks cast from their last argument.
        map.put(IContext.class, new IParam() {

            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String branch) {
                return TAG;
            }

            @Override
            public Object getContext() {
                return null;
            }
        });
        // A business error attaches ERROR and a system error attaches SYSTEM_ERROR, unless an
        // order is already cached (see attachFragmentWhenError).
        map.put(IResponse.class, new EmptyResponse(getGlobalContext()) {

            @Override
            public void onError(int actionType,
                                MtopResponse response,
                                Object obj) {
                attachFragmentWhenError(FragmentType.ERROR);
            }

            @Override
            public void onSystemError(int actionType,
                                      MtopResponse response,
                                      Object obj) {
                attachFragmentWhenError(FragmentType.SYSTEM_ERROR);
            }

            @Override
            public void onRequest(Map<Class<?>, Object> data) {

            }

            @Override
            public void onFrequent(Map<Class<?>, Object> data) {

            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> data) {

            }

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onSuccess(int actionType,
                                  MtopResponse mtopResponse,
                                  BaseOutDo baseOutDo,
                                  Object obj) {
                attachFragmentWhenSuccess(mtopResponse);
            }
        });
        request(map);
    }

    /**
     * Turns the response's data JSON into an OrderModel, caches it, attaches either the detail
     * fragment or the error fragment, and updates the footer buttons. Any exception on the way is
     * swallowed, and whatever steps had already run stay in effect.
     */
    private void attachFragmentWhenSuccess(MtopResponse mtopResponse) {
        try {
            OrderModel order = null;
            // Joining with "" makes a null JSON object the text "null". That text is not empty, so
            // this check only skips data whose string form is empty.
            if (!TextUtils.isEmpty("" + mtopResponse.getDataJsonObject())) {
                MtopWdkTmsGetorderdetailResponse response = JSON.parseObject(
                        "" + mtopResponse.getDataJsonObject(),
                        MtopWdkTmsGetorderdetailResponse.class
                );
                if (null == response) {
                    order = null;
                } else {
                    order = response.getRet();
                }
            }
            // Null is cached as well, which clears any earlier order. The next error then falls
            // through to an error fragment instead of the stale detail.
            put("" + mOrderId, order);
            if (null == order) {
                attachFragmentWhenError(FragmentType.ERROR);
            } else {
                attachFragment(FragmentType.ORDER_DETAIL, new FFBaseFragment.AttachFragmentPendingTask() {

                    @Override
                    public void onAttached(FFBaseFragment target,
                                           FFBaseFragment attach) {
                        attach.refreshUI("");
                    }
                });
            }
            refreshBottomButton(order);
        } catch (Exception ignore) {

        }
    }

    /**
     * If an order is cached, the detail fragment stays in place even after an error, so the
     * courier keeps a usable screen. The error fragment of the given type appears only when
     * nothing is cached, and in that case refreshBottomButton disables both buttons.
     */
    private void attachFragmentWhenError(FragmentType type) {
        OrderModel order = (OrderModel) get("" + mOrderId);
        if (null == order) {
            attachFragment(type, new FFBaseFragment.AttachFragmentPendingTask() {

                @Override
                public void onAttached(FFBaseFragment target,
                                       FFBaseFragment attach) {

                }
            });
        } else {
            attachFragment(FragmentType.ORDER_DETAIL, new FFBaseFragment.AttachFragmentPendingTask() {

                @Override
                public void onAttached(FFBaseFragment target,
                                       FFBaseFragment attach) {
                    attach.refreshUI("");
                }
            });
        }
        refreshBottomButton(order);
    }

    private void refreshCache() {
        // Does nothing when nothing is cached, for example on the very first open.
        OrderModel order = (OrderModel) get("" + mOrderId);
        if (null != order) {
            attachFragment(FragmentType.ORDER_DETAIL, new FFBaseFragment.AttachFragmentPendingTask() {
                @Override
                public void onAttached(FFBaseFragment target,
                                       FFBaseFragment attach) {
                    attach.refreshUI("");
                }
            });
            refreshBottomButton(order);
        }
    }

    @Override
    public void onBackPressed() {
        // While a location lookup holds the lock, back presses are dropped.
        if (!mOnKeyDownDisabled) {
            super.onBackPressed();
        }
    }

    /**
     * Reports that the courier has reached a rush order. The cached order's POI coordinates, or
     * 0,0 without a cache, go into LocationHelper.Param together with the courier's sign limit
     * distance and are logged with the location statistics. mandatory is true only when the
     * location-failed popup reruns this method with its first option.
     */
    public void rushOrderArrived(final boolean mandatory) {
        if (null == getGlobalContext()) {
            return;
        }
        final OrderModel orderModel = (OrderModel) get("" + mOrderId);
        double longitude = null == orderModel ? 0 : orderModel.getPoiLongitude();
        double latitude = null == orderModel ? 0 : orderModel.getPoiLatitude();
        final double poiLongitude = longitude;
        final double poiLatitude = latitude;

        Map<Class<?>, Object> map = new ArrayMap<>();

        map.put(IRequest.Type.class, IRequest.Type.MAIN_ORDER_DETAIL_ARRIVED);

        final MtopWdklocOrderArriveRequest
                request = new MtopWdklocOrderArriveRequest();
        // Without a cached order the request is sent for order id 0.
        request.setOrder_id(null == orderModel ? 0 : Utils.parseLongSecure(orderModel.getOrder_id()));
        request.setToken(DeliveryManInfo.getInstance().getToken());
        // The arrival time comes from TimeManager, not from the device clock directly.
        request.setArrive_time(TimeManager.getInstance().getTime());
        map.put(IRequest.class, request);

        map.put(ILocation.class, new ILocation() {

            @Override
            public boolean open() {
                return true;
            }

            @Override
            public void onOpen(Runnable func) {
                // When location services have to be opened, the lock is released and the progress
                // is hidden so that the location dialog can be used.
                mOnKeyDownDisabled = false;
                showLocationDialog();
                hideProgress();
            }

            @Override
            public boolean location() {
                // A normal attempt locks back navigation and returns true. A mandatory retry
                // returns false and leaves navigation unlocked.
                mOnKeyDownDisabled = !mandatory;
                return mOnKeyDownDisabled;
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public void onLocation() {
                showProgress("");
            }

            @Override
            public void onIgnore() {

            }

            @Override
            public boolean lngAndLat(double longitude,
                                     double latitude,
                                     String... plainGeo) {
                // Records the fix as "longitude,latitude", so 120.1 and 30.2 become "120.1,30.2".
                request.setOrderArrivedLngLat(longitude + "," + latitude);
                OrderModel temp = (OrderModel) get("" + mOrderId);
                // Returns false when no order is cached. In that case no distance or location
                // statistics are sent.
                boolean flag = null != temp;
                if (flag) {
                    double distance = LocationHelper.distance(
                            temp.getPoiLongitude(),
                            temp.getPoiLatitude(),
                            longitude,
                            latitude
                    );
                    statisticsForDistance(distance);
                    locationStatistics(String.valueOf(longitude),
                            String.valueOf(latitude),
                            "" + poiLongitude,
                            "" + poiLatitude,
                            "null",
                            "null", request.getOrder_id() + "",
                            plainGeo[0]
                    );
                    request.setOrderArrivedLngLat(longitude + "," + latitude);
                }
                mOnKeyDownDisabled = false;
                return flag;
            }

            @Override
            public boolean getGeo(String geo,
                                  String... plainGeo) {
                return false;
            }

            @Override
            public boolean error(String... plainGeo) {
                // On a failed fix the lock is released and the location-failed popup is shown. Its
                // Task reruns this method with the mandatory flag the user picked.
                mOnKeyDownDisabled = false;
                showLocationFailedPopupWindow(new Task() {

                    @Override
                    public void run(boolean mandatory) {
                        rushOrderArrived(mandatory);
                    }
                });
                locationStatistics("null", "null",
                        "" + poiLongitude,
                        "" + poiLatitude,
                        "null", "null", request.getOrder_id() + "", plainGeo[0]);

                return false;
            }

            @Override
            public boolean error(double longitude,
                                 double latitude,
                                 String... plainGeo) {
                mOnKeyDownDisabled = false;
                showLocationFailedPopupWindow(new Task() {

                    @Override
                    public void run(boolean mandatory) {
                        rushOrderArrived(mandatory);
                    }
                });
                locationStatistics(String.valueOf(longitude),
                        String.valueOf(latitude), "" + poiLongitude,
                        "" + poiLatitude,
                        "null", "null", request.getOrder_id() + "", plainGeo[0]);

                return false;
            }
        });

        map.put(IContext.class, new IParam() {

            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String branch) {
                return TAG;
            }

            @Override
            public Object getContext() {
                // Returns the request itself, which onSystemError casts back to record it for
                // later sending.
                return request;
            }
        });

        map.put(IResponse.class, new EmptyResponse(getGlobalContext()) {

            @Override
            public void onError(int actionType,
                                MtopResponse response,
                                Object obj) {
                hideProgress();
            }

            @Override
            public void onSystemError(int actionType,
                                      MtopResponse response,
                                      Object obj) {
                // Runs after a system error. When the config flag is on (its default text is
                // "true"), the arrival is marked offline, saved through DBManager and tagged as
                // arrived locally, so the footer stops offering arrival. The refresh, the flip
                // animation and the statistics event run whether or not the flag is on.
                MtopWdklocOrderArriveRequest arriveRequest = (MtopWdklocOrderArriveRequest) obj;
                OrderModel rushOrder = (OrderModel) get("" + mOrderId);
                // keep the arrival locally so it can be sent later
                if (Utils.parseBooleanSecure(OrangeConfigUtil.getConfig("useOfflineDelivery", "true"))) {
                    arriveRequest.setOffLine(1L);
                    mDBManager.addArriveOrder(arriveRequest);
                    OrderUtil.getInstance().arriveOrder("" + arriveRequest.getOrder_id());
                }
                refreshUI();
                doAnimation();
                String order_id = null == rushOrder ? "0" : rushOrder.getOrder_id();
                String order_time = null == rushOrder ? "" : rushOrder.getOrder_time();
                statisticsForOrderArrived(order_time, order_id);
                hideProgress();
            }

            @Override
            public void onRequest(Map<Class<?>, Object> data) {

            }

            @Override
            public void onFrequent(Map<Class<?>, Object> data) {
                hideProgress();
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> data) {
                hideProgress();
            }

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onSuccess(int success,
                                  MtopResponse mtopResponse,
                                  BaseOutDo baseOutDo,
                                  Object api) {
                // Starts the button flip. Its midpoint restores the default label, and the local
                // arrival tag keeps refreshBottomButton from relabelling the button again.
                doAnimation();
                OrderModel rushOrder = (OrderModel) get("" + mOrderId);
                OrderUtil.getInstance().arriveOrder(null == rushOrder ? "0" : rushOrder.getOrder_id());
                refreshUI();
                hideProgress();
            }
        });

        // The POI coordinates and the sign limit distance travel to the shared location code in
        // this parameter object.
        LocationHelper.Param param = new LocationHelper.Param(
                longitude,
                latitude,
                DeliveryManInfo.getInstance().getSignLimitDistance(),
                true
        );
        map.put(ILocationParam.class, param);
        request(map);
    }

    /**
     * Signs or fails the current order. orderID must be a decimal number, because Long.parseLong
     * throws on anything else. signOption.code becomes the sign option, and mandatory sets
     * forceSign to 1, or to 0 when false. The flow matches rushOrderArrived: a location lookup, a
     * retry through the location-failed popup, and an offline store on system errors.
     */
    public void signOrFailOrder(final boolean mandatory,
                                final Target target,
                                final String orderTime,
                                final String orderID,
                                final OrderStatus signOption,
                                final String remark) {
        if (null == getGlobalContext()) {
            return;
        }
        final OrderModel orderModel = (OrderModel) get("" + mOrderId);
        double longitude = null == orderModel ? 0 : orderModel.getPoiLongitude();
        double latitude = null == orderModel ? 0 : orderModel.getPoiLatitude();
        final double poiLongitude = longitude;
        final double poiLatitude = latitude;

        Map<Class<?>, Object> map = new ArrayMap<>();

        map.put(IRequest.Type.class, IRequest.Type.MAIN_ORDER_DETAIL_SIGN_OR_FAIL_ORDER);

        final MtopWdklocSignOrderRequest
                request = new MtopWdklocSignOrderRequest();
        request.setOrder_id(Long.parseLong(orderID));
        request.setSign_option(signOption.code);
        request.setSign_remark(remark);
        request.setToken(DeliveryManInfo.getInstance().getToken());
        request.setSign_time(TimeManager.getInstance().getTime());
        // Reads the reason last saved by the time-expired popup. It is null if that popup has not
        // returned in this activity.
        request.setSignTimeoutReason((String) get("time_expired_reason"));
        request.setForceSign(mandatory ? 1 : 0);
        map.put(IRequest.class, request);

        map.put(ILocation.class, new ILocation() {

            @Override
            public boolean open() {
                return true;
            }

            @Override
            public void onOpen(Runnable func) {
                mOnKeyDownDisabled = false;
                showLocationDialog();
                hideProgress();
            }

            @Override
            public boolean location() {
                // Only a normal, non-forced signing locks back navigation and returns true.
                // Failing an order and forced retries return false.
                mOnKeyDownDisabled = (Target.FAIL_ORDER != target && !mandatory);
                return mOnKeyDownDisabled;
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public void onLocation() {
                showProgress("");
            }

            @Override
            public void onIgnore() {
                // Unlike in rushOrderArrived, the progress indicator is also shown when location
                // is ignored.
                showProgress("");
            }

            @Override
            public boolean lngAndLat(double longitude,
                                     double latitude,
                                     String... plainGeo) {
                OrderModel temp = (OrderModel) get("" + mOrderId);
                boolean flag = null != temp;
                if (flag) {
                    double distance = LocationHelper.distance(
                            temp.getPoiLongitude(),
                            temp.getPoiLatitude(),
                            longitude,
                            latitude
                    );
                    statisticsForDistance(distance);
                    locationStatistics(String.valueOf(longitude),
                            String.valueOf(latitude),
                            "" + poiLongitude,
                            "" + poiLatitude,
                            "null",
                            "null", request.getOrder_id() + "",
                            plainGeo[0]
                    );
                    // The sign coordinates are set only when an order is cached, in the same
                    // "longitude,latitude" form as the arrival request.
                    request.setSignLngLat(longitude + "," + latitude);
                }
                mOnKeyDownDisabled = false;
                return flag;
            }

            @Override
            public boolean getGeo(String geo,
                                  String... plainGeo) {
                return false;
            }

            @Override
            public boolean error(String... plainGeo) {
                mOnKeyDownDisabled = false;
                // The retry Task captures every argument, so a forced retry resends the same
                // target, option and remark.
                showLocationFailedPopupWindow(new Task() {

                    @Override
                    public void run(boolean mandatory) {
                        signOrFailOrder(mandatory, target, orderTime, orderID, signOption, remark);
                    }
                });

                locationStatistics("null", "null", "" + poiLongitude, "" + poiLatitude,
                        "null", "null", request.getOrder_id() + "", plainGeo[0]);

                return false;
            }

            @Override
            public boolean error(double longitude,
                                 double latitude,
                                 String... plainGeo) {
                mOnKeyDownDisabled = false;
                showLocationFailedPopupWindow(new Task() {

                    @Override
                    public void run(boolean mandatory) {
                        signOrFailOrder(mandatory, target, orderTime, orderID, signOption, remark);
                    }
                });
                locationStatistics(String.valueOf(longitude),
                        String.valueOf(latitude), "" + poiLongitude,
                        "" + poiLatitude,
                        "null", "null", request.getOrder_id() + "", plainGeo[0]);

                return false;
            }
        });

        map.put(IContext.class, new IParam() {

            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String branch) {
                return TAG;
            }

            @Override
            public Object getContext() {
                // Builds a fresh map on each call with the target, the order time, the order id
                // and the logged-in user id.
                return new ArrayMap<String, Object>() {
                    {
                        this.put("target", target);
                        this.put("order_time", orderTime);
                        this.put("order_id", orderID);
                        this.put("user_id", Login.getUserId());
                    }
                };
            }
        });

        map.put(IResponse.class, new EmptyResponse(getGlobalContext()) {

            @Override
            public void onError(int actionType,
                                MtopResponse response,
                                Object obj) {
                hideProgress();
            }

            @Override
            public void onSystemError(int actionType,
                                      MtopResponse response,
                                      Object obj) {
                // keep the sign result locally so it can be sent later
                if (Utils.parseBooleanSecure(OrangeConfigUtil.getConfig("useOfflineDelivery", "true"))) {
                    request.setOffLine(1L);
                    mDBManager.addSignOrder(request);
                    OrderUtil.getInstance().tagOrder("" + request.getOrder_id(), (int) request.getSign_option());
                    refreshUI();
                    finish();
                }
                OrderModel signOrder = (OrderModel) get("" + mOrderId);
                String order_id = null == signOrder ? "0" : signOrder.getOrder_id();
                String order_time = null == signOrder ? "" : signOrder.getOrder_time();
                if (Target.FAIL_ORDER == target) {
                    statisticsForDeliveryException(order_time, order_id);
                } else if (Target.SIGN_ORDER == target) {
                    statisticsForSendOrder(order_time, order_id);
                }
                hideProgress();
            }

            @Override
            public void onRequest(Map<Class<?>, Object> data) {

            }

            @Override
            public void onFrequent(Map<Class<?>, Object> data) {
                hideProgress();
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> data) {
                hideProgress();
            }

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onSuccess(int success,
                                  MtopResponse mtopResponse,
                                  BaseOutDo baseOutDo,
                                  Object api) {
                // A successful sign or fail closes the detail screen.
                finish();
                hideProgress();
            }
        });

        LocationHelper.Param param = new LocationHelper.Param(
                longitude,
                latitude,
                DeliveryManInfo.getInstance().getSignLimitDistance(),
                true
        );
        map.put(ILocationParam.class, param);
        request(map);
    }

    /**
     * Refuses one sub-order. No location is involved: every ILocation callback returns false or
     * does nothing. orderID and subOrderID go through parseLongSecure, and option is the status
     * code chosen in the popup.
     */
    public void refuseSubOrder(final String orderID,
                               final String subOrderID,
                               final int option,
                               final String remark) {
        if (null == getGlobalContext()) {
            return;
        }
        Map<Class<?>, Object> map = new ArrayMap<>();
        map.put(ILocation.class, new ILocation() {

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable func) {

            }

            @Override
            public boolean location() {
                return false;
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public void onLocation() {

            }

            @Override
            public void onIgnore() {

            }

            @Override
            public boolean lngAndLat(double longitude,
                                     double latitude,
                                     String... plainGeo) {
                return false;
            }

            @Override
            public boolean getGeo(String geo,
                                  String... plainGeo) {
                return false;
            }

            @Override
            public boolean error(String... plainGeo) {
                return false;
            }

            @Override
            public boolean error(double longitude,
                                 double latitude,
                                 String... plainGeo) {
                return false;
            }
        });
        map.put(IRequest.Type.class, IRequest.Type.MAIN_ORDER_DETAIL_REFUSE_SUB_ORDER);
        final MtopWdkTmsRefusesuborderRequest request = new MtopWdkTmsRefusesuborderRequest();
        request.setToken(DeliveryManInfo.getInstance().getToken());
        request.setOrderId(Utils.parseLongSecure(orderID));
        request.setSubOrderId(Utils.parseLongSecure(subOrderID));
        request.setOption(option);
        request.setRemark(remark);
        map.put(IRequest.class, request);
        map.put(IContext.class, new IParam() {

            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String branch) {
                return TAG;
            }

            @Override
            public Object getContext() {
                // Packs the cached order id ("0" without a cache), the sub-order id and the
                // option. onSuccess reads them back from its api argument.
                PopupWindowData data = new PopupWindowData();
                OrderModel order = (OrderModel) get("" + mOrderId);
                data.setOrderID(null == order ? "0" : order.getOrder_id());
                data.setSubOrderID(subOrderID);
                data.setOption(option);
                return data;
            }
        });
        map.put(IResponse.class, new EmptyResponse(getGlobalContext()) {

            @Override
            public void onError(int actionType,
                                MtopResponse response,
                                Object obj) {
                hideProgress();
            }

            @Override
            public void onSystemError(int actionType,
                                      MtopResponse response,
                                      Object obj) {
                hideProgress();
            }

            @Override
            public void onRequest(Map<Class<?>, Object> data) {
                // Only this request shows its progress indicator from onRequest. The others show
                // it from their location callbacks.
                showProgress("");
            }

            @Override
            public void onFrequent(Map<Class<?>, Object> data) {
                hideProgress();
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> data) {
                hideProgress();
            }

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onSuccess(int success,
                                  MtopResponse mtopResponse,
                                  BaseOutDo baseOutDo,
                                  Object api) {
                PopupWindowData data = (PopupWindowData) api;
                MtopRefuseSubOrderResponse result = JSON.parseObject(
                        "" + mtopResponse.getDataJsonObject(),
                        MtopRefuseSubOrderResponse.class
                );
                // When the response parses, the sub-order is tagged locally and the activity
                // finishes once tagging reports back. The cached SKU status is also updated from
                // the returned sub_order_id and order_status.
                if (null != result) {
                    OrderUtil.getInstance().tagSubOrder(data.getOrderID(),
                            data.getSubOrderID(), data.getOption(),
                            new IOrderTag() {

                                private static final long serialVersionUID = 687446210307422153L;

                                @Override
                                public void onTagged() {
                                    finish();
                                }
                            }
                    );
                    updateSku(result.ret.sub_order_id, result.ret.order_status);
                }
                hideProgress();
            }
        });
        request(map);
    }

    /**
     * Places the shared instance for the given type into fragment_container. The task runs once
     * the fragment is attached, which is where the detail fragment is told to refresh.
     */
    private void attachFragment(FragmentType type,
                                FFBaseFragment.AttachFragmentPendingTask task) {
        attachFragment(
                mFragments.get(type),
                R.id.fragment_container,
                0,
                getSupportFragmentManager(),
                task
        );
    }

    /**
     * Decides what a footer tap does; the parameter holds the chosen target. With no cached order
     * nothing happens. A sign tap on a rush order that still waits for arrival, as in
     * refreshBottomButton's test, reports the arrival instead of offering sign choices. A fail tap
     * offers refusal or wrong-address reasons through the popup.
     */
    private void showOptionDialog(final Target fail) {
        final OrderModel signOrder = (OrderModel) get("" + mOrderId);
        if (null != signOrder && Target.SIGN_ORDER == fail) {
            OrderTag temp = OrderUtil.getInstance().getTag(signOrder.getOrder_id());
            // A sign tap offers the sign choices when there is no local tag, the order is already
            // arrived, it is not a rush-send order, or arrive_status is not 0.
            if (null == temp || temp.isArrived() || !signOrder.isRushSendOrder() || signOrder.getArrive_status() != 0) {
                showSelection(
                        Target.SIGN_ORDER,
                        "本人签收",
                        "非本人签收",
                        new Runnable() {
                            @Override
                            public void run() {
                                // Signing by the customer checks order expiry first, so an expired
                                // order first asks for a reason.
                                showTimeExpiredPopupWindow(Target.SIGN_ORDER, new Runnable() {
                                    @Override
                                    public void run() {
                                        signOrFailOrder(false, Target.SIGN_ORDER, signOrder.getOrder_time(),
                                                signOrder.getOrder_id(), OrderStatus.SignByCustomer,
                                                "本人签收");
                                    }
                                });
                            }
                        },
                        new Runnable() {

                            @Override
                            public void run() {
                                // Signing by someone else needs more input, so the popup is opened
                                // with the SignByOthers status. Its result returns through
                                // onActivityResult under the SIGN_OR_FAIL request code.
                                PopupWindowData data = new PopupWindowData();
                                data.setTarget(fail);
                                data.setContent(getResouces().getStringArray(R.array.main_order_detail_sign_by_other));
                                data.setOrderStatus(OrderStatus.SignByOthers);
                                popupWindow(data);
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {

                            }
                        }
                );
            } else {
                // Not forced: a failed location fix leads to the location-failed popup, which can
                // rerun this with mandatory set.
                rushOrderArrived(false);
            }
        } else if (null != signOrder && Target.FAIL_ORDER == fail) {
            showSelection(
                    Target.FAIL_ORDER,
                    "客户当面\n拒收",
                    "暂时\n无法配送",
                    new Runnable() {
                        @Override
                        public void run() {
                            // Each fail choice loads its own reason list and status into the
                            // popup. onActivityResult then sends the result with signOrFailOrder.
                            PopupWindowData data = new PopupWindowData();
                            data.setTarget(fail);
                            data.setContent(getResouces().getStringArray(R.array.main_order_detail_refuse_reason));
                            data.setOrderStatus(OrderStatus.SignRefused);
                            popupWindow(data);
                        }
                    },
                    new Runnable() {

                        @Override
                        public void run() {
                            PopupWindowData data = new PopupWindowData();
                            data.setTarget(fail);
                            data.setContent(getResouces().getStringArray(R.array.main_order_detail_wrong_poi));
                            data.setOrderStatus(OrderStatus.SignAddressPhoneWrong);
                            popupWindow(data);
                        }
                    },
                    new Runnable() {

                        @Override
                        public void run() {

                        }
                    }
            );
        }
    }

    private void showSelection(final Target target,
                               String left,
                               String right,
                               final Runnable leftCallback,
                               final Runnable rightCallback,
                               final Runnable cancelCallback) {
        // Closes a visible earlier dialog, so that two selection dialogs are never stacked.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(this, R.style.CustomedDialogTheme);
        mDialog.setContentView(R.layout.dialog_main_order_detail_selection);
        final TextView leftBtn = (TextView) mDialog.findViewById(R.id.left);
        final TextView rightBtn = (TextView) mDialog.findViewById(R.id.right);
        final TextView cancelBtn = (TextView) mDialog.findViewById(R.id.cancel);

        leftBtn.setText(left);
        rightBtn.setText(right);

        // Each button dismisses the dialog first and then runs its callback, so a callback that
        // opens another dialog is not covered by this one.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != leftCallback) {
                    leftCallback.run();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != rightCallback) {
                    rightCallback.run();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != cancelCallback) {
                    cancelCallback.run();
                }
            }
        });

        // Sizes the window to 300 by 200 dp. Adding 0.5 before the cast rounds, so 787.5 px
        // becomes 788.
        mDialog.getWindow().setLayout(
                (int) (dp2px(300) + 0.5f),
                (int) (dp2px(200) + 0.5f)
        );
        mDialog.show();
    }

    private boolean timeexpired() {
        OrderModel model = (OrderModel) get("" + mOrderId);
        // A negative remaining time means the expiry has passed. With no cached order the result
        // is false, so no reason is asked for.
        return null != model && TimeManager.getLeftTime(model.getOrder_expire()) < 0;
    }

    private void popupWindow(PopupWindowData data) {
        Intent intent = new Intent(this, PopupWindow.class);
        intent.putExtra("pop_up_window_data", data);
        // All sign-by-others, fail and sub-order refusal popups share this request code.
        // onActivityResult tells them apart by the target stored in the returned data.
        startActivityForResult(intent, RequestCode.MAIN_ORDER_DETAIL_SIGN_OR_FAIL_ORDER.getVal());
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * Updates the first SKU whose sub-order id matches, re-checks whether anything is left to
     * deliver, stores the order again and refreshes the detail fragment directly. It does nothing
     * without a cached order or its SKU list.
     */
    private void updateSku(String subOrderId,
                           String status) {
        OrderModel order = (OrderModel) get("" + mOrderId);
        if (null == order || null == order.getSkus()) {
            return;
        }
        for (OrderModel.Sku sku : order.getSkus()) {
            if (sku.getSub_order_id().equals(subOrderId)) {
                sku.setStatus(status);
                break;
            }
        }
        notifyUsualDelivery();
        put("" + mOrderId, order);
        mFragments.get(FragmentType.ORDER_DETAIL).refreshUI("");
    }

    public void notifyUsualDelivery() {
        // Starts as true, so a missing order, a missing SKU list or an empty one also counts as
        // nothing left to deliver.
        boolean ret = true;
        OrderModel usualDelivery = (OrderModel) get("" + mOrderId);
        if (null == usualDelivery || null == usualDelivery.getSkus()) {

        } else {
            for (OrderModel.Sku sku : usualDelivery.getSkus()) {
                OrderStatus status = OrderStatus.getOrderStatusByCode(sku.getStatus());
                // Every SKU must be Refused, OrderCanale or ShipCanceled. For example, the
                // statuses Refused and ShipCanceled hide the button, but Refused together with any
                // other status keeps it.
                if (status == OrderStatus.Refused ||
                        status == OrderStatus.OrderCanale ||
                        status == OrderStatus.ShipCanceled) {

                } else {
                    ret = false;
                    break;
                }
            }
        }
        // no sub order is left to deliver
        if (ret) {
            // This method only hides the button. Nothing here shows it again.
            mViewHolder.getRightBtn().setVisibility(View.GONE);
        }
    }

    private void doAnimation() {
        // Flips the right button. At the midpoint, while the button is edge-on, its label is set
        // back to the default and it is unselected, so the text change is not seen.
        doAnimation(mViewHolder.getRightBtn(), new Runnable() {
            @Override
            public void run() {
                mViewHolder.getRightBtn().setText("妥投");
                mViewHolder.getRightBtn().setSelected(false);
            }
        });
    }

    /**
     * Animates a value from 0 to 1 over 800 ms and then back, because REVERSE is used with one
     * repeat, for 1600 ms in total. rotationX is set to -90 times the value, so the view turns
     * edge-on and then back. The callback runs at the repeat point, when the view is at -90
     * degrees. Both end and cancel reset the rotation to 0.
     */
    private void doAnimation(View target,
                             Runnable callback) {
        final View view = target;
        final Runnable task = callback;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // This is (x-1)^5+1, a quick start that slows down. For input 0.5 it gives
                // 1-0.03125 = 0.96875, so about 97 percent of the turn is done in half the time.
                return (input - 1) * (input - 1) * (input - 1) * (input - 1) * (input - 1) + 1;
            }
        });
        animator.setEvaluator(new FloatEvaluator());
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                ViewHelper.setRotationX(view, ratio * -90);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Starts from a flat view even if an earlier flip left a rotation behind.
                ViewHelper.setRotationX(view, 0);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                onAnimationCancel(animator);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ViewHelper.setRotationX(view, 0);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (null != task) {
                    task.run();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Routes the result by request code. Unknown codes fall to default, and super always runs
        // afterwards.
        switch (RequestCode.convert(requestCode)) {
            case MAIN_ORDER_DETAIL_SIGN_OR_FAIL_ORDER:
                if (null != data) {
                    final OrderModel order = (OrderModel) get("" + mOrderId);
                    final PopupWindowData popupWindowData = (PopupWindowData) data.getSerializableExtra("pop_up_window_data");
                    // Works only when both the cached order and the returned popup data exist. The
                    // target in that data picks fail, sign (with the expiry check) or sub-order
                    // refusal.
                    if (null != order && null != popupWindowData) {
                        switch (popupWindowData.getTarget()) {
                            case FAIL_ORDER:
                                signOrFailOrder(false,
                                        Target.FAIL_ORDER, order.getOrder_time(), order.getOrder_id(),
                                        popupWindowData.getOrderStatus(), popupWindowData.getRemark());
                                break;
                            case SIGN_ORDER:
                                showTimeExpiredPopupWindow(Target.SIGN_ORDER, new Runnable() {
                                    @Override
                                    public void run() {
                                        signOrFailOrder(false, Target.SIGN_ORDER, order.getOrder_time(),
                                                order.getOrder_id(), popupWindowData.getOrderStatus(),
                                                popupWindowData.getRemark());
                                    }
                                });
                                break;
                            case REFUSH_SUB_ORDER:
                                refuseSubOrder(
                                        order.getOrder_id(),
                                        popupWindowData.getSubOrderID(),
                                        popupWindowData.getOrderStatus().code,
                                        popupWindowData.getRemark());
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case MAIN_ORDER_DETAIL_TIME_EXPIRED:
                if (null != data) {
                    TimeExpiredPopupWindowData popupWindowData =
                            (TimeExpiredPopupWindowData) data.getSerializableExtra("time_expired_pop_up_window_data");
                    if (null != popupWindowData) {
                        // Saves the chosen reason for signOrFailOrder's timeout reason field
                        // before the stored action runs and reads it.
                        put("time_expired_reason", popupWindowData.getTimeExpiredReason());
                        Runnable callback = (Runnable) get("global_task");
                        if (null != callback) {
                            callback.run();
                        }
                    }
                }
                break;
            case MAIN_ORDER_DETAIL_LOCATION_FAILED:
                if (null != data) {
                    // A missing "value" extra gives -1. The value of the second dictionary item
                    // reruns the task as forced, and the value of the third reruns it unforced;
                    // for example, with items "T:0", "A:1" and "B:2", a returned 1 forces the
                    // retry. Any other value, or no data at all, only hides the progress
                    // indicator.
                    int value = data.getIntExtra("value", -1);
                    Task task = (Task) get("global_task");
                    if (DICTIONARY.get(KEYS[1]).getValue() == value) {
                        if (null != task) {
                            task.run(true);
                        }
                    } else if (DICTIONARY.get(KEYS[2]).getValue() == value) {
                        if (null != task) {
                            task.run(false);
                        }
                    } else {
                        hideProgress();
                    }
                } else {
                    hideProgress();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs the arrival with the order time, the order id and the current login user id.
     */
    private void statisticsForOrderArrived(String orderTime,
                                           String orderID) {
        Map<String, String> map = new ArrayMap<>();
        map.put("custom_event_id_order_detail_param_order_time", orderTime);
        map.put("custom_event_id_order_detail_param_order_id", orderID);
        map.put("custom_event_id_order_detail_param_user_id", Login.getUserId());
        UTStringUtil.customEvent("custom_event_id_order_detail_order_arrived", map);
    }

    /**
     * Logs a failed delivery with the same three parameters, sent from the sign or fail
     * system-error path.
     */
    private void statisticsForDeliveryException(String orderTime,
                                                String orderID) {
        Map<String, String> map = new ArrayMap<>();
        map.put("custom_event_id_order_detail_param_order_time", orderTime);
        map.put("custom_event_id_order_detail_param_order_id", orderID);
        map.put("custom_event_id_order_detail_param_user_id", Login.getUserId());
        UTStringUtil.customEvent("custom_event_id_order_detail_delivery_exception", map);
    }

    /**
     * Logs a sign-off with the same three parameters, sent from the sign or fail system-error
     * path.
     */
    private void statisticsForSendOrder(String orderTime,
                                        String orderID) {
        Map<String, String> map = new ArrayMap<>();
        map.put("custom_event_id_order_detail_param_order_time", orderTime);
        map.put("custom_event_id_order_detail_param_order_id", orderID);
        map.put("custom_event_id_order_detail_param_user_id", Login.getUserId());
        UTStringUtil.customEvent("custom_event_id_order_detail_send_order", map);
    }

    /**
     * Formats the distance as metres up to 1000 and as kilometres above that. For example, 850.0
     * gives "850.0 m" and 1500.0 gives "1.5 km".
     */
    private void statisticsForDistance(double distance) {
        String result;
        if (distance <= 1000.0) {
            result = distance + " m";
        } else {
            result = distance / 1000.0 + " km";
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("custom_event_id_order_detail_param_distance", result);
        UTStringUtil.customEvent("custom_event_id_order_detail_send_distance", map);
    }

    /**
     * A retry callback for the location-failed popup. mandatory is the choice made in that popup.
     */
    private interface Task {

        void run(boolean mandatory);
    }

    /**
     * Orders entries only by id; the key and value play no part. Two entries with the same id
     * count as the same TreeMap key, and a later put replaces the earlier value.
     */
    private static final class ComparableData implements Comparable {
        private long id;
        String key;
        int value;

        public ComparableData(long id,
                              String key,
                              int value) {
            this.id = id;
            this.key = key;
            this.value = value;
        }

        private String getKey() {
            return key;
        }

        private int getValue() {
            return value;
        }

        /**
         * Used by TreeMap. An argument of any other type throws ClassCastException from the cast.
         */
        @Override
        public int compareTo(Object another) {
            ComparableData temp = (ComparableData) another;
            return id < temp.id ? -1 : id > temp.id ? 1 : 0;
        }

        /**
         * Gives the same ordering as the Object overload, typed to ComparableData.
         */
        private int compareTo(@NonNull ComparableData another) {
            return id < another.id ? -1 : id > another.id ? 1 : 0;
        }
    }

    /**
     * Names the fragments kept in mFragments. The int values are only used by convert.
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

        /**
         * Returns the type whose value matches, and DEFAULT for any other code; for example, 7
         * gives DEFAULT.
         */
        public static FragmentType convert(int val) {
            FragmentType type = DEFAULT;
            for (FragmentType temp : FragmentType.values()) {
                if (val == temp.getVal()) {
                    type = temp;
                    break;
                }
            }
            return type;
        }

        /**
         * Finds a fragment's type by reference identity in the given map. A fragment that is not
         * in the map gives DEFAULT.
         */
        public static FragmentType convert(FFBaseFragment target,
                                           Map<FragmentType, FFBaseFragment> fragments) {
            FragmentType type = DEFAULT;
            for (Map.Entry<FragmentType, FFBaseFragment> kv : fragments.entrySet()) {
                if (target == kv.getValue()) {
                    type = kv.getKey();
                    break;
                }
            }
            return type;
        }

        public int getVal() {
            return val;
        }
    }

    /**
     * Keeps the title bar views in a shared TitleBarViewHolder and the two footer buttons in its
     * own fields.
     */
    private final static class ViewHolder {
        TextView leftBtn;
        TextView rightBtn;
        TitleBarViewHolder titlebarViewHolder = new TitleBarViewHolder();

        private View getRoot() {
            return titlebarViewHolder.root;
        }

        private void setRoot(View root) {
            this.titlebarViewHolder.root = root;
        }

        private View getLeftRoot() {
            return titlebarViewHolder.leftRoot;
        }

        private void setLeftRoot(View leftRoot) {
            this.titlebarViewHolder.leftRoot = leftRoot;
        }

        private ImageView getLeftImage() {
            return titlebarViewHolder.leftImage;
        }

        private void setLeftImage(ImageView leftImage) {
            this.titlebarViewHolder.leftImage = leftImage;
        }

        private TextView getLeftText() {
            return titlebarViewHolder.leftText;
        }

        private void setLeftText(TextView leftText) {
            this.titlebarViewHolder.leftText = leftText;
        }

        private TextView getTitle() {
            return titlebarViewHolder.title;
        }

        private void setTitle(TextView title) {
            this.titlebarViewHolder.title = title;
        }

        private View getRightRoot() {
            return titlebarViewHolder.rightRoot;
        }

        private void setRightRoot(View rightRoot) {
            this.titlebarViewHolder.rightRoot = rightRoot;
        }

        private ImageView getRightImage() {
            return titlebarViewHolder.rightImage;
        }

        private void setRightImage(ImageView rightImage) {
            this.titlebarViewHolder.rightImage = rightImage;
        }

        private TextView getRightText() {
            return titlebarViewHolder.rightText;
        }

        private void setRightText(TextView rightText) {
            this.titlebarViewHolder.rightText = rightText;
        }

        private TextView getLeftBtn() {
            return leftBtn;
        }

        private void setLeftBtn(TextView leftBtn) {
            this.leftBtn = leftBtn;
        }

        private TextView getRightBtn() {
            return rightBtn;
        }

        private void setRightBtn(TextView rightBtn) {
            this.rightBtn = rightBtn;
        }
    }
}
