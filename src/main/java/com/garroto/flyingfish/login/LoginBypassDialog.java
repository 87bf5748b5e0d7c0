/*
 * Builds a custom dialog from the dialog_login_bypass layout. The Builder constructor creates the
 * dialog, sets its content view and looks up each view into the dialog's ViewHolder. Its chained
 * setters then change the text, hints, visibility and click handling of those views, and build
 * hands back that same dialog. The ViewHolder is the one piece of shared state: the dialog's
 * accessors, the holder's own accessors and the Builder all read and write the same fields. Those
 * fields are filled only in the Builder constructor, so every setter depends on the layout
 * containing each looked-up id.
 */
package com.garroto.flyingfish.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garroto.flyingfish.R;

/**
 * The constructor is private, so a dialog of this class can only come from Builder, which sets its
 * content view and fills the holder before any caller sees it.
 */
public final class LoginBypassDialog extends Dialog {

    /**
     * The holder object is final and lives as long as the dialog; only its fields are reassigned,
     * so a reference to it stays valid.
     */
    public final ViewHolder holder = new ViewHolder();

    /**
     * Used by the Builder constructor as the single entry point for storing the looked-up views.
     */
    private ViewHolder getHolder() {
        return holder;
    }

    /**
     * Passes the LoginBypassDialog style to the Dialog constructor, so window look and theme come
     * from that resource rather than from code here.
     */
    private LoginBypassDialog(Context context) {
        super(context, R.style.LoginBypassDialog);
    }

    /**
     * These private accessors read and write through holder, so a view set here is the same object
     * the Builder later changes.
     */
    private TextView getTitle() {
        return holder.title;
    }

    private void setTitle(TextView title) {
        holder.title = title;
    }

    private View getDividerTitleMessage() {
        return holder.dividerTitleMessage;
    }

    private void setDividerTitleMessage(View dividerTitleMessage) {
        holder.dividerTitleMessage = dividerTitleMessage;
    }

    private View getMessage() {
        return holder.message;
    }

    private void setMessage(View message) {
        holder.message = message;
    }

    private TextView getCaption() {
        return holder.caption;
    }

    private void setCaption(TextView caption) {
        holder.caption = caption;
    }

    private EditText getInput() {
        return holder.input;
    }

    private void setInput(EditText input) {
        holder.input = input;
    }

    private View getDividerMessageButton() {
        return holder.dividerMessageButton;
    }

    private void setDividerMessageButton(View dividerMessageButton) {
        holder.dividerMessageButton = dividerMessageButton;
    }

    private View getButtons() {
        return holder.buttons;
    }

    private void setButtons(View buttons) {
        holder.buttons = buttons;
    }

    private TextView getLeft() {
        return holder.left;
    }

    private void setLeft(TextView left) {
        holder.left = left;
    }

    private View getDividerLeftMiddle() {
        return holder.dividerLeftMiddle;
    }

    private void setDividerLeftMiddle(View dividerLeftMiddle) {
        holder.dividerLeftMiddle = dividerLeftMiddle;
    }

    private TextView getMiddle() {
        return holder.middle;
    }

    private void setMiddle(TextView middle) {
        holder.middle = middle;
    }

    private View getDividerMiddleRight() {
        return holder.dividerMiddleRight;
    }

    private void setDividerMiddleRight(View dividerMiddleRight) {
        holder.dividerMiddleRight = dividerMiddleRight;
    }

    private TextView getRight() {
        return holder.right;
    }

    private void setRight(TextView right) {
        holder.right = right;
    }

    /**
     * Unlike View.OnClickListener, this also passes the dialog, so a handler can act on it, for
     * example dismiss it, without keeping its own reference.
     */
    public interface OnClickListener {
        void onClick(View v, Dialog dialog);
    }

    /**
     * Its constructor is private, so only the enclosing dialog class creates it; the fields
     * without public are reachable only from this package.
     */
    public static final class ViewHolder {

        public TextView title;
        /**
         * Divider between the title and the message block; setTitleVisible shows or hides it
         * together with the title.
         */
        View dividerTitleMessage;

        View message;
        public TextView caption;
        public EditText input;

