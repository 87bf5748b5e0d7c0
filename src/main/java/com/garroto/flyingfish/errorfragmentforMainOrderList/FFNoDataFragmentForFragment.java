/*
 * Shows an empty-data screen with a hint supplied by the caller; the header and footer are hidden,
 * and the body comes from the no-data layout.
 */
package com.garroto.flyingfish.errorfragmentforMainOrderList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;

public class FFNoDataFragmentForFragment extends FFErrorFragmentForMainOrderList {
    private final ViewHolder mViewHolder = new ViewHolder();

    String mHint;

    /**
     * The hint is read only once, when getBodyContent builds the view, so it must be set before
     * that; later calls do not change a view that is already shown.
     */
    public void setHint(String hint) {
        mHint = hint;
    }

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View bodyContent = inflater.inflate(R.layout.fragment_no_data, body, false);

        mViewHolder.tvNoData = (TextView)bodyContent.findViewById(R.id.fragment_not_data_hint);
        // If setHint was never called, mHint is null, and TextView shows a null text as empty.
        mViewHolder.tvNoData.setText(mHint);
        return bodyContent;
    }

    final private static class ViewHolder {
        TextView tvNoData;
    }
}
