/*
 * Row for entering the phone number and requesting a check code. Edits are copied into the shared
 * CommonModel. The send button validates the stored number, disables itself, starts a countdown
 * Timer that rewrites its label on each beat, and asks the listener to send a code with this model
 * as the callback. An error, a system error, a timeout or recycling calls timer.stop, and the
 * timer's onStop restores the label and re-enables the button. Success leaves the countdown
 * running.
 */
package com.garroto.flyingfish.personal.model.change;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.viewholder.change.PhoneNumberViewHolder;
import com.garroto.flyingfish.utils.timer.Timer;

public final class PhoneNumberModel extends BaseModel implements BaseModel.OnPhoneActionListener.ICallback {
    private static final long serialVersionUID = -1629919344733150453L;

    private String caption;
    private String hint;
    private String mask;
    /**
     * Each model owns its own timer, so the stop calls in the callbacks and in onRecycle act on
     * the countdown that this row's send button started.
     */
    private Timer timer = Timer.getTimer(1000L, 60000L);

    public PhoneNumberModel(String caption, String hint, String mask, final Context context, CommonModel common, OnPhoneActionListener listener) {
        super(context, common, listener);

        this.caption = caption;
        this.hint = hint;
        this.mask = mask;
    }

    @Override
    public int getType() {
        // Type 0 selects the phone-number holder.
        return 0;
    }

    @Override
    public void onRender(final PhoneNumberViewHolder phoneNumberViewHolder) {
        phoneNumberViewHolder.getCaption().setText(caption);
        phoneNumberViewHolder.getPhoneNumber().setHint(hint);
        phoneNumberViewHolder.getPhoneNumber().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String phoneNumber = String.valueOf(s);
                phoneNumberViewHolder.getPhoneNumberClear().setVisibility(TextUtils.isEmpty(phoneNumber) ? View.GONE : View.VISIBLE);
                // The number is stored on every edit, so the send and bind clicks read the latest
                // text.
                getCommon().setPhoneNumber(phoneNumber);
            }
        });
        phoneNumberViewHolder.getPhoneNumberClear().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the watcher, which also stores ""; the next line sets the same
                // value directly.
                phoneNumberViewHolder.getPhoneNumber().setText("");
                getCommon().setPhoneNumber("");
            }
        });
        // mask is the idle label, shown before the first send and put back by onStop.
        phoneNumberViewHolder.getSend().setText(mask);
        phoneNumberViewHolder.getSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phoneNumber = getCommon().getPhoneNumber();
                if (!checkPhoneNumber(phoneNumber)) {
                    return;
                }
                // Disabled before the countdown starts, so further taps are ignored until onStop
                // re-enables it.
                phoneNumberViewHolder.getSend().setEnabled(false);
                timer.start(new Timer.ICallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onTimeout() {
                        // Timeout ends the countdown through stop, the same path used by errors
                        // and recycling.
                        timer.stop();
                    }

                    @Override
                    public void onBeat(long left) {
                        // left is rounded to whole seconds as (int)(0.5 + left × 0.001). For
                        // example, left 59400 gives 59.9, which becomes 59, and left 59600 gives
                        // 60.1, which becomes 60. The "" + turns the number into a string format
                        // argument.
                        phoneNumberViewHolder.getSend().setText(getContext().getString(R.string.change_phone_number_beat, "" + ((int) (0.5d + left * 0.001d))));
                    }

                    @Override
                    public void onStop() {
                        phoneNumberViewHolder.getSend().setText(mask);
                        phoneNumberViewHolder.getSend().setEnabled(true);
                    }
                });
                // The listener is called after the countdown starts, so a null listener still
                // leaves the button counting down.
                if (getListener() != null) {
                    getListener().onSendCheckCode(PhoneNumberModel.this, phoneNumber);
                }
            }
        });
    }

    /**
     * Success does not stop the timer, so the button stays disabled until the countdown times out.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        timer.stop();
    }

    @Override
    public void onSystemError() {
        timer.stop();
    }

    /**
     * Recycling stops the countdown tied to this row's holder.
     */
    @Override
    public void onRecycle() {
        timer.stop();
    }
}
