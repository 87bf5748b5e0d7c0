/*
 * Shows a full-width list of choices along the bottom of the screen and returns the tapped row's
 * position as the activity result. init reads a DataWrapper from the "data" extra and sizes the
 * window. getBodyContent builds the RecyclerView and its adapter, and onResume then hands the
 * wrapped list to that adapter, so the adapter must already exist when onResume runs. A tap
 * reported through the adapter's update listener puts the position under "value", sets RESULT_OK
 * and closes the window, while the back key closes it without setting a result here.
 */
package com.garroto.flyingfish.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.order.adapter.LocationFailedPopupWindowAdapter;
import com.garroto.flyingfish.order.model.locationfailed.IPopupRender;
import com.garroto.flyingfish.order.viewholder.locationfailed.IPopupRenderable;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：位置上报失败弹窗
 */

public class LocationFailedPopupWindow extends FFBaseActivity {

    /**
     * Keeps the RecyclerView found in getBodyContent so later steps can reach it without another
     * lookup.
     */
    private final           ViewHolder                viewHolder = new ViewHolder();
    /**
     * Stays null when the Intent carries no "data" extra, and onResume then leaves the adapter's
     * list untouched.
     */
    private DataWrapper                               data;
    private LocationFailedPopupWindowAdapter mPopupWindowAdapter;

    @Override
    protected void init() {
        // The extra is read before the window is sized, so data is ready before the list is filled
        // in onResume.
        fillData();
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();

        // When the window has no attributes yet, a new set with the same width and height is built
        // instead of editing the existing one.
        if (null == wmlp) {
            wmlp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setAttributes(wmlp);
        // Full width, content height and bottom gravity make the activity appear as a sheet
        // anchored to the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void fillData() {
        Intent i = getIntent();
        if (null != i) {
            data = (DataWrapper) i.getSerializableExtra("data");
        }
    }

    @Override
    protected void showOrHideContent() {
        // Both bars are hidden, so the list is the only content and tapping a row is the only way
        // to return a choice.
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the closing uses these slide animations instead of
        // the default transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater layoutInflater, FrameLayout container) {
        View v = layoutInflater.inflate(R.layout.pop_up_window_body, container, false);
        viewHolder.setRv((RecyclerView) v.findViewById(R.id.rv_refusal_reason));

        viewHolder.getRv().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The listener gets the position the adapter reports for the tapped row, and the caller
        // reads that same number from the "value" extra.
        mPopupWindowAdapter = new LocationFailedPopupWindowAdapter(this, getLayoutInflater(), new IPopupRenderable.OnUpdateListener() {
            @Override
            public void onUpdate(int position) {
                Intent intent = new Intent();
                intent.putExtra("value", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        viewHolder.getRv().setAdapter(mPopupWindowAdapter);
        viewHolder.getRv().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.drawable.pop_up_window_item_divider)
                .build());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != data) {
            // The field is set to the wrapper's own list, not a copy, and the list is redrawn on
            // each resume.
            mPopupWindowAdapter.mData = data.getData();
            mPopupWindowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the window and returns false, so the key is not passed on to the base class
        // handler.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static final class ViewHolder {

        RecyclerView rv;

        private RecyclerView getRv() {
            return rv;
        }

        private void setRv(RecyclerView rv) {
            this.rv = rv;
        }
    }

    public static final class DataWrapper implements Serializable {

        /**
         * Fixed version id that Java serialization checks when the wrapper is read back from the
         * Intent.
         */
        private static final long serialVersionUID = -3703165202916131331L;

        /**
         * Travels inside the Intent through Java serialization, so each element must itself be
         * serializable.
         */
        private List<IPopupRender> data;

        public final List<IPopupRender> getData() {
            return data;
        }

        public final void setData(List<IPopupRender> data) {
            this.data = data;
        }
    }
}
