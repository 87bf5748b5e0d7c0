/*
 * Shows the fragment_no_data body with header and footer hidden and puts a caller-supplied hint
 * into its text view. setHint has to run before the body is inflated, because the text is copied
 * into the view only inside getBodyContent. A later setHint does not update a view that is already
 * shown.
 */
package com.garroto.flyingfish.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;

/**
 * 无数据的fragment，可以设置无数据文案
 */

public class FFNoDataFragment extends FFBaseFragment {

    private final ViewHolder mViewHolder = new ViewHolder();
    /**
     * Read once, when the body is inflated.
     */
    String mHint;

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
        final View root = inflater.inflate(R.layout.fragment_no_data, body, false);
        mViewHolder.tvNoData = (TextView) root.findViewById(R.id.fragment_not_data_hint);
        mViewHolder.tvNoData.setText(mHint);
        return root;
    }

    /*************************
     * 用来持有view对象的依赖类
     *************************/
    private static final class ViewHolder {
        TextView tvNoData;
    }

}
