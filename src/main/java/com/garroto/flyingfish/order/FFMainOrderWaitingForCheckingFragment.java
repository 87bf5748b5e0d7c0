/*
 * Shows a fixed waiting-for-check screen. The base header and footer are both hidden, and the body
 * is one inflated layout with no listeners or data attached.
 */
package com.garroto.flyingfish.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;

public class FFMainOrderWaitingForCheckingFragment extends FFBaseFragment {

    @Override
    protected void showOrHideContent() {
        // Hide the header and the footer
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View view = inflater.inflate(R.layout.fragment_partner_waiting_for_checking_body, body, false);
        return view;
    }

}
