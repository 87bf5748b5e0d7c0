/*
 * Shows a plain placeholder body inflated from fragment_default, with the base fragment's header
 * and footer hidden; it keeps no state and handles no clicks.
 */
package com.garroto.flyingfish.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;

/**
 * 用于占位置的fragment，不显示header和footer
 */
public class FFDefaultFragment extends FFBaseFragment {
    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    /**
     * Passing false to inflate returns the inflated view itself rather than body.
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        return inflater.inflate(R.layout.fragment_default, body, false);
    }
}
