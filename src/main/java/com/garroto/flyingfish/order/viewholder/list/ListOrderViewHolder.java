/*
 * Holds one order row of the order list. It has building and address lines, distance, contact name
 * and phone, time, left, tag, order number, an overlay image and an arrive text. The constructor
 * resolves every view from itemView once. render then passes the holder to an IListRender, which
 * fills the public fields directly. Besides the fields the detail header holder has, it adds
 * orderResponse and arrive, and it takes no activity.
 */
package com.garroto.flyingfish.order.viewholder.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.order.model.list.IListRender;

public final class ListOrderViewHolder extends ListBaseViewHolder {

    /**
     * LinearLayout that holds building1 and building2, so the block and each of its lines can be
     * reached separately.
     */
    public LinearLayout building;

    public TextView building1;

    public TextView building2;

    /**
     * LinearLayout that holds address1 and address2, kept beside its two text lines like building.
     */
    public LinearLayout address;

    public TextView address1;

    public TextView address2;

    public TextView distance;

    /**
     * Kept as an uncast View, so any view type under distance_response fits.
     */
    public View distanceResponse;

    public ImageView iconPhone;

    public TextView name;

    public TextView phone;

    /**
     * Also a plain View, held apart from the phone text and the iconPhone image.
     */
    public View phoneResponse;

    public TextView time;

    public TextView left;

    public TextView tag;

    public TextView orderNumber;

    /**
     * Plain View found under order_response. Only this holder has it; the detail header holder
     * does not.
     */
    public View orderResponse;

    /**
     * Public, so a render object can set the overlay image without going through the private
     * accessor.
     */
    public ImageView overlay;

    /**
     * Text view that is looked up by the id main_order_list_item_delivery, not by an id that
     * matches the field's own name.
     */
    public TextView arrive;

    /**
     * Each view is resolved once within this row. A missing id leaves its field null, and a wrong
     * view type throws a ClassCastException when the holder is built.
     */
    public ListOrderViewHolder(View itemView) {
        super(itemView);

        this.building = (LinearLayout) itemView.findViewById(R.id.building);
        this.building1 = (TextView) itemView.findViewById(R.id.building_1);
        this.building2 = (TextView) itemView.findViewById(R.id.building_2);
        this.address = (LinearLayout) itemView.findViewById(R.id.address);
        this.address1 = (TextView) itemView.findViewById(R.id.address_1);
        this.address2 = (TextView) itemView.findViewById(R.id.address_2);
        this.distance = (TextView) itemView.findViewById(R.id.distance);
        this.distanceResponse = itemView.findViewById(R.id.distance_response);
        this.iconPhone = (ImageView) itemView.findViewById(R.id.icon_phone);
        this.name = (TextView) itemView.findViewById(R.id.name);
        this.phone = (TextView) itemView.findViewById(R.id.phone);
        this.phoneResponse = itemView.findViewById(R.id.phone_response);
        this.time = (TextView) itemView.findViewById(R.id.time);
        this.left = (TextView) itemView.findViewById(R.id.left);
        this.tag = (TextView) itemView.findViewById(R.id.tag);
        this.orderNumber = (TextView) itemView.findViewById(R.id.order_number);
        this.orderResponse = itemView.findViewById(R.id.order_response);
        this.overlay = (ImageView) itemView.findViewById(R.id.overlay);
        // This is the only lookup whose id name differs from the field name, so renaming one does
        // not rename the other.
        this.arrive = (TextView) itemView.findViewById(R.id.main_order_list_item_delivery);
    }

    @Override
    public final void render(IListRender render) {
        render.onRender(this);
    }

    /**
     * These private accessors only wrap the public fields; render code uses the fields directly.
     */
    private LinearLayout getBuilding() {
        return building;
    }

    private void setBuilding(LinearLayout building) {
        this.building = building;
    }

    private TextView getBuilding1() {
        return building1;
    }

    private void setBuilding1(TextView building1) {
        this.building1 = building1;
    }

    private TextView getBuilding2() {
        return building2;
    }

    private void setBuilding2(TextView building2) {
        this.building2 = building2;
    }

    private LinearLayout getAddress() {
        return address;
    }

    private void setAddress(LinearLayout address) {
        this.address = address;
    }

    private TextView getAddress1() {
        return address1;
    }

    private void setAddress1(TextView address1) {
        this.address1 = address1;
    }

    private TextView getAddress2() {
        return address2;
    }

    private void setAddress2(TextView address2) {
        this.address2 = address2;
    }

    private TextView getDistance() {
        return distance;
    }

    private void setDistance(TextView distance) {
        this.distance = distance;
    }

    private View getDistanceResponse() {
        return distanceResponse;
    }

    private void setDistanceResponse(View distanceResponse) {
        this.distanceResponse = distanceResponse;
    }

    private ImageView getIconPhone() {
        return iconPhone;
    }

    private void setIconPhone(ImageView iconPhone) {
        this.iconPhone = iconPhone;
    }

    private TextView getName() {
        return name;
    }

    private void setName(TextView name) {
        this.name = name;
    }

    private TextView getPhone() {
        return phone;
    }

    private void setPhone(TextView phone) {
        this.phone = phone;
    }

    private View getPhoneResponse() {
        return phoneResponse;
    }

    private void setPhoneResponse(View phoneResponse) {
        this.phoneResponse = phoneResponse;
    }

    private TextView getTime() {
        return time;
    }

    private void setTime(TextView time) {
        this.time = time;
    }

    private TextView getLeft() {
        return left;
    }

    private void setLeft(TextView left) {
        this.left = left;
    }

    private TextView getTag() {
        return tag;
    }

    private void setTag(TextView tag) {
        this.tag = tag;
    }

    private TextView getOrderNumber() {
        return orderNumber;
    }

    private void setOrderNumber(TextView orderNumber) {
        this.orderNumber = orderNumber;
    }

    private View getOrderResponse() {
        return orderResponse;
    }

    private void setOrderResponse(View orderResponse) {
        this.orderResponse = orderResponse;
    }

    private ImageView getOverlay() {
        return overlay;
    }

    private void setOverlay(ImageView overlay) {
        this.overlay = overlay;
    }

    private TextView getArrive() {
        return arrive;
    }

    private void setArrive(TextView arrive) {
        this.arrive = arrive;
    }

}
