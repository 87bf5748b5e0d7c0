/*
 * Holds the header row of the order detail screen, with building and address lines, distance,
 * contact name and phone, time, left, tag, order number and an overlay image. The constructor
 * resolves every view from itemView once, so later rendering needs no further lookups. render
 * passes the holder to an IDetailRender, which reads and writes the public fields directly; the
 * private accessors below add nothing to that path. Its field set matches the order-list row
 * holder except that it has no orderResponse or arrive view.
 */
package com.garroto.flyingfish.order.viewholder.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.order.model.detail.IDetailRender;

public final class DetailViewHolder extends DetailBaseViewHolder {

    /**
     * LinearLayout that holds building1 and building2, so code can reach the block as a whole as
     * well as each line on its own.
     */
    public LinearLayout building;

    public TextView building1;

    public TextView building2;

    /**
     * LinearLayout that holds address1 and address2, kept beside its two text lines in the same
     * way as building.
     */
    public LinearLayout address;

    public TextView address1;

    public TextView address2;

    /**
     * Stored as a plain View with no cast, so whatever view type sits under distance_response is
     * accepted.
     */
    public View distanceResponse;

    public TextView distance;

    public ImageView iconPhone;

    public TextView name;

    public TextView phone;

    /**
     * Also kept as a plain View, separate from the phone text and the iconPhone image.
     */
    public View phoneResponse;

    public TextView time;

    public TextView left;

    public TextView tag;

    public TextView orderNumber;

    /**
     * Public here, unlike the item-row holders, so a render object can reach the overlay image
     * directly.
     */
    public ImageView overlay;

    /**
     * Each field is resolved once against this row's own view tree. If an id is absent, that field
     * is null; if the view type differs, the cast throws a ClassCastException before the holder
     * exists.
     */
    public DetailViewHolder(View itemView, FFBaseActivity activity) {
        super(itemView, activity);

        this.building = (LinearLayout) itemView.findViewById(R.id.building);
        this.building1 = (TextView) itemView.findViewById(R.id.building_1);
        this.building2 = (TextView) itemView.findViewById(R.id.building_2);
        this.address = (LinearLayout) itemView.findViewById(R.id.address);
        this.address1 = (TextView) itemView.findViewById(R.id.address_1);
        this.address2 = (TextView) itemView.findViewById(R.id.address_2);
        this.distanceResponse = itemView.findViewById(R.id.distance_response);
        this.distance = (TextView) itemView.findViewById(R.id.distance);
        this.iconPhone = (ImageView) itemView.findViewById(R.id.icon_phone);
        this.name = (TextView) itemView.findViewById(R.id.name);
        this.phone = (TextView) itemView.findViewById(R.id.phone);
        this.phoneResponse = itemView.findViewById(R.id.phone_response);
        this.time = (TextView) itemView.findViewById(R.id.time);
        this.left = (TextView) itemView.findViewById(R.id.left);
        this.tag = (TextView) itemView.findViewById(R.id.tag);
        this.orderNumber = (TextView) itemView.findViewById(R.id.order_number);
        this.overlay = (ImageView) itemView.findViewById(R.id.overlay);
    }

    @Override
    public final void render(IDetailRender render) {
        render.onRender(this);
    }

    /**
     * These private accessors only wrap the public fields; outside code uses the fields
     * themselves.
     */
    private LinearLayout getBuilding() {
        return this.building;
    }

    private void setBuilding(LinearLayout building) {
        this.building = building;
    }

    private TextView getBuilding1() {
        return this.building1;
    }

    private void setBuilding1(TextView building1) {
        this.building1 = building1;
    }

    private TextView getBuilding2() {
        return this.building2;
    }

    private void setBuilding2(TextView building2) {
        this.building2 = building2;
    }

    private LinearLayout getAddress() {
        return this.address;
    }

    private void setAddress(LinearLayout address) {
        this.address = address;
    }

    private TextView getAddress1() {
        return this.address1;
    }

    private void setAddress1(TextView address1) {
        this.address1 = address1;
    }

    private TextView getAddress2() {
        return this.address2;
    }

    private void setAddress2(TextView address2) {
        this.address2 = address2;
    }

    private View getDistanceResponse() {
        return this.distanceResponse;
    }

    private void setDistanceResponse(View distanceResponse) {
        this.distanceResponse = distanceResponse;
    }

    private TextView getDistance() {
        return this.distance;
    }

    private void setDistance(TextView distance) {
        this.distance = distance;
    }

    private ImageView getIconPhone() {
        return this.iconPhone;
    }

    private void setIconPhone(ImageView iconPhone) {
        this.iconPhone = iconPhone;
    }

    private TextView getName() {
        return this.name;
    }

    private void setName(TextView name) {
        this.name = name;
    }

    private TextView getPhone() {
        return this.phone;
    }

    private void setPhone(TextView phone) {
        this.phone = phone;
    }

    private View getPhoneResponse() {
        return this.phoneResponse;
    }

    private void setPhoneResponse(View phoneResponse) {
        this.phoneResponse = phoneResponse;
    }

    private TextView getTime() {
        return this.time;
    }

    private void setTime(TextView time) {
        this.time = time;
    }

    private TextView getLeft() {
        return this.left;
    }

    private void setLeft(TextView left) {
        this.left = left;
    }

    private TextView getTag() {
        return this.tag;
    }

    private void setTag(TextView tag) {
        this.tag = tag;
    }

    private TextView getOrderNumber() {
        return this.orderNumber;
    }

    private ImageView getOverlay() {
        return this.overlay;
    }

    private void setOverlay(ImageView overlay) {
        this.overlay = overlay;
    }

}
