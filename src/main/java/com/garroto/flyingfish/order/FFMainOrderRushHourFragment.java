/*
 * Shows a single rush-hour button with the base header and footer hidden. A tap logs a control
 * event and opens FFRushHourActivity. It also handles activity results: an OK result whose request
 * code converts to AUTO_SCAN is unpacked into a list of scan strings and passed to the host
 * activity, which must implement ICallback. The rush-hour activity is started with plain
 * startActivity, so closing it produces no result here.
 */
package com.garroto.flyingfish.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.RequestCode;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.rush_hour.FFRushHourActivity;
import com.garroto.flyingfish.statistics.UTStringUtil;

import java.util.ArrayList;

public class FFMainOrderRushHourFragment extends FFBaseFragment implements View.OnClickListener {

    private static final String TAG = "FFMainOrderRushHourFragment";

    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        // Hide the header and the footer
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View view = inflater.inflate(R.layout.fragment_main_order_rush_hour, body, false);
        mViewHolder.rushHour = (TextView) view.findViewById(R.id.btn_rush_hour);
        mViewHolder.rushHour.setOnClickListener(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rush_hour:
                gotoRushHour();
                break;
        }
    }

    private void gotoRushHour() {

        // The event is logged before navigation, so the tap is recorded even if starting the
        // activity fails.
        UTStringUtil.controlEvent("Page_Task", "occupy_time_btn");

        Intent jumpIntent = new Intent(getActivity(), FFRushHourActivity.class);
        startActivity(jumpIntent);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Only RESULT_OK results get this far; canceled results are dropped without looking at
            // the code.
            RequestCode rc = RequestCode.convert(requestCode);
            switch (rc) {
                case AUTO_SCAN: // 解析从自动扫码中返回的解码结果
                    parseScanResult(data);
                    break;
            }
        }
    }


    /**
     * 解析从自动扫码中返回的解码结果<br />
     * 结果回调给{@link ICallback#onCodeScanSuccess(ArrayList)}
     */
    private void parseScanResult(Intent data) {
        if (null != data) {
            // Unchecked cast: the "scan_results" extra is expected to hold an ArrayList of
            // strings, or null when it is absent.
            ArrayList<String> scanResults = (ArrayList<String>) data.getSerializableExtra("scan_results");
            // The cast throws ClassCastException if the host activity does not implement
            // ICallback.
            ICallback host = (ICallback) getActivity();
            host.onCodeScanSuccess(scanResults);
        }
    }

    private static final class ViewHolder {
        TextView rushHour;

        private TextView getRushHour() {
            return rushHour;
        }

        private void setRushHour(TextView rushHour) {
            this.rushHour = rushHour;
        }
    }

}
