/*
 * Shows the fragment_error body with header and footer hidden, and a reload text view whose click
 * goes to the base fragment's callback through onWebError, along with the clicked view, the parent
 * fragment and a stored token. The token comes from setToken and is read only when the click
 * happens, not when the view is built. A token set after inflation still reaches the next click.
 */
package com.garroto.flyingfish.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;

/**
 * 网络异常的fragment
 */
public class FFErrorFragment extends FFBaseFragment {

    /**
     * Holds the reload view found in getBodyContent; it is filled again each time the body is
     * inflated.
     */
    private final ViewHolder mViewHolder = new ViewHolder();
    private String mToken;

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        final View root = inflater.inflate(R.layout.fragment_error, body, false);
        mViewHolder.setReload((TextView) root.findViewById(R.id.reload));
        // getParentFragment and getToken are both evaluated inside onClick, so they report their
        // values at the moment of the tap.
        mViewHolder.getReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调接口
                getCallback().onWebError(view, getParentFragment(), getToken());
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