        /**
         * Divider between the message block and the button row; setMessageVisible toggles it
         * together with message.
         */
        View dividerMessageButton;

        View buttons;
        public TextView left;
        public View dividerLeftMiddle;

        public TextView middle;
        public View dividerMiddleRight;

        public TextView right;

        /**
         * Only the enclosing class can call this, through the field initializer of the dialog.
         */
        private ViewHolder() {
        }

        /**
         * These private accessors are plain field reads and writes and add no checks, so a null
         * stored here stays null.
         */
        private TextView getTitle() {
            return title;
        }

        private void setTitle(TextView title) {
            this.title = title;
        }

        private View getDividerTitleMessage() {
            return dividerTitleMessage;
        }

        private void setDividerTitleMessage(View dividerTitleMessage) {
            this.dividerTitleMessage = dividerTitleMessage;
        }

        private View getMessage() {
            return message;
        }

        private void setMessage(View message) {
            this.message = message;
        }

        private TextView getCaption() {
            return caption;
        }

        private void setCaption(TextView caption) {
            this.caption = caption;
        }

        private EditText getInput() {
            return input;
        }

        private void setInput(EditText input) {
            this.input = input;
        }

        private View getDividerMessageButton() {
            return dividerMessageButton;
        }

        private void setDividerMessageButton(View dividerMessageButton) {
            this.dividerMessageButton = dividerMessageButton;
        }

        private View getButtons() {
            return buttons;
        }

        private void setButtons(View buttons) {
            this.buttons = buttons;
        }

        private TextView getLeft() {
            return left;
        }

        private void setLeft(TextView left) {
            this.left = left;
        }

        private View getDividerLeftMiddle() {
            return dividerLeftMiddle;
        }

        private void setDividerLeftMiddle(View dividerLeftMiddle) {
            this.dividerLeftMiddle = dividerLeftMiddle;
        }

        private TextView getMiddle() {
            return middle;
        }

        private void setMiddle(TextView middle) {
            this.middle = middle;
        }

        private View getDividerMiddleRight() {
            return dividerMiddleRight;
        }

        private void setDividerMiddleRight(View dividerMiddleRight) {
            this.dividerMiddleRight = dividerMiddleRight;
        }

        private TextView getRight() {
            return right;
        }

        private void setRight(TextView right) {
            this.right = right;
        }
    }

    public static final class Builder {

        public LoginBypassDialog dialog;

        /**
         * Creates the dialog and fills its holder at once, so every setter below can use the
         * holder fields without checking for null, as long as the layout holds each id.
         */
        public Builder(Context context) {
            dialog = new LoginBypassDialog(context);
            // Must run before the lookups below: Dialog.findViewById searches the content view,
            // and before it is set every lookup returns null.
            dialog.setContentView(R.layout.dialog_login_bypass);

            // The casts fail with ClassCastException if the view with that id is not a TextView or
            // EditText; plain View fields need no cast.
            dialog.getHolder().title = (TextView) dialog.findViewById(R.id.title);
            dialog.getHolder().dividerTitleMessage = dialog.findViewById(R.id.divider_title_and_message);

            dialog.getHolder().message = dialog.findViewById(R.id.message);
            dialog.getHolder().caption = (TextView) dialog.findViewById(R.id.caption);
            dialog.getHolder().input = (EditText) dialog.findViewById(R.id.input);

            dialog.getHolder().dividerMessageButton = dialog.findViewById(R.id.divider_message_and_button);

            dialog.getHolder().left = (TextView) dialog.findViewById(R.id.left);
            dialog.getHolder().dividerLeftMiddle = dialog.findViewById(R.id.divider_left_and_middle);

            dialog.getHolder().middle = (TextView) dialog.findViewById(R.id.middle);
            dialog.getHolder().dividerMiddleRight = dialog.findViewById(R.id.divider_middle_and_right);

            dialog.getHolder().right = (TextView) dialog.findViewById(R.id.right);
        }

        /**
         * Chained setters return this, so calls can be strung together before build.
         */
        private Builder setTitle(String title) {
            dialog.holder.title.setText(title);
            return this;
        }

