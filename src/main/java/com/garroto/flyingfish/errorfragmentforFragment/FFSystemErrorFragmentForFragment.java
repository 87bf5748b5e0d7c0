/*
 * Shows the fragment_system_error body with header and footer hidden, and forwards a tap on its
 * refresh view to the outer fragment's onSystemErrorCallback. The outer fragment comes from
 * setFFErrorFragment and is read at click time, so it must be set before the view can be tapped.
 * No token or clicked view is passed.
 */
package com.garroto.flyingfish.errorfragmentforFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;

/**
 * 系统异常的fragment
 */
public class FFSystemErrorFragmentForFragment extends FFErrorFragmentForCommon {

    /**
     * Keeps the refresh view found during inflation.
     */
    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        final View root = inflater.inflate(R.layout.fragment_system_error, body, false);
        mViewHolder.setRefresh((TextView) root.findViewById(R.id.refresh));
        mViewHolder.getRefresh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调外层
                parentFragment.onSystemErrorCallback();
            }
        });
        return root;
    }

    /**
     * 用来持有view对象的依赖类
     **/
    private static final class ViewHolder {
        TextView refresh;

        private TextView getRefresh() {
            return refresh;
        }

        private void setRefresh(TextView refresh) {
            this.refresh = refresh;
        }
    }
}
