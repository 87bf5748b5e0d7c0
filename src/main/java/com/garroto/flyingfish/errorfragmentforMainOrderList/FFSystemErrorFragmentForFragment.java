/*
 * Shows a system-error screen in the order list: the header and footer are hidden, and the body
 * comes from the system-error layout. Tapping its refresh text calls onSystemErrorCallback on the
 * parent fragment held by the base class.
 */
package com.garroto.flyingfish.errorfragmentforMainOrderList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;

public class FFSystemErrorFragmentForFragment extends FFErrorFragmentForMainOrderList {
    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View bodyContent = inflater.inflate(R.layout.fragment_system_error, body, false);
        // The holder's reference is replaced each time the body is inflated again.
        mViewHolder.refresh = (TextView) bodyContent.findViewById(R.id.refresh);
        mViewHolder.refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                 // Like the reload tap on the network-error screen, this needs parentFragment to
                 // have been set through setFFErrorFragment first.
                 parentFragment.onSystemErrorCallback();
            }
        });
        return bodyContent;
    }

    private static final class ViewHolder {
        TextView refresh;
    }
}
