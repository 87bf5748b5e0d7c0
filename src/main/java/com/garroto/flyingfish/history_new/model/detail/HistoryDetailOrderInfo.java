/*
 * Fills the summary row of the history detail page from one OrderModel. It sets the destination
 * and address, each split across two text lines once layout has given them a width. It also sets
 * the contact name and number, the expected delivery time, the status, a stock-out overlay, the
 * tag icons, the counts, the order number, the arrival time, and the sign result with its remark.
 * The phone area reflects touches on its icon and places a call when clicked. The static status
 * helpers build the title and remark text from an OrderModel alone.
 */
package com.garroto.flyingfish.history_new.model.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.v4.view.MotionEventCompat;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailViewHolder;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.mtop.response.OrderStatus;
import com.garroto.flyingfish.utils.TimeManager;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDetailOrderInfo extends HistoryDetailBaseOrderInfo {
    private static final long serialVersionUID = -2973679315780822499L;
    /**
     * A null model makes onRender do nothing.
     */
    private OrderModel model;
    private Activity activity;

    public HistoryDetailOrderInfo(Activity activity, OrderModel result, CommonModel commonModel) {
        super(activity, commonModel);
        // Id 0 marks the summary row; the sku row uses 1 and the tips row 2.
        this.id = 0;
        this.activity = activity;
        this.model = result;
    }

    @Override
    public final void onRender(HistoryDetailViewHolder viewHolder) {
        // Skips rendering when either the model or the holder is null.
        if (model != null && viewHolder != null) {
            HistoryDetailOrderInfo.this.render(model, viewHolder);
        }
    }

    /**
     * 渲染订单详情概要部分
     * @param model     数据
     * @param viewHolder   视图容器
     */
    private void render(final OrderModel model, final HistoryDetailViewHolder viewHolder) {
        /*目的地*/
        HistoryDetailOrderInfo.this.setBuilding(model.getPoi().getPoi_name(), viewHolder);
        /*地址*/
        HistoryDetailOrderInfo.this.setAddress(model.getPoi().getAddress(), viewHolder);
        /*图标*/
        viewHolder.iconPhone.setImageResource(
                model.isFoodOrder() ? R.drawable.main_order_detail_item_orange_phone :
                        R.drawable.main_order_detail_item_blue_phone);
        /*姓名*/
        viewHolder.name.setText(model.getContact_name());
        /*手机号*/
        viewHolder.phone.setText(model.getContact_tel());
        /*期望送达时间*/
        StringBuilder builder = new StringBuilder(EXPIRE_TIME_PREFIX)
                .append(TimeManager.getHHMMTime(model.getOrder_expire()))
                .append(EXPIRE_TIME_POSTFIX);
        // The text is the expected-time prefix, then TimeManager's hour-minute string, then the
        // postfix constant.
        viewHolder.time.setText(builder);
        /*订单状态*/
        viewHolder.left.setText(HistoryDetailOrderInfo.getOrderStatusTitle(model, false));
        /*覆盖层*/
        if (model.isOrderStockOut()) {
            // Visibility is set in both branches, so a value left by an earlier render is always
            // overwritten.
            viewHolder.overlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.overlay.setVisibility(View.GONE);
        }
        /*标签*/
        List<String> list = new ArrayList<>();
        // The insertion order fixes the icon order: B2C, SPEED, then GROUP for food orders or
        // LARGE/HOT for other orders, then ELEME. For example, a rush food order from an
        // enterprise shows SPEED followed by GROUP.
        if (model.isB2COrder()) {
            list.add(HistoryDetailBaseOrderInfo.B2C);
        }
        if (model.isRushSendOrder()) {
            list.add(HistoryDetailBaseOrderInfo.SPEED);
        }
        if (model.isFoodOrder()) {
            if (model.isEnterpriseOrder()) {
                list.add(HistoryDetailBaseOrderInfo.GROUP);
            }
        } else {
            if (model.isBigOrder()) {
                list.add(HistoryDetailBaseOrderInfo.LARGE);
            }
            if (model.isHotOrder()) {
                list.add(HistoryDetailBaseOrderInfo.HOT);
            }
        }
        if (model.isEleme()) {
            list.add(HistoryDetailBaseOrderInfo.ELEME);
        }
        // Tag names become drawable ids through createTags, and addTags then turns each id into an
        // inline icon.
        viewHolder.tag.setText(HistoryDetailOrderInfo.this.addTags(activity,
                HistoryDetailOrderInfo.this.createTags(list.toArray(new String[0]))));
        StringBuilder numberText = new StringBuilder();
        // Food orders show the sku count under 订单份数; all other orders show the order count under
        // 商品种数.
        if (model.isFoodOrder()) {
            numberText.append("订单份数: ").append(model.getSkuCount());
        } else {
            numberText.append("商品种数: ").append(model.getOrder_count());
        }
        viewHolder.orderNumber.setText(numberText);
        /*订单号*/
        viewHolder.orderNo.setText("订单编号: " + model.getOrder_id());
        /*送达时间*/
        viewHolder.arriveTime.setText(TimeManager.getSimpleFormatDate(model.getReal_arrive_time()) + "送达");
        /*签收状态及备注*/
        SpannableStringBuilder abnormalText = new SpannableStringBuilder();
        // Called with appendInfo true, so the title ends in a full-width colon and the sign remark
        // follows it. A refused order, for example, shows a red title followed by its remark.
        viewHolder.cause.setText(abnormalText.append(HistoryDetailOrderInfo.getOrderStatusTitle(model, true))
                .append(HistoryDetailOrderInfo.getOrderStatusContent(model)));

        // The listener copies the press state onto the phone icon. Down events press it, move
        // events leave it as it is, and any other action clears it. It returns false, so the event
        // still reaches the click listener below.
        viewHolder.phoneResponse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch (MotionEventCompat.getActionMasked(motionEvent)) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        viewHolder.iconPhone.setPressed(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_HOVER_MOVE:
                        break;

                    default:
                        viewHolder.iconPhone.setPressed(false);
                        break;
                }

                return false;
            }
        });
        // ACTION_CALL dials the number directly instead of opening the dialer, and Android
        // requires the CALL_PHONE permission for it.
        viewHolder.phoneResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getContact_tel())));
            }
        });
    }

    private Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    /**
     * The split waits until pre-draw because building1 has no width before layout. breakText
     * counts how many characters fit on one line at that width. For example, with 30 characters
     * and 18 fitting, building1 gets 0..18 and building2 gets 18..30. When everything fits,
     * building2 is hidden. An empty name hides the whole container. The listener removes itself so
     * it runs only once, and it returns true so the frame still draws.
     */
    private void setBuilding(final String building, final HistoryDetailViewHolder viewHolder) {
        viewHolder.building.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public final boolean onPreDraw() {

                        if (TextUtils.isEmpty(building)) {
                            viewHolder.building.setVisibility(View.GONE);
                        } else {
                            viewHolder.building.setVisibility(View.VISIBLE);

                            final int oneLineIndex = viewHolder.building1.getPaint()
                                    .breakText(building, true, viewHolder.building1.getWidth(), null);

                            viewHolder.building1.setText(building.substring(0, oneLineIndex));

                            if (oneLineIndex < building.length()) {
                                viewHolder.building2.setVisibility(View.VISIBLE);
                                viewHolder.building2.setText(
                                        building.substring(oneLineIndex, building.length()));
                            } else {
                                viewHolder.building2.setVisibility(View.GONE);
                            }
                        }

                        viewHolder.building.getViewTreeObserver().removeOnPreDrawListener(this);

                        return true;
                    }
                });
    }

    /**
     * Same one-time, width-based two-line split as setBuilding, applied to the address views.
     */
    private void setAddress(final String address, final HistoryDetailViewHolder viewHolder) {
        viewHolder.address.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public final boolean onPreDraw() {

                        if (TextUtils.isEmpty(address)) {
                            viewHolder.address.setVisibility(View.GONE);
                        } else {
                            viewHolder.address.setVisibility(View.VISIBLE);

                            final int oneLineIndex = viewHolder.address1.getPaint()
                                    .breakText(address, true, viewHolder.address1.getWidth(), null);

                            viewHolder.address1.setText(address.substring(0, oneLineIndex));

                            if (oneLineIndex < address.length()) {
                                viewHolder.address2.setVisibility(View.VISIBLE);
                                viewHolder.address2
                                        .setText(address.substring(oneLineIndex, address.length()));
                            } else {
                                viewHolder.address2.setVisibility(View.GONE);
                            }
                        }

                        viewHolder.address.getViewTreeObserver().removeOnPreDrawListener(this);

                        return true;
                    }
                });
    }

    /**
     * Looks up both the sign-option code and the order-status code. The title is the enum's string
     * form unless one of the sign cases below applies. When appendInfo is true, the suffix is
     * added only in the sign-option branches.
     */
    public static Spanned getOrderStatusTitle(OrderModel orderModel, boolean appendInfo) {
        OrderStatus signStatus = OrderStatus.getOrderStatusByCode(orderModel.getSign_option());
        OrderStatus orderStatus = OrderStatus.getOrderStatusByCode(orderModel.getOrder_status());

        // Without a sign option the order status is returned as it is, with no suffix.
        if (null != orderModel.getSign_option()) {

            String suffix = "";
            if (appendInfo) {
                // A full-width colon, which separates the title from the remark that render
                // appends.
                suffix = "\uff1a";
            }

            // A re-signed order shows its order status, ahead of any sign result.
            if (OrderStatus.ReSignOrder == orderStatus) {
                return Html.fromHtml(orderStatus + suffix);
            }

            // Refused and wrong address/phone are wrapped in red font HTML. A customer signature
            // shows 妥投, and signing by others shows the sign status. Every other sign status falls
            // through to the order status with no suffix.
            switch (signStatus) {
                case SignRefused:
                case SignAddressPhoneWrong:
                    return Html.fromHtml("<font color=#e60c0c>" + signStatus + suffix + "</font>");
                case SignByCustomer:
                    return Html.fromHtml("妥投" + suffix);
                case SignByOthers:
                    return Html.fromHtml(signStatus + suffix);
                default:
                    break;
            }
        }

        return Html.fromHtml(orderStatus.toString());
    }

    /**
     * A null remark becomes empty text. Any other remark is parsed as HTML, so markup in it is
     * rendered.
     */
    public static Spanned getOrderStatusContent(OrderModel order) {
        return Html.fromHtml(order.getSign_remark() == null ? "" : order.getSign_remark());
    }
}
