/*
 * Shows a network-error screen inside the main order list: the header and footer are hidden, and
 * the body comes from the error layout. Tapping its reload text calls onNetErrorCallback on the
 * parent fragment that was set through setFFErrorFragment.
 */
package com.garroto.flyingfish.errorfragmentforMainOrderList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;

public class FFErrorFragmentForFragment extends FFErrorFragmentForMainOrderList {
    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View bodyContent = inflater.inflate(R.layout.fragment_error, body, false);
        mViewHolder.reload = (TextView) bodyContent.findViewById(R.id.reload);
        mViewHolder.reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // parentFragment is used here without a null check, so setFFErrorFragment must
                // have been called before the user can tap reload.
                parentFragment.onNetErrorCallback();
            }
        });
        return bodyContent;
    }

    private static final class ViewHolder {
        TextView reload;
    }
}
