/*
 * Shows the empty-work state. The body is one layout inflated without attaching it to the
 * container, and showOrHideContent hides the base fragment's header and footer so only that body
 * is visible.
 */
package com.garroto.flyingfish.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;

public class FFMyWorkNoWorkFragment extends FFBaseFragment {

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout container) {
        return inflater.inflate(R.layout.fragment_my_work_no_work, container, false);
    }
}
