/*
 * Shows the fragment_error body with header and footer hidden, and sends a tap on its reload view
 * to the outer fragment stored by setFFErrorFragment by calling its onNetErrorCallback. No clicked
 * view or token is passed. The outer fragment must be set before the tap, since the field is read
 * only inside the click listener.
 */
package com.garroto.flyingfish.errorfragmentforFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;

/**
 * 网络异常的fragment
 */
public class FFErrorFragmentForFragment extends FFErrorFragmentForCommon {

    /**
     * Keeps the reload view found during inflation.
     */
    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        final View root = inflater.inflate(R.layout.fragment_error, body, false);
        mViewHolder.setReload((TextView) root.findViewById(R.id.reload));
        mViewHolder.getReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调实现类方法
                parentFragment.onNetErrorCallback();
            }
        });
        return root;
    }

    /*************************
     * 用来持有view对象的依赖类
     *************************/
    private static final class ViewHolder {
        TextView reload;

        private TextView getReload() {
            return reload;
        }

        private void setReload(TextView reload) {
            this.reload = reload;
        }
    }
}
