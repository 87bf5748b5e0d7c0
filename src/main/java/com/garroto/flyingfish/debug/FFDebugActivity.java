/*
 * Debug screen that asks for a user id and returns it to whoever started it. The base activity's
 * header is hidden and its footer made invisible, and getBodyContent inflates the body. It stores
 * the input field and confirm button in a ViewHolder and wires the button to this listener.
 * Confirming sets RESULT_OK with the typed text as an extra and finishes.
 */
package com.garroto.flyingfish.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;

/**
 * 调试页面
 */
public class FFDebugActivity extends FFBaseActivity implements View.OnClickListener {

    private final ViewHolder mViewHolder = new ViewHolder();

    /**
     * Extra key under which the result intent carries the entered user id.
     */
    public static final String DEBUG_LOGIN_USER_ID = "debug_login_user_id";

    @Override protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.INVISIBLE);
    }

    @Override protected View getBodyContent(final Bundle savedInstanceState,
                                            final LayoutInflater inflater, final FrameLayout body) {
        // Not attached to body here; the inflated view is returned for the caller to place.
        final View debugView = inflater.inflate(R.layout.activity_debug_body, body, false);
        mViewHolder.setUserID((EditText) debugView.findViewById(R.id.user_id_input));
        mViewHolder.setConfirm((TextView) debugView.findViewById(R.id.user_confirm));
        mViewHolder.getConfirm().setOnClickListener(this);
        return debugView;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.user_confirm:
                exit();
                break;
            default:
                break;
        }
    }

    private void exit() {
        final Intent intent = new Intent();
        // Concatenating with "" turns the Editable into a String, so an empty field yields an
        // empty string.
        intent.putExtra(DEBUG_LOGIN_USER_ID, "" + mViewHolder.getUserID().getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Back uses the default handling, so no result intent with a user id is set on this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private static final class ViewHolder {
        EditText  userID;
        TextView  confirm;

        private EditText getUserID() {
            return userID;
        }

        private void setUserID(EditText userID) {
            this.userID = userID;
        }

        private TextView getConfirm() {
            return confirm;
        }

        private void setConfirm(TextView confirm) {
            this.confirm = confirm;
        }
    }
}
