/*
 * A manual-entry screen where the user types an order number instead of scanning it, built on the
 * hooks of FFNewScanBaseActivity. The base class asks for header and body views, which are
 * inflated here and whose widgets are kept in one ViewHolder. It then calls done(), which sets the
 * input hint for the current delivery account type. Pressing confirm stores the typed text as a
 * one-item "scan_results" list in the activity result and passes the same text to preRequestBatch.
 * When the base class reports a batch mismatch through showForceShip, a dialog either runs the
 * forced task or clears the input.
 */
package com.garroto.flyingfish.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.titlebar.TitleBarViewHolder;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;

import java.util.ArrayList;
import java.util.Collections;

public class FFNewManualScanActivity extends FFNewScanBaseActivity {
    /**
     * One holder is filled by both getHeaderContent and getBodyContent, so the order input and
     * title views are only usable after both inflations have run.
     */
    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        // The footer is hidden, so only the header and body areas are shown on this screen.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater,
                                    FrameLayout header) {
        // Inflated with attachToRoot false; the view is returned to the caller rather than added
        // to the header here.
        final View headerContent = inflater.inflate(R.layout.activity_manual_scan_header, header, false);
        mViewHolder.setLeftRoot(headerContent.findViewById(R.id.left_root));
        mViewHolder.setLeftImage((ImageView) headerContent.findViewById(R.id.iv_left));
        mViewHolder.setLeftText((TextView) headerContent.findViewById(R.id.tv_left));
        mViewHolder.setTitle((TextView) headerContent.findViewById(R.id.title));

        mViewHolder.setRightRoot(headerContent.findViewById(R.id.right_root));
        mViewHolder.setRightImage((ImageView) headerContent.findViewById(R.id.iv_right));
        mViewHolder.setRightText((TextView) headerContent.findViewById(R.id.tv_right));

        // Only the back icon and the title remain visible: the left text is hidden here and the
        // whole right group is hidden below.
        mViewHolder.getLeftText().setVisibility(View.GONE);
        mViewHolder.getTitle().setText(R.string.activity_manual_scan_title);

        mViewHolder.getRightRoot().setVisibility(View.GONE);

        // Clicks on the left group go to onClick, where they close the activity.
        mViewHolder.getLeftRoot().setOnClickListener(this);
        return headerContent;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater,
                                  FrameLayout body) {
        final View bodyContent = inflater.inflate(R.layout.activity_manual_scan_body, body, false);
        mViewHolder.setOrderInput((EditText) bodyContent.findViewById(R.id.order_input));
        mViewHolder.setOrderConfirm((TextView) bodyContent.findViewById(R.id.order_confirm));
        mViewHolder.setProgressHintText((TextView) bodyContent.findViewById(R.id.progress_hint_text));
        // The confirm button is routed to onClick, which builds the result from the current input
        // text.
        mViewHolder.getOrderConfirm().setOnClickListener(this);
        // The progress hint starts hidden until the base class shows it.
        hideProgress();
        return bodyContent;
    }

    @Override
    protected void done() {
        // The hint is set when the base class calls done(), not during inflation, so it reflects
        // the account type at that moment.
        setOrderInputHint();
    }

    private void setOrderInputHint() {
        final boolean isNormal = DeliveryManInfo.getInstance().isNormal();
        // A normal delivery account gets the normal hint; any other account gets the B2C hint.
        mViewHolder.getOrderInput().setHint(isNormal ? R.string.manual_order_normal_input_hint : R.string.manual_order_b2c_input_hint);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_root:
                finish();
                break;
            case R.id.order_confirm:
                // Appending "" turns the Editable into a String. The list always holds exactly one
                // entry, even when the input is empty. setResult alone does not close the
                // activity; the result is delivered only when it finishes.
                setResult(RESULT_OK, new Intent().putExtra("scan_results",
                        new ArrayList<>(Collections.singletonList(mViewHolder.getOrderInput().getText() + ""))));
                // The same text is passed to the base class's batch pre-request right after the
                // result is stored.
                preRequestBatch(mViewHolder.getOrderInput().getText() + "");
                // The soft keyboard is hidden after submitting, so the dialog or progress shown
                // next is not covered.
                hideInputMethod();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequested(boolean isVideo) {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected String getB2CCancelContent() {
        return "取消";
    }

    @Override
    protected void showForceShip(final Runnable task) {
        // The dialog previously stored under "common_dialog" is handed to showDialog, and the
        // dialog it returns replaces that entry on the next line.
        final FFDialog shownDialog = showDialog(mDialogs.get("common_dialog"), "批次不对应,\n要强制揽收么?",
                R.layout.widget_dialog, new Runnable() {
                    @Override
                    public void run() {
                        // The forced action is optional; a null task makes the positive button
                        // only dismiss the dialog.
                        if (task != null) {
                            task.run();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Both remaining callbacks clear the order input, so declining or leaving
                        // the dialog lets the user type a new number.
                        mViewHolder.getOrderInput().setText("");
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mViewHolder.getOrderInput().setText("");
                    }
                }, false, true);
        mDialogs.put("common_dialog", shownDialog);
        // The button labels are set on the dialog just stored, after showDialog has built it with
        // the given layout.
        final FFDialog dialog = mDialogs.get("common_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("强制揽收");
            dialog.setNegtiveButtonText("重新输入");
        }
    }

    /**
     * Keeps this screen's views. The title-bar widgets live in a TitleBarViewHolder, and their
     * getters and setters read and write its fields directly. The order input, confirm button and
     * progress hint are held as plain fields.
     */
    private static final class ViewHolder {
        /**
         * Created eagerly, so the title-bar setters can be called before any other setup.
         */
        private TitleBarViewHolder titlebarViewHolder = new TitleBarViewHolder();
        private EditText orderInput;
        private TextView orderConfirm;
        private TextView progressHintText;

        /*
                titlebarViewHolder
                 */
        private View getRoot() {
            return titlebarViewHolder.root;
        }

        private void setRoot(View root) {
            titlebarViewHolder.root = root;
        }

        private View getLeftRoot() {
            return titlebarViewHolder.leftRoot;
        }

        private void setLeftRoot(View leftRoot) {
            titlebarViewHolder.leftRoot = leftRoot;
        }

        private ImageView getLeftImage() {
            return titlebarViewHolder.leftImage;
        }

        private void setLeftImage(ImageView leftImage) {
            titlebarViewHolder.leftImage = leftImage;
        }

        private TextView getLeftText() {
            return titlebarViewHolder.leftText;
        }

        private void setLeftText(TextView leftText) {
            titlebarViewHolder.leftText = leftText;
        }

        private TextView getTitle() {
            return titlebarViewHolder.title;
        }

        private void setTitle(TextView title) {
            titlebarViewHolder.title = title;
        }

        private View getRightRoot() {
            return titlebarViewHolder.rightRoot;
        }

        private void setRightRoot(View rightRoot) {
            titlebarViewHolder.rightRoot = rightRoot;
        }

        private ImageView getRightImage() {
            return titlebarViewHolder.rightImage;
        }

        private void setRightImage(ImageView rightImage) {
            titlebarViewHolder.rightImage = rightImage;
        }

        private TextView getRightText() {
            return titlebarViewHolder.rightText;
        }

        private void setRightText(TextView rightText) {
            titlebarViewHolder.rightText = rightText;
        }

        private EditText getOrderInput() {
            return orderInput;
        }

        private void setOrderInput(EditText orderInput) {
            this.orderInput = orderInput;
        }

        private TextView getOrderConfirm() {
            return orderConfirm;
        }

        private void setOrderConfirm(TextView orderConfirm) {
            this.orderConfirm = orderConfirm;
        }

        private TextView getProgressHintText() {
            return progressHintText;
        }

        private void setProgressHintText(TextView progressHintText) {
            this.progressHintText = progressHintText;
        }
    }
}
