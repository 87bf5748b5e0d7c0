/*
 * Screen for scanning B2C order codes, built on FFBaseFragment's header, body and footer hooks. It
 * hides the footer and fills the header with a bar that shows only the title. The body holds a
 * scan view whose click opens FFNewAutoScanActivity. Views are cached in a ViewHolder as each part
 * is inflated, and the fragment itself is the click listener. The scan activity is started with
 * plain startActivity, so no scan result comes back to this fragment.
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
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.scan.FFNewAutoScanActivity;

/**
 * @desc B2C order code scan fragment
 */
public class FFB2COrderScanFragment extends FFBaseFragment implements View.OnClickListener {

    private static final String TAG = "FFB2COrderScanFragment";

    /**
     * Filled in stages by getHeaderContent and getBodyContent; each field stays null until its
     * hook has run.
     */
    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        // Hide the footer
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        // attachToRoot is false, so the view is returned to the caller rather than added to header
        // here.
        View view = inflater.inflate(R.layout.fragment_b2c_order_scan_header, header, false);
        // Looks up the shared top-bar views; all of them except the title are hidden below, which
        // leaves a title-only bar.
        mViewHolder.back = view.findViewById(R.id.fl_back);
        mViewHolder.pageTitle = (TextView) view.findViewById(R.id.widget_simple_top_bar_title);
        mViewHolder.finish = (TextView) view.findViewById(R.id.widget_simple_top_bar_finish);
        mViewHolder.topLine = view.findViewById(R.id.widget_simple_top_bar_line);
        //init view
        mViewHolder.back.setVisibility(View.GONE);
        mViewHolder.pageTitle.setText(getResources().getString(R.string.fragment_b2c_scan_order_title));
        mViewHolder.finish.setVisibility(View.GONE);
        mViewHolder.topLine.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View view = inflater.inflate(R.layout.fragment_b2c_order_scan_body, body, false);
        // The listener is wired during inflation, so a click can only arrive after the body
        // exists.
        mViewHolder.scan = view.findViewById(R.id.scan);
        mViewHolder.scan.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the scan view is routed here; clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.scan:
                navScan();
                break;
        }
    }

    /**
     * getActivity returns null while the fragment is detached, and in that case navigation is
     * skipped instead of building an Intent without a context.
     */
    private void navScan(){
        Activity activity = getActivity();
        if(activity != null){
            Intent intent = new Intent(activity, FFNewAutoScanActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Static holder for the views found during inflation; the fragment reads and writes its fields
     * directly.
     */
    private static final class ViewHolder {
        View back;
        TextView pageTitle;
        TextView finish;
        View topLine;

        View scan;

        private View getBack() {
            return back;
        }

        private void setBack(View back) {
            this.back = back;
        }

        private TextView getPageTitle() {
            return pageTitle;
        }

        private void setPageTitle(TextView pageTitle) {
            this.pageTitle = pageTitle;
        }

        private TextView getFinish() {
            return finish;
        }

        private void setFinish(TextView finish) {
            this.finish = finish;
        }

        private View getTopLine() {
            return topLine;
        }

        private void setTopLine(View topLine) {
            this.topLine = topLine;
        }

        private View getScan() {
            return scan;
        }

        private void setScan(View scan) {
            this.scan = scan;
        }
    }

}
