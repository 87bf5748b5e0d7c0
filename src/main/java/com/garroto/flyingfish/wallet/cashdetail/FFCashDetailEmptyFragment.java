/*
 * Shows the empty income-detail page by hiding the inherited header and footer and filling the
 * body with the empty-state layout.
 */
package com.garroto.flyingfish.wallet.cashdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;

/**
 * 收入明细空页面
 *
 */
public class FFCashDetailEmptyFragment extends FFBaseFragment {

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(final Bundle savedInstanceState, final LayoutInflater inflater, final FrameLayout body) {
        // Inflated against body for its layout params but not attached here.
        return inflater.inflate(R.layout.fragment_cash_detail_empty, body, false);
    }

}
