/*
 * Final step of the registration flow. It hides its header and footer and shows a single "enter"
 * text. Tapping it starts FFMainActivity with currentTabIndex set to 1, then finishes the hosting
 * activity so the registration screens close.
 */
package com.garroto.flyingfish.partner.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.FFMainActivity;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;

/**
 * 提交成功
 */
public class FFSubmitSuccessFragment extends FFBaseFragment {
    /**
     * Created in the constructor so it exists before getBodyContent fills it.
     */
    private final ViewHolder mViewHolder;

    public FFSubmitSuccessFragment() {
        this.mViewHolder = new ViewHolder();
    }

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        // The enter view is the only clickable view; onClick ignores every other id.
        View bodyView = inflater.inflate(R.layout.fragment_partner_submit_success_body, body, false);
        // 提交成功
        mViewHolder.setEnter((TextView) bodyView.findViewById(R.id.enter));
        mViewHolder.getEnter().setOnClickListener(this);
        return bodyView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter:
                enter(v);
                break;
        }
    }

    /**
     * getActivity() is used without a null check, so this must only run while the fragment is
     * attached. finish() is called after startActivity, so the host closes once the main screen
     * has been launched.
     */
    private void enter(View v) {
        Intent intent = new Intent(getActivity(), FFMainActivity.class);
        intent.putExtra("currentTabIndex", 1);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    private final static class ViewHolder {
        private TextView enter;

        private ViewHolder() {
        }

        private TextView getEnter() {
            return enter;
        }

        private void setEnter(TextView enter) {
            this.enter = enter;
        }
    }
}
