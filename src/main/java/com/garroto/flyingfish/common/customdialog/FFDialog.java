/*
 * Shows an AlertDialog with its window content replaced by a custom layout. The constructor shows
 * the dialog at once, then looks up the buttons and title by id. The public setters wire listeners
 * and text onto those views. Each setter catches exceptions, so a view missing from the chosen
 * layout prints a stack trace instead of throwing.
 */
package com.garroto.flyingfish.common.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.flyingfish.R;

public final class FFDialog {
    /**
     * Null if construction failed before create() returned.
     */
    public AlertDialog ad;
    public TextView mTitleView;
    TextView mContentView;
    Context mContext;
    /**
     * For widget_dialog_forced, negBtn keeps whatever the generic cancel lookup found.
     */
    Button posBtn, negBtn;

    public FFDialog(Context context, int resLayout) {
        try {
            mContext = context;
            ad = new AlertDialog.Builder(context).create();
            // Shown before setContentView, because AlertDialog installs its own content when it is
            // created on show; setting the layout afterwards keeps it from being overwritten.
            ad.show();
            Window window = ad.getWindow();
            window.setContentView(resLayout);
            posBtn = (Button) window.findViewById(R.id.get_order);
            negBtn = (Button) window.findViewById(R.id.cancel);
            mTitleView = (TextView) window.findViewById(R.id.title);

            // widget_dialog uses the generic ids; widget_dialog_forced swaps the positive button
            // for btn_download; any other layout keeps the generic lookups.
            if (resLayout == R.layout.widget_dialog) {
                posBtn = (Button) window.findViewById(R.id.get_order);
                negBtn = (Button) window.findViewById(R.id.cancel);
                mTitleView = (TextView) window.findViewById(R.id.title);
            } else if (resLayout == R.layout.widget_dialog_forced) {
                posBtn = (Button) window.findViewById(R.id.btn_download);
                mTitleView = (TextView) window.findViewById(R.id.title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setCancelable(boolean cancelable) {
        // The only setter that checks ad for null instead of catching.
        if (ad != null) {
            ad.setCancelable(cancelable);
        }
    }

    private boolean isShowing() {
        return ad.isShowing();
    }

    private void show() {
        ad.show();
    }

    private void setOnCancelListener(DialogInterface.OnCancelListener l) {
        ad.setOnCancelListener(l);
    }
    /**
     * Replaces any earlier listener on the positive button.
     */
    public final void setPositiveButton(View.OnClickListener clickListener) {
        try {
            posBtn.setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPositiveButtonText(String text) {
        try {
            posBtn.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setNegtiveButton(View.OnClickListener clickListener) {
        try {
            negBtn.setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setNegtiveButtonText(String text) {
        try {
            negBtn.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setTitle(String text) {
        try {
            mTitleView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text is parsed as HTML markup before it is shown.
     */
    private void setHtmlTitle(String text) {
        try {
            mTitleView.setText(Html.fromHtml(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContent(String text) {
        try {
            mContentView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike dismiss, cancel also fires any cancel listener that was registered.
     */
    private void cancel() {
        try {
            ad.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss() {
        try {
            ad.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
