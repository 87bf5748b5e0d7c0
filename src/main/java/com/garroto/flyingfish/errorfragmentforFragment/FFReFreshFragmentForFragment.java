/*
 * Shows the fragment_refresh layout as its body with header and footer hidden; it has no listeners
 * and never uses the inherited outer fragment.
 */
package com.garroto.flyingfish.errorfragmentforFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;

/**
 * 用于刷新的fragment，不显示header和footer
 */
public class FFReFreshFragmentForFragment extends FFErrorFragmentForCommon {
    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    /**
     * With attachToRoot set to false, the inflated view is returned instead of body.
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        return inflater.inflate(R.layout.fragment_refresh, body, false);
    }
}
