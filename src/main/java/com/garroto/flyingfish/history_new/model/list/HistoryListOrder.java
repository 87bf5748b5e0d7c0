/*
 * Binds one history OrderModel to an order row. It fills in the contact name, phone and order id
 * (keyword-highlighted in search mode), the expected and actual arrival times, a status title, tag
 * icons, an item count line and a stock-out overlay. The building and address text are split
 * across two text views once their width is known, through one-shot pre-draw listeners. Render
 * also wires the phone area to call the contact and the row to open the detail screen by order id.
 * Filtering hands the name, phone and order id to the rule.
 */
package com.garroto.flyingfish.history_new.model.list;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.v4.view.MotionEventCompat;
import com.garroto.flyingfish.history_new.FFHistoryOrderDetailActivity;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListOrderViewHolder;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.mtop.response.OrderStatus;
import com.garroto.flyingfish.utils.TimeManager;

import java.util.ArrayList;
import java.util.List;

public final class HistoryListOrder extends HistoryListBaseRender {

    private static final String TAG = "HistoryListOrder";

    private static final long serialVersionUID = 7930383934489557855L;

    /**
     * Serves as the context for the tag image spans and for starting activities, and it receives
     * the order model under its id before the detail screen opens.
     */
    private FFBaseActivity mContext;

    private OrderModel mOrderModel;

    public HistoryListOrder(FFBaseActivity context, OrderModel orderModel) {
        this.mContext = context;
        this.mOrderModel = orderModel;
    }

    @Override
    public final int getId() {
        return 0;
    }

    /**
     * Wraps only the first occurrence of the keyword in an underline and a blue font tag, and
     * keeps the text before and after as it is. For content abc123 and keyword 12 the HTML becomes
     * abc, the tagged 12, then 3. An empty keyword, or no match, falls to the plain Html.fromHtml
     * branch.
     */
    private Spanned colorText(String content) {
        Spanned text;
        final String keyword = getKeyword();
        if (!TextUtils.isEmpty(keyword) && content.contains(keyword)) {
            int index = content.indexOf(getKeyword());
            final int len = keyword.length();
            text = Html.fromHtml(
                    content.substring(0, index)
                            + "<u><font color=#0AB1F2>"
                            + content.substring(index, index + len)
                            + "</font></u>"
                            + content.substring(index + len, content.length())
            );
        } else {
            text = Html.fromHtml(content);
        }

        return text;
    }


