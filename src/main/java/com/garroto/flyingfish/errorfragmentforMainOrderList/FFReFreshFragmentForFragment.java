/*
 * Shows a refresh screen in the order list: the header and footer are hidden, and the body is the
 * refresh layout with no listeners and no view lookups.
 */
package com.garroto.flyingfish.errorfragmentforMainOrderList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;

public class FFReFreshFragmentForFragment extends FFErrorFragmentForMainOrderList {
    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        // Passing body with attachToRoot false applies its layout params but leaves the returned
        // view unattached.
        View bodyContent = inflater.inflate(R.layout.fragment_refresh, body, false);
        return bodyContent;
    }
}
