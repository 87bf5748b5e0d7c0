/*
 * Row model for a package line: it shows its text in a B2CPackageViewHolder, reports view type 1,
 * and sets the ranges returned by Utils.matchB2CScanBatchHightLight in bold with a fixed
 * foreground colour.
 */
package com.garroto.flyingfish.order.model.b2c;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.garroto.flyingfish.order.viewholder.b2c.B2CPackageViewHolder;
import com.garroto.flyingfish.utils.Utils;

import java.util.List;

public final class B2CPackageModel extends B2CBaseModel {

    private static final long serialVersionUID = -3348068818802430717L;
    private String packageInfo;
    private Activity activity;

    public B2CPackageModel(String packageInfo, Activity activity) {
        this.packageInfo = packageInfo;
        this.activity = activity;
    }

    @Override
    public void onRender(B2CPackageViewHolder viewHolder) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(packageInfo);
            int[][] location = Utils.matchB2CScanBatchHightLight(packageInfo);
            // Each entry is a start and end character offset pair; SPAN_INCLUSIVE_EXCLUSIVE means
            // text inserted at the start takes the style but text inserted at the end does not.
            for (int[] index : location) {
                ssb.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, 0, null, null), index[0], index[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(0xff00b8ff), index[0], index[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            viewHolder.getPackageInfo().setText(ssb);
        } catch (Exception e) {
            // Any failure, such as an offset outside the text, falls back to showing the plain
            // text with no styling.
            viewHolder.getPackageInfo().setText(packageInfo);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

}