    @Override
    public final void onRender(final HistoryListOrderViewHolder historyListOrderViewHolder) {
        // Both helpers only register listeners here; the split text is set later, just before
        // these views are next drawn.
        setBuilding(mOrderModel.getPoi().getPoi_name(), historyListOrderViewHolder);
        setAddress(mOrderModel.getPoi().getAddress(), historyListOrderViewHolder);

        historyListOrderViewHolder.iconPhone.setImageResource(
                mOrderModel.isFoodOrder() ? R.drawable.main_order_list_item_orange_phone
                        : R.drawable.main_order_list_item_blue_phone);
        // Highlighting happens only when injectKeyword set the search flag; otherwise the raw
        // strings are shown.
        if (isSearch()) {
            historyListOrderViewHolder.name.setText(colorText(mOrderModel.getContact_name()));
            historyListOrderViewHolder.phone.setText(colorText(mOrderModel.getContact_tel()));
            historyListOrderViewHolder.batchNo.setText(colorText(mOrderModel.getOrder_id()));
        } else {
            historyListOrderViewHolder.name.setText(mOrderModel.getContact_name());
            historyListOrderViewHolder.phone.setText(mOrderModel.getContact_tel());
            historyListOrderViewHolder.batchNo.setText(mOrderModel.getOrder_id());
        }
        // The expected time is the order expiry, formatted as hours and minutes, placed between
        // the interface's prefix and postfix.
        historyListOrderViewHolder.time
                .setText(IHistoryListRender.EXPIRE_TIME_PREFIX
                        + TimeManager.getHHMMTime(mOrderModel.getOrder_expire())
                        + IHistoryListRender.EXPIRE_TIME_POSTFIX);

        historyListOrderViewHolder.left.setText(getOrderStatusTitle(mOrderModel, false));

        // The order of these adds fixes the order of the icons: b2c, speed, then group for food
        // orders or large and hot for other orders, then eleme. A food order never gets large or
        // hot, and a non-food order never gets group.
        List<String> tags = new ArrayList<>();
        if (mOrderModel.isB2COrder()) {
            tags.add(B2C);
        }

        if (mOrderModel.isRushSendOrder()) {
            tags.add(SPEED);
        }

        if (mOrderModel.isFoodOrder()) {
            if (mOrderModel.isEnterpriseOrder()) {
                tags.add(GROUP);
            }
        } else {
            if (mOrderModel.isBigOrder()) {
                tags.add(LARGE);
            }

            if (mOrderModel.isHotOrder()) {
                tags.add(HOT);
            }
        }

        if (mOrderModel.isEleme()) {
            tags.add(ELEME);
        }

        String[] test = new String[0];
        // Names go through createTags to become drawable ids and then through addTags to become
        // spans.
        historyListOrderViewHolder.tag.setText(addTags(mContext, createTags(tags.toArray(test))));

        // Food orders show the SKU count and other orders the order count, each with its own
        // label.
        if (mOrderModel.isFoodOrder()) {
            historyListOrderViewHolder.orderNumber.setText("订单份数: " + mOrderModel.getSkuCount());
        } else {
            historyListOrderViewHolder.orderNumber.setText("商品种数: " + mOrderModel.getOrder_count());
        }

        historyListOrderViewHolder.historyTime
                .setText(TimeManager.getSimpleFormatDate(mOrderModel.getReal_arrive_time()) + IHistoryListRender.EXPIRE_TIME_POSTFIX);
        historyListOrderViewHolder.overlay
                .setVisibility(mOrderModel.isOrderStockOut() ? View.VISIBLE : View.GONE);

        // Mirrors the press state of the touch area onto the phone icon. Down events press it,
        // move events leave it as it is, and up, cancel or any other action release it. Returning
        // false leaves the event unconsumed, so the click listener below still fires.
        historyListOrderViewHolder.phoneResponse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch (MotionEventCompat.getActionMasked(motionEvent)) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        historyListOrderViewHolder.iconPhone.setPressed(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_HOVER_MOVE:
                        break;

                    default:
                        historyListOrderViewHolder.iconPhone.setPressed(false);
                }

                return false;
            }
        });

        historyListOrderViewHolder.phoneResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // ACTION_CALL places the call directly; the number is the contact phone appended
                // to a tel: URI.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + mOrderModel.getContact_tel()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        historyListOrderViewHolder.orderResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The order id is the key for both the stored model and the detail extra; "0" is
                // used when there is no model.
                String tag = mOrderModel == null ? "0" : mOrderModel.getOrder_id();
                // Stores the model on the activity only when nothing is stored under this id yet,
                // so an existing entry is kept.
                if (mContext.get(tag) == null) {
                    mContext.put(tag, mOrderModel);
                }

                Intent intent = new Intent(mContext, FFHistoryOrderDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("history_order_detail_order_id", tag);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Unlike the base class, this row is kept only when the rule accepts its contact name, phone
     * and order id.
     */
    @Override
    public final void onFilter(List<IHistoryListRender> list, IFilterRule filterRule) {
        if (filterRule.filter(mOrderModel.getContact_name(),
                mOrderModel.getContact_tel(),
                mOrderModel.getOrder_id())) {
            list.add(this);
        }
    }

    /**
     * Builds the status label and appends a full-width colon only when need is true. A null sign
     * option returns the plain order status. A re-sign order returns its own text. Otherwise the
     * sign status chooses the label, and the address/phone-wrong and refused labels are wrapped in
     * red. For example, SignByCustomer with need true gives a fixed label followed by the colon.
     * Any other sign status falls back to the order status text, with no colon.
     */
    public static Spanned getOrderStatusTitle(OrderModel order, boolean need) {
        OrderStatus signStatus = OrderStatus.getOrderStatusByCode(order.getSign_option());
        OrderStatus orderStatus = OrderStatus.getOrderStatusByCode(order.getOrder_status());

        // This check comes before the re-sign case, so a re-sign order with no sign option gets no
        // colon even when need is true.
        if (order.getSign_option() == null) {
            return Html.fromHtml(orderStatus.toString());
        }

        if (orderStatus == OrderStatus.ReSignOrder) {
            return Html.fromHtml(orderStatus.toString() + (need ? "：" : ""));
        }

        switch (signStatus) {
            case SignByCustomer:
                return Html.fromHtml("妥投" + (need ? "：" : ""));

            case SignByOthers:
                return Html.fromHtml(signStatus.toString() + (need ? "：" : ""));

            case SignAddressPhoneWrong:
                return Html.fromHtml("<font color=#e60c0c>" + signStatus.toString() + (need ? "：" : "")
                        + "</font>");

            case SignRefused:
                return Html.fromHtml("<font color=#e60c0c>" + signStatus.toString()
                        + (need ? "：" : "") + "</font>");

            default:
                return Html.fromHtml(orderStatus.toString());
        }

    }

    /**
     * Splits the building name across building1 and building2 once layout has given building1 its
     * width; the pre-draw listener puts the measuring off until then. breakText counts how many
     * leading characters fit that width. If 18 characters of a 30-character name fit, building1
     * shows characters 0–17 and building2 the other 12. If all fit, building2 is hidden, and an
     * empty name hides the whole building group.
     */
    private void setBuilding(final String building, final HistoryListOrderViewHolder holder) {
        holder.building.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (TextUtils.isEmpty(building)) {
                            holder.building.setVisibility(View.GONE);
                        } else {
                            holder.building.setVisibility(View.VISIBLE);
                            int count = holder.building1.getPaint().breakText(building, true,
                                    holder.building1.getWidth(), null);

                            holder.building1.setText(building.substring(0, count));
                            if (count < building.length()) {
                                holder.building2.setVisibility(View.VISIBLE);
                                holder.building2.setText(building.substring(count, building.length()));
                            } else {
                                holder.building2.setVisibility(View.GONE);
                            }
                        }

                        // Removing itself makes the listener run once for each onRender call;
                        // returning true lets the pending draw go ahead.
                        holder.building.getViewTreeObserver().removeOnPreDrawListener(this);

                        return true;
                    }
                }
        );

    }

    /**
     * Applies the same one-shot two-line split as setBuilding to the address, using address1 and
     * address2.
     */
    private void setAddress(final String address, final HistoryListOrderViewHolder holder) {
        holder.address.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (TextUtils.isEmpty(address)) {
                            holder.address.setVisibility(View.GONE);
                        } else {
                            holder.address.setVisibility(View.VISIBLE);
                            int count = holder.address1.getPaint().breakText(address, true,
                                    holder.address1.getWidth(), null);

                            holder.address1.setText(address.substring(0, count));
                            if (count < address.length()) {
                                holder.address2.setVisibility(View.VISIBLE);
                                holder.address2.setText(address.substring(count, address.length()));
                            } else {
                                holder.address2.setVisibility(View.GONE);
                            }
                        }

                        holder.address.getViewTreeObserver().removeOnPreDrawListener(this);

                        return true;
                    }
                }
        );

    }

}
