/*
 * Renders one delivery order as a row of the order list and wires up the row's buttons. onRender
 * fills the view holder from the OrderModel and combines server fields with the local OrderTag
 * that OrderUtil keeps for each order id, so a row can show an arrival the server has not yet
 * confirmed. The arrival button leads to arriveOrderRequest, which packs a location check, the
 * request and its response handler into one map for the activity's request call. Success, or the
 * offline fallback, tags the order as arrived locally and refreshes the adapter, which renders the
 * row again.
 */
package com.garroto.flyingfish.order.model.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pnf.dex2jar0;
import com.taobao.login4android.Login;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.ILocationParam;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.common.v4.view.MotionEventCompat;
import com.garroto.flyingfish.location.FFLocationManager;
import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdklocOrderArriveRequest;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.order.FFMainOrderDetailActivity;
import com.garroto.flyingfish.order.FFMainOrderListFragment;
import com.garroto.flyingfish.order.adapter.FFMainOrderListAdapter;
import com.garroto.flyingfish.order.model.base.OrderTag;
import com.garroto.flyingfish.order.model.base.OrderUtil;
import com.garroto.flyingfish.order.viewholder.list.ListOrderViewHolder;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.utils.database.DBManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public final class ListOrder extends ListBaseRender {
    private static final long serialVersionUID = -4216449228921465145L;
    private static final String TAG = "ListOrder";
    /**
     * Order id captured when the arrival button is tapped; the location callbacks read it for
     * their statistics, so it holds the id from the latest tap on this row.
     */
    private String mOrderId;
    private FFBaseActivity mActivity;
    private OrderModel mOrderModel;
    private FFMainOrderListAdapter mAdapter;
    /**
     * Holds arrival requests that could not reach the server; see onSystemError below.
     */
    private DBManager mDBManager;
    private static final String KEY_AMAP_PACKAGE_NAME = "amap.package.name";
    private FFMainOrderListFragment mFragment;

    /**
     * The adapter supplies the search state and is refreshed after an arrival. The fragment hosts
     * the retry popup and starts the detail screen.
     */
    public ListOrder(FFBaseActivity activity, OrderModel orderModel, FFMainOrderListAdapter adapter, FFMainOrderListFragment fragment) {
        super(activity);
        this.mActivity = activity;
        this.mOrderModel = orderModel;
        this.mAdapter = adapter;
        // Built on the application context, not the activity.
        this.mDBManager = new DBManager(getApplicationContext());
        this.mFragment = fragment;
    }

    @Override
    public final int getId() {
        return 0;
    }

    public final OrderModel getOrderModel() {
        return this.mOrderModel;
    }

    /**
     * Treats the FFLocationManager result as kilometres from the current position to the order's
     * POI and scales values below one to metres. For 0.25 the text is "250.0 m" and for 1.5 it is
     * "1.5 km", in Java's default double formatting, so long fractions are shown as they are.
     */
    public final String getDistance() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        double distance = FFLocationManager.getDistanceFromMyPoint(Utils.parseDoubleSecure(this.mOrderModel.getPoi().getLongitude()), Utils.parseDoubleSecure(this.mOrderModel.getPoi().getLatitude()));
        if (distance < 1.0D) {
            return distance * 1000.0D + " m";
        }
        return distance + " km";
    }

    // Underlines and colours the first match of the keyword after the first 7 characters.
    private Spanned colorText(String content, String keyword) {
        // Example: for content "0123456789" and keyword "78", the search runs on "789" and finds
        // index 0, which is shifted back to 7, and "78" is wrapped in the tags. With keyword "12"
        // nothing is found after position 7, so the plain text is returned. Content must have at
        // least seven characters because substring(7) is taken first. All output goes through
        // Html.fromHtml, so markup in the content is interpreted as well.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        int index = content.substring(7).indexOf(keyword);
        if (index < 0) {
            return Html.fromHtml(content);
        }
        index += 7;
        int length = keyword.length();
        return Html.fromHtml(new StringBuilder().append(content.substring(0, index)).append("<u><font color=#0AB1F2>").append(content.substring(index, index + length)).append("</font></u>").append(content.substring(index + length, content.length())).toString());
    }

    @Override
    public final void onRender(final ListOrderViewHolder listOrderViewHolder) {
        // Runs each time the adapter binds this row, so every listener below is set again on the
        // reused holder and replaces the one left by the previously shown order. The local tag is
        // read once here for the arrival button; setTime reads it again on its own.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        OrderTag orderTag = OrderUtil.getInstance().getTag(this.mOrderModel.getOrder_id());
        // Both helpers defer their text layout until the views are measured.
        setBuilding(this.mOrderModel.getPoi().getPoi_name(), listOrderViewHolder);
        setAddress(this.mOrderModel.getPoi().getAddress(), listOrderViewHolder);
        // The distance field shows a fixed navigation label, not the value of getDistance.
        listOrderViewHolder.distance.setText("导航");
        listOrderViewHolder.name.setText(this.mOrderModel.getContact_name());
        // In search mode the adapter's keyword is highlighted inside the phone number through
        // colorText.
        if (this.mAdapter.mShowSearchFlag) {
            listOrderViewHolder.phone.setText(colorText(this.mOrderModel.getContact_tel(), this.mAdapter.mKeyword));
        } else {
            listOrderViewHolder.phone.setText(this.mOrderModel.getContact_tel());
        }
        listOrderViewHolder.time.setText("期望" + TimeManager.getHHMMTime(this.mOrderModel.getOrder_expire()) + "送达");
        // Food orders get the orange phone icon and all other orders the blue one.
        listOrderViewHolder.iconPhone.setImageResource(this.mOrderModel.isFoodOrder() ? R.drawable.main_order_list_item_orange_phone : R.drawable.main_order_list_item_blue_phone);
        // Tag names are collected in display order. The enterprise tag applies only to food
        // orders, while large and hot apply only to non-food orders; for example, a rush-send,
        // non-food, big order yields ["speed", "large"].
        List<String> tags = new ArrayList<>();
        if (this.mOrderModel.isB2COrder())
            tags.add("b2c");
        if (this.mOrderModel.isRushSendOrder())
            tags.add("speed");
        if (this.mOrderModel.isFoodOrder()) {
            if (this.mOrderModel.isEnterpriseOrder())
                tags.add("group");
        } else {
            if (this.mOrderModel.isBigOrder())
                tags.add("large");
            if (this.mOrderModel.isHotOrder())
                tags.add("hot");
        }
        if (this.mOrderModel.isEleme())
            tags.add("eleme");
        listOrderViewHolder.tag.setText(addTags(this.mActivity, createTags(tags.toArray(new String[0]))));
        // Food orders show a portion count from getSkuCount, and other orders show an item-kind
        // count from getOrder_count.
        if (this.mOrderModel.isFoodOrder()) {
            listOrderViewHolder.orderNumber.setText("订单份数: " + this.mOrderModel.getSkuCount());
        } else {
            listOrderViewHolder.orderNumber.setText("商品种数: " + this.mOrderModel.getOrder_count());
        }
        // The overlay covers rows whose order is out of stock.
        listOrderViewHolder.overlay.setVisibility(this.mOrderModel.isOrderStockOut() ? View.VISIBLE : View.GONE);
        setTime(listOrderViewHolder.left);
        // Opens route planning when the map app named by the manifest metadata key is installed,
        // and otherwise falls back to Utils.navAmap.
        listOrderViewHolder.distanceResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                UTStringUtil.controlEvent("Page_Task", "navi_btn");
                String amapPackageName = Utils.getMetaData(getApplicationContext(), "amap.package.name");
                if (Utils.isAppAvilible(getApplicationContext(), amapPackageName)) {
                    Utils.navAmapPathProgramming(mActivity, mOrderModel.getPoi());
                    return;
                }
                Utils.navAmap(mActivity, mOrderModel.getPoi());
            }
        });
        // Mirrors the touch state onto the phone icon. Down (0) and pointer down (5) press it,
        // move (2) and hover move (7) keep the current state, and up, cancel or any other action
        // releases it. Returning false leaves the event unconsumed, so the click listener below
        // still fires.
        listOrderViewHolder.phoneResponse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                switch (MotionEventCompat.getActionMasked(motionEvent)) {
                    case 0:
                    case 5:
                        listOrderViewHolder.iconPhone.setPressed(true);
                        break;
                    case 2:
                    case 7:
                        break;
                    default:
                        listOrderViewHolder.iconPhone.setPressed(false);
                        break;
                }
                return false;
            }
        });
        // Dials the contact directly with ACTION_CALL, which Android permits only when the app
        // holds the call permission.
        listOrderViewHolder.phoneResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                UTStringUtil.controlEvent("Page_Task", "call_btn");
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mOrderModel.getContact_tel()));
                mActivity.startActivity(intent);
            }
        });
        // Stores the model in the activity under the order id, unless an entry already exists,
        // then starts the detail screen with that id as the extra "main_order_detail_order_id". A
        // null model maps to the id "0".
        listOrderViewHolder.orderResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                UTStringUtil.controlEvent("Page_Task", "suborder_count_btn");
                String orderId = mOrderModel == null ? "0" : mOrderModel.getOrder_id();
                if (mActivity.get(orderId) == null)
                    mActivity.put(orderId, mOrderModel);
                Intent intent = new Intent(mActivity, FFMainOrderDetailActivity.class);
                intent.putExtra("main_order_detail_order_id", orderId);
                mFragment.startActivity(intent);
            }
        });
        // A tap proceeds only when there is no local arrival tag, the order is rush-send and its
        // server arrive status is 0, so a tap after a successful arrival does nothing. Without
        // GPS, showLocationDialog is called instead of sending a request. The POI coordinates, not
        // the courier's position, are passed on for statistics and retries.
        listOrderViewHolder.arrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                OrderTag clickedTag = OrderUtil.getInstance().getTag(mOrderModel.getOrder_id());
                if ((clickedTag == null || !clickedTag.isArrived()) && ((mOrderModel.isRushSendOrder()) && (mOrderModel.getArrive_status() == 0))) {
                    mOrderId = mOrderModel.getOrder_id();
                    if (!TextUtils.isEmpty(mOrderId)) {
                        if (LocationHelper.isOpenGPS(getApplicationContext())) {
                            String longitude = mOrderModel == null ? "null" : "" + mOrderModel.getPoiLongitude();
                            String latitude = mOrderModel == null ? "null" : "" + mOrderModel.getPoiLatitude();
                            arriveOrderRequest(longitude, latitude, mOrderId, false);
                        } else {
                            showLocationDialog();
                        }
                    }
                }
            }
        });
        // The button exists only for rush-send orders. A local arrival tag or the server's arrived
        // flag disables it with the notified label and a grey background. Otherwise it is green
        // and enabled and carries the model as its view tag.
        if (this.mOrderModel.isRushSendOrder()) {
            listOrderViewHolder.arrive.setVisibility(View.VISIBLE);
            if ((orderTag != null) && (orderTag.isArrived()) || (this.mOrderModel.isArrived())) {
                listOrderViewHolder.arrive.setText("已通知用户");
                listOrderViewHolder.arrive.setEnabled(false);
                listOrderViewHolder.arrive.setBackgroundResource(R.drawable.shape_round_corner_gray_999999_fill);
            } else {
                listOrderViewHolder.arrive.setText("我已到楼下");
                listOrderViewHolder.arrive.setTag(this.mOrderModel);
                listOrderViewHolder.arrive.setEnabled(true);
                listOrderViewHolder.arrive.setBackgroundResource(R.drawable.shape_round_corner_green_43b034_fill);
            }
        } else {
            listOrderViewHolder.arrive.setVisibility(View.GONE);
        }
    }

    private Context getApplicationContext() {
        return this.mActivity.getApplicationContext();
    }

    /**
     * Builds a non-cancelable dialog whose single button opens the system location settings with
     * request code 0 and then dismisses the dialog.
     */
    public final void showLocationDialog() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final FFDialog ffDialog = new FFDialog(this.mActivity, R.layout.widget_dialog_forced);
        ffDialog.setTitle("定位失败\n请到设置中开启定位服务");
        ffDialog.setPositiveButtonText("知道了");
        ffDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                mActivity.startActivityForResult(intent, 0);
                ffDialog.dismiss();
            }
        });
        ffDialog.setCancelable(false);
    }

    /**
     * A local delivered tag overrides everything else and shows the pending-update text in dark
     * green. Otherwise, a rush-send order marked arrived by its tag or by the server flag shows a
     * green awaiting-delivery text, and every other case shows minutes left or minutes overdue.
     */
    public final void setTime(TextView textView) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        OrderTag orderTag = OrderUtil.getInstance().getTag(this.mOrderModel.getOrder_id());
        if ((orderTag != null) && (orderTag.isTagged())) {
            textView.setTextColor(this.mActivity.getResources().getColor(R.color.green_dark));
            textView.setText("已投递待更新");
            return;
        }
        // A negative value means the expected time has passed. If TimeManager reports -5, the
        // overdue text shows 5 in red; if it reports 0, the remaining text shows 0 in black.
        int leftTime = TimeManager.getLeftTime(this.mOrderModel.getOrder_expire());
        String leftText;
        if (this.mOrderModel.isRushSendOrder()) {
            if ((orderTag != null) && (orderTag.isArrived()) || (this.mOrderModel.isArrived())) {
                textView.setTextColor(this.mActivity.getResources().getColor(R.color.green_dark));
                leftText = "极速达待妥投";
            } else if (leftTime >= 0) {
                leftText = "极速达剩" + leftTime + "分钟";
                textView.setTextColor(this.mActivity.getResources().getColor(R.color.black));
            } else {
                leftText = "极速达超" + -leftTime + "分钟";
                textView.setTextColor(this.mActivity.getResources().getColor(R.color.red_text));
            }
        } else if (leftTime >= 0) {
            leftText = "还剩" + leftTime + "分钟";
            textView.setTextColor(this.mActivity.getResources().getColor(R.color.black));
        } else {
            leftText = "超时" + -leftTime + "分钟";
            textView.setTextColor(this.mActivity.getResources().getColor(R.color.red_text));
        }
        textView.setText(leftText);
    }

    /**
     * mandatory is false when this is called from the button tap; afterwards it comes from the
     * retry popup, and the ILocation reports its negation through location(). The map is keyed by
     * interface class, and mActivity.request reads these entries from it: location handler,
     * request type, request, context, response handler and location parameters.
     */
    private void arriveOrderRequest(final String longitude, final String latitude, final String orderId, final boolean mandatory) {
        Context context = getApplicationContext();
        // Without a context, nothing is sent and no progress is shown.
        if (context != null) {
            Map<Class<?>, Object> arrayMap = new ArrayMap<>();
            final MtopWdklocOrderArriveRequest request = new MtopWdklocOrderArriveRequest();
            // In both error variants the failure popup is shown, and its task calls this method
            // again with the same POI coordinates and order id but with the popup's mandatory
            // choice. Both variants also log statistics. Each reads params[0], so at least one
            // param must be supplied.
            ILocation iLocation = new ILocation() {
                @Override
                public final void onIgnore() {
                }

                @Override
                public final void onLocation() {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    mActivity.showProgress("");
                }

                @Override
                public final boolean location() {
                    return (!mandatory);
                }

                @Override
                public final boolean locationOnly() {
                    return false;
                }

                @Override
                public final boolean open() {
                    return false;
                }

                @Override
                public final void onOpen(Runnable task) {
                }

                @Override
                public final boolean getGeo(String geo, String... params) {
                    return false;
                }

                @Override
                public final boolean error(String... params) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    mFragment.showLocationFailedPopupWindow(new FFMainOrderListFragment.Task() {
                        @Override
                        public final void run(boolean mandatory) {
                            dex2jar0.b(dex2jar0.a() ? 1 : 0);
                            arriveOrderRequest(longitude, latitude, orderId, mandatory);
                        }
                    });
                    mActivity.locationStatistics("null", "null", longitude, latitude, "null", "null", mOrderId, params[0]);
                    return false;
                }

                @Override
                public final boolean error(double lng, double lat, String... params) {
                    mFragment.showLocationFailedPopupWindow(new FFMainOrderListFragment.Task() {
                        @Override
                        public final void run(boolean mandatory) {
                            dex2jar0.b(dex2jar0.a() ? 1 : 0);
                            arriveOrderRequest(longitude, latitude, orderId, mandatory);
                        }
                    });
                    mActivity.locationStatistics(String.valueOf(lng), String.valueOf(lat), longitude, latitude, "null", "null", mOrderId, params[0]);
                    return false;
                }

                // A successful fix is logged and written onto the request as "lng,lat", and unlike
                // the error callbacks this one returns true.
                @Override
                public final boolean lngAndLat(double lng, double lat, String... params) {
                    mActivity.locationStatistics(String.valueOf(lng), String.valueOf(lat), longitude, latitude, "null", "null", mOrderId, params[0]);
                    request.setOrderArrivedLngLat(lng + "," + lat);
                    return true;
                }
            };

            arrayMap.put(ILocation.class, iLocation);
            arrayMap.put(IRequest.Type.class, IRequest.Type.MAIN_ORDER_ARRIVE_ORDER);
            request.setToken(DeliveryManInfo.getInstance().getToken());
            // Long.parseLong throws NumberFormatException for a non-numeric id, and the tap
            // handler only checks that the id is non-empty.
            request.setOrder_id(Long.parseLong(orderId));
            request.setArrive_time(TimeManager.getInstance().getTime());
            arrayMap.put(IRequest.class, request);
            // Supplies a log tag only when a default tag is requested, as "ListOrder"; the context
            // and the plain tag are null.
            arrayMap.put(IContext.class, new IParam() {
                @Override
                public final String getTlogTag() {
                    return null;
                }

                @Override
                public final String getTlogTag(String defaultTlogTag) {
                    return "ListOrder";
                }

                @Override
                public final Object getContext() {
                    return null;
                }
            });
            arrayMap.put(IResponse.class, new EmptyResponse(context) {
                @Override
                public Request getRequest() {
                    return request;
                }

                // The remote config flag "useOfflineDelivery" defaults to "true". When it is on,
                // the stored request is flagged offline and the order is tagged arrived, so the
                // row shows as notified anyway. The adapter refresh, the analytics event and
                // hiding the progress happen whether or not the flag is on.
                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    // Store the arrival locally so it can be delivered later when offline delivery is enabled.
                    if (Utils.parseBooleanSecure(OrangeConfigUtil.getConfig("useOfflineDelivery", "true"))) {
                        request.setOffLine(1L);
                        mDBManager.addArriveOrder(request);
                        OrderUtil.getInstance().arriveOrder("" + request.getOrder_id());
                    }
                    mAdapter.notifyDataSetChanged();
                    statisticsForOrderArrived(mOrderModel.getOrder_time(), mOrderModel.getOrder_id());
                    mActivity.hideProgress();
                }

                // Frequent-request, invalid-token and error responses only hide the progress and
                // leave the tag unset, so the button stays enabled for another tap.
                @Override
                public void onFrequent(Map<Class<?>, Object> params) {
                    mActivity.hideProgress();
                }

                // Success tags the order as arrived locally, and the refresh re-renders the row
                // with the button disabled before the server model changes.
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    OrderUtil.getInstance().arriveOrder("" + request.getOrder_id());
                    mAdapter.notifyDataSetChanged();
                    mActivity.hideProgress();
                }

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> params) {
                    mActivity.hideProgress();
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    mActivity.hideProgress();
                }
            });
            // The location check uses the POI coordinates and the courier's sign-limit distance
            // from DeliveryManInfo, with the final flag set to true.
            arrayMap.put(ILocationParam.class, new LocationHelper.Param(mOrderModel.getPoiLongitude(), mOrderModel.getPoiLatitude(), DeliveryManInfo.getInstance().getSignLimitDistance(), true));
            mActivity.request(arrayMap);
        }
    }

    /**
     * The work runs on the first pre-draw, after layout, because breakText needs the measured
     * width of building1. The listener removes itself, so it runs once per render. Empty text
     * hides the whole block.
     */
    private void setBuilding(final String building, final ListOrderViewHolder listOrderViewHolder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        listOrderViewHolder.building.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                if (TextUtils.isEmpty(building)) {
                    listOrderViewHolder.building.setVisibility(View.GONE);
                    listOrderViewHolder.building.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
                listOrderViewHolder.building.setVisibility(View.VISIBLE);
                // Split the text over two lines at the point where the first line is full.
                int mid = listOrderViewHolder.building1.getPaint().breakText(building, true, listOrderViewHolder.building1.getWidth(), null);
                // Example: for a 20-character name with room for 12 on the first line, mid is 12,
                // so building1 shows characters 0 to 11 and building2 the remaining 8. The second
                // line has no limit, so any longer rest goes there too.
                listOrderViewHolder.building1.setText(building.substring(0, mid));
                if (mid < building.length()) {
                    listOrderViewHolder.building2.setVisibility(View.VISIBLE);
                    listOrderViewHolder.building2.setText(building.substring(mid, building.length()));
                } else {
                    listOrderViewHolder.building2.setVisibility(View.GONE);
                }
                listOrderViewHolder.building.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Applies the same deferred two-line split as setBuilding to address1 and address2, and hides
     * the block when the address is empty.
     */
    private void setAddress(final String address, final ListOrderViewHolder listOrderViewHolder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        listOrderViewHolder.address.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                if (TextUtils.isEmpty(address)) {
                    listOrderViewHolder.address.setVisibility(View.GONE);
                    listOrderViewHolder.address.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
                listOrderViewHolder.address.setVisibility(View.VISIBLE);
                int mid = listOrderViewHolder.address1.getPaint().breakText(address, true, listOrderViewHolder.address1.getWidth(), null);
                listOrderViewHolder.address1.setText(address.substring(0, mid));
                if (mid < address.length()) {
                    listOrderViewHolder.address2.setVisibility(View.VISIBLE);
                    listOrderViewHolder.address2.setText(address.substring(mid, address.length()));
                } else {
                    listOrderViewHolder.address2.setVisibility(View.GONE);
                }
                listOrderViewHolder.address.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Sends one custom analytics event with the order time, order id and logged-in user id; it is
     * called only from the system-error path of the arrival request.
     */
    private void statisticsForOrderArrived(String orderTime, String orderId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Map<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("custom_event_id_order_list_param_order_time", orderTime);
        arrayMap.put("custom_event_id_order_list_param_order_id", orderId);
        arrayMap.put("custom_event_id_order_list_param_user_id", Login.getUserId());

        UTStringUtil.customEvent("custom_event_id_order_list_order_arrived", arrayMap);
    }
}
