/*
 * Renders the order header of the detail page: building and address, each split over two lines to
 * fit their views, contact name and phone, expected delivery time, a countdown or status text, the
 * stock-out overlay, tag icons and the item count. The countdown depends on the OrderTag that
 * OrderUtil holds for this order, on whether the order is a rush order, and on the minutes left
 * before expiry. render also wires the phone and navigation areas. Touches on the phone area
 * mirror their pressed state onto the phone icon, and a click places a call. A navigation click
 * opens route planning when the configured map app is installed, or a fallback otherwise.
 */
package com.garroto.flyingfish.order.model.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.common.v4.view.MotionEventCompat;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.order.model.base.OrderTag;
import com.garroto.flyingfish.order.model.base.OrderUtil;
import com.garroto.flyingfish.order.viewholder.detail.DetailViewHolder;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public final class DetailOrderInfo extends DetailBaseOrderInfo {

    private static final long serialVersionUID = 7326096594890767727L;
    private OrderModel model;
    private Activity activity;
    /**
     * Meta-data key under which the map app's package name is read from the application.
     */
    private static final String KEY_AMAP_PACKAGE_NAME = "amap.package.name";

    public DetailOrderInfo(Activity activity, OrderModel model) {
        super(activity);
        this.id = 1;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onRender(final DetailViewHolder viewHolder) {
        if (model != null && viewHolder != null) {
            render(model, viewHolder);
        }
    }

    private void render(final OrderModel model, final DetailViewHolder viewHolder) {
        // Both are split inside pre-draw listeners, because the text can only be measured against
        // the views' widths once they are laid out.
        setBuilding(model.getPoi().getPoi_name(), viewHolder);
        setAddress(model.getPoi().getAddress(), viewHolder);

        // Food orders get the orange phone icon; all other orders get the blue one.
        viewHolder.iconPhone.setImageResource(
                model.isFoodOrder() ? R.drawable.main_order_detail_item_orange_phone :
                        R.drawable.main_order_detail_item_blue_phone);
        viewHolder.name.setText(model.getContact_name());
        viewHolder.phone.setText(model.getContact_tel());

        StringBuilder sb = new StringBuilder("期望")
                .append(TimeManager.getHHMMTime(model.getOrder_expire()))
                .append("送达");
        viewHolder.time.setText(sb);

        // When OrderUtil has this order tagged, a fixed green status replaces the countdown
        // entirely.
        OrderTag tag = OrderUtil.getInstance().getTag(model.getOrder_id());
        if (tag != null && tag.isTagged()) {
            viewHolder.left.setTextColor(ContextCompat.getColor(activity, R.color.green_dark));
            viewHolder.left.setText("已投递待更新");
        } else {
            // Negative minutes mean the expected time has passed. The sign is dropped in the text,
            // so -5 shows in red as overdue by 5 minutes.
            int leftMinute = TimeManager.getLeftTime(model.getOrder_expire());
            String leftTime;
            if (!model.isRushSendOrder()) {
                if (leftMinute >= 0) {
                    leftTime = "还剩" + leftMinute + "分钟";
                    viewHolder.left.setTextColor(ContextCompat.getColor(activity, R.color.black));
                } else {
                    leftTime = "超时" + (-leftMinute) + "分钟";
                    viewHolder.left.setTextColor(ContextCompat.getColor(activity, R.color.red_text));
                }
            } else {
                // This groups as (tag != null && tag.isArrived()) || model.isArrived(), so either
                // the local tag or the model can mark a rush order as arrived. An arrived order
                // shows green pending text instead of a countdown.
                if (tag != null && tag.isArrived() || model.isArrived()) {
                    viewHolder.left.setTextColor(ContextCompat.getColor(activity, R.color.green_dark));
                    leftTime = "极速达待妥投";
                } else {
                    if (leftMinute >= 0) {
                        leftTime = "极速达剩" + leftMinute + "分钟";
                        viewHolder.left.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    } else {
                        leftTime = "极速达超" + (-leftMinute) + "分钟";
                        viewHolder.left.setTextColor(ContextCompat.getColor(activity, R.color.red_text));
                    }
                }
            }
            viewHolder.left.setText(leftTime);
        }

        viewHolder.distance.setText("导航");

        if (model.isOrderStockOut()) {
            viewHolder.overlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.overlay.setVisibility(View.GONE);
        }

        // The order of this list fixes the icon order: b2c, speed, then group for enterprise food
        // orders or large and hot for non-food orders, and the remaining platform flag last.
        final List<String> tags = new ArrayList<>();
        if (model.isB2COrder()) {
            tags.add(B2C);
        }
        if (model.isRushSendOrder()) {
            tags.add(SPEED);
        }
        if (model.isFoodOrder()) {
            if (model.isEnterpriseOrder()) {
                tags.add(GROUP);
            }
        } else {
            if (model.isBigOrder()) {
                tags.add(LARGE);
            }
            if (model.isHotOrder()) {
                tags.add(HOT);
            }
        }
        if (model.isEleme()) {
            tags.add(ELEME);
        }
        viewHolder.tag.setText(addTags(activity, createTags(tags.toArray(new String[]{}))));

        // Food orders show their portion count from getSkuCount; other orders show the number of
        // item kinds from getOrder_count.
        StringBuilder orderNumber = new StringBuilder();
        if (model.isFoodOrder()) {
            orderNumber.append("订单份数: ").append(model.getSkuCount());
        } else {
            orderNumber.append("商品种数: ").append(model.getOrder_count());
        }
        viewHolder.orderNumber.setText(orderNumber);
        viewHolder.phoneResponse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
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
        viewHolder.phoneResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTStringUtil.controlEvent("Page_TaskDetail", "call_btn");
                // ACTION_CALL dials straight away instead of opening the dialer, which requires
                // the CALL_PHONE permission.
                activity.startActivity(new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + model.getContact_tel())));
            }
        });
        viewHolder.distanceResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTStringUtil.controlEvent("Page_TaskDetail", "navi_btn");
                // 已安装高德地图时直接进行路线规划
                String packageName = Utils.getMetaData(getApplicationContext(), KEY_AMAP_PACKAGE_NAME);
                boolean installed = Utils.isAppAvilible(getApplicationContext(), packageName);
                if (installed) {
                    Utils.navAmapPathProgramming(activity, model.getPoi());
                } else {
                    Utils.navAmap(activity, model.getPoi());
                }
            }
        });
    }

    private Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    /**
     * Runs once, at the next pre-draw. breakText counts how many characters fit the first view's
     * width; if 12 of a 20-character name fit, the first line gets characters 0 to 11 and the
     * second the other 8. The second line is hidden when everything fits, and an empty name hides
     * the whole block.
     */
    private void setBuilding(final String building, final DetailViewHolder holder) {
        holder.building.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (TextUtils.isEmpty(building)) {
                    holder.building.setVisibility(View.GONE);
                } else {
                    holder.building.setVisibility(View.VISIBLE);
                    final int mid = holder.building1.getPaint().breakText(building,
                            true, holder.building1.getWidth(), null);
                    holder.building1.setText(building.substring(0, mid));
                    if (mid < building.length()) {
                        holder.building2.setVisibility(View.VISIBLE);
                        holder.building2.setText(building.substring(mid, building.length()));
                    } else {
                        holder.building2.setVisibility(View.GONE);
                    }
                }
                // Removing itself makes the split run only once per registration; returning true
                // lets this frame draw.
                holder.building.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Same two-line split as setBuilding, applied to the address views.
     */
    private void setAddress(final String address, final DetailViewHolder holder) {
        holder.address.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (TextUtils.isEmpty(address)) {
                    holder.address.setVisibility(View.GONE);
                } else {
                    holder.address.setVisibility(View.VISIBLE);
                    final int mid = holder.address1.getPaint().breakText(address,
                            true, holder.address1.getWidth(), null);
                    holder.address1.setText(address.substring(0, mid));
                    if (mid < address.length()) {
                        holder.address2.setVisibility(View.VISIBLE);
                        holder.address2.setText(address.substring(mid, address.length()));
                    } else {
                        holder.address2.setVisibility(View.GONE);
                    }
                }
                holder.address.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