        /**
         * Title and its divider are toggled together, so hiding the title leaves no stray divider
         * line; GONE also removes their space from the layout.
         */
        private Builder setTitleVisible(boolean visible) {
            if (visible) {
                dialog.holder.title.setVisibility(View.VISIBLE);
                dialog.holder.dividerTitleMessage.setVisibility(View.VISIBLE);
            } else {
                dialog.holder.title.setVisibility(View.GONE);
                dialog.holder.dividerTitleMessage.setVisibility(View.GONE);
            }
            return this;
        }

        private Builder setCaption(String caption) {
            dialog.holder.caption.setText(caption);
            return this;
        }

        /**
         * Sets only the hint shown while the input is empty; the text the user types is not
         * touched.
         */
        private Builder setInputHint(String hint) {
            dialog.holder.input.setHint(hint);
            return this;
        }

        /**
         * The message block and the divider below it switch together, so hiding the message does
         * not leave a divider above the buttons.
         */
        private Builder setMessageVisible(boolean visible) {
            if (visible) {
                dialog.holder.message.setVisibility(View.VISIBLE);
                dialog.holder.dividerMessageButton.setVisibility(View.VISIBLE);
            } else {
                dialog.holder.message.setVisibility(View.GONE);
                dialog.holder.dividerMessageButton.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Toggles the whole button row at once; the visibility of each button inside it is left as
         * it was.
         */
        private Builder setButtonsVisible(boolean visible) {
            if (visible) {
                dialog.holder.buttons.setVisibility(View.VISIBLE);
            } else {
                dialog.holder.buttons.setVisibility(View.GONE);
            }
            return this;
        }

        private Builder setLeftText(String text) {
            dialog.holder.left.setText(text);
            return this;
        }

        /**
         * Takes no flag: it always hides the left button and the divider to its right, and nothing
         * in this class makes them visible again.
         */
        private Builder setLeftTextVisible() {
            dialog.holder.left.setVisibility(View.GONE);
            dialog.holder.dividerLeftMiddle.setVisibility(View.GONE);
            return this;
        }

        /**
         * The listener is checked for null only when a click arrives, so passing null leaves the
         * button clickable but doing nothing; the dialog passed on is the one this Builder holds.
         */
        private Builder setLeftOnClickListener(final OnClickListener listener) {
            dialog.holder.left.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, dialog);
                    }
                }
            });
            return this;
        }

        private Builder setMiddleText(String text) {
            dialog.holder.middle.setText(text);
            return this;
        }

        /**
         * Like the left variant, always hides the middle button and the divider to its right.
         */
        private Builder setMiddleTextVisible() {
            dialog.holder.middle.setVisibility(View.GONE);
            dialog.holder.dividerMiddleRight.setVisibility(View.GONE);
            return this;
        }

        /**
         * Same wrapping as for the left button: a null listener turns clicks into no-ops.
         */
        private Builder setMiddleOnClickListener(final OnClickListener listener) {
            dialog.holder.middle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, dialog);
                    }
                }
            });
            return this;
        }

        private Builder setRightText(String text) {
            dialog.holder.right.setText(text);
            return this;
        }

        /**
         * Only the right button changes; no divider sits after it, so there is no second view to
         * toggle.
         */
        private Builder setRightTextVisible(boolean visible) {
            if (visible) {
                dialog.holder.right.setVisibility(View.VISIBLE);
            } else {
                dialog.holder.right.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * The one public setter besides the constructor; clicks reach the listener with the view
         * and this Builder's dialog.
         */
        public Builder setRightOnClickListener(final OnClickListener listener) {
            dialog.holder.right.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, dialog);
                    }
                }
            });
            return this;
        }

        /**
         * Always makes the dialog cancelable; there is no way here to turn that off again.
         */
        private Builder setCancelable() {
            dialog.setCancelable(true);
            return this;
        }

        /**
         * Passes the listener straight to the dialog, so it fires on every dismiss, whether from a
         * button handler or from cancelling.
         */
        private Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * Returns the same instance the Builder has been changing, so calling it twice gives the
         * same dialog, and the Builder keeps its reference.
         */
        private Dialog build() {
            return dialog;
        }
    }
}
