/*
 * Runs the phone-verification step of partner registration: the user enters a phone number, asks
 * for an SMS code, types the code, accepts the agreement and confirms. Tapping the countdown hint
 * sends the send-SMS request and starts a 60-second tick chain posted on that hint view, whose
 * state lives in mTimeBase, mIsObtainingCheckNumber and mHistoryFlag. mChecker is given a strategy
 * that decides whether the next-step button is enabled, and it is stopped while a confirm request
 * is in flight. Both network requests report back to this fragment as the listener, told apart by
 * the request type. A successful confirm stores phone and code in DeliveryManInfo and asks the
 * host activity to switch fragments.
 */
package com.garroto.flyingfish.partner.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsConfirmsmsRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsSendsmsRequest;
import com.garroto.flyingfish.treaty.FFTreatyActivity;
import com.garroto.flyingfish.utils.env.EnvUtils;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFPhoneCheckFragment extends FFBaseFragment implements IRemoteBaseListener {

    private static final String TAG = FFPhoneCheckFragment.class.getSimpleName();

    /**
     * Length of the resend countdown in milliseconds, measured from the first tick of mRunnable.
     */
    private static final long DURATION = 60 * 1000L;
    /**
     * Request types passed to startRequest and handed back in each listener callback, so one
     * listener can tell the two calls apart.
     */
    private static final int REQUEST_SEND_SMS = 0;
    private static final int REQUEST_CONFIRM_SMS = REQUEST_SEND_SMS + 1;

    private final ViewHolder mViewHolder = new ViewHolder();

    /**
     * Long.MIN_VALUE means no countdown is running; the first tick replaces it with the current
     * time and onTimeStop puts it back.
     */
    private long            mTimeBase               = Long.MIN_VALUE;
    /**
     * While true, each tick of mRunnable posts the next one; mHistoryFlag keeps its value across
     * pause and resume.
     */
    private boolean         mIsObtainingCheckNumber = false;
    private boolean         mHistoryFlag = false;

    /**
     * Redraws the remaining seconds once per second until DURATION has elapsed since mTimeBase,
     * then calls onTimeStop, which clears the flag so no further tick is posted.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (Long.MIN_VALUE == mTimeBase) {
                mTimeBase = System.currentTimeMillis();
            }
            long time = System.currentTimeMillis();
            if (time < mTimeBase + DURATION) {
                // Remaining time is rounded to the nearest second: with 39,600 ms left, 39.6 + 0.5
                // = 40.1 truncates to 40.
                onTimeTick(getString(R.string.activity_partner_phone_check_count_down_text,
                        (long) ((mTimeBase + DURATION - time) / 1000.0D + 0.5D)));
            } else {
                onTimeStop();
            }
            if (mIsObtainingCheckNumber) {
                postDelayed(this, 1000L);
            }
        }
    };

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater,
                                  FrameLayout body) {
        View view = inflater.inflate(R.layout.fragment_partner_phone_check_body, body, false);

        mViewHolder.phoneNumber = (EditText) view.findViewById(R.id.et_phone_number);
        mViewHolder.phoneNumberClear = (ImageView) view.findViewById(R.id.et_phone_number_clear);
        mViewHolder.countdownHint = (TextView) view.findViewById(R.id.tv_count_down_hint);
        mViewHolder.checkNumber = (EditText) view.findViewById(R.id.et_check_number);
        mViewHolder.checkNumberClear = (ImageView) view.findViewById(R.id.et_check_number_clear);
        mViewHolder.treatyCheck = (ImageView) view.findViewById(R.id.treaty_check);
        mViewHolder.treatyInfo = (TextView) view.findViewById(R.id.treaty_info);
        mViewHolder.nextStep = (TextView) view.findViewById(R.id.btn_next_step);

        mViewHolder.treatyCheck.setSelected(false);

        // Only the agreement name inside the formatted sentence is clickable, and clicking it
        // opens the agreement page.
        setClickableSpanForTextView(mViewHolder.treatyInfo, new TouchableSpan(
                        ContextCompat.getColor(getActivity(), R.color.blue_0ab1f2),
                        ContextCompat.getColor(getActivity(), R.color.red),
                        ContextCompat.getColor(getActivity(), android.R.color.transparent)) {
                    @Override
                    public final void onClick(View view) {
                        navWebTreaty();
                    }
                },
                R.string.activity_partner_phone_check_check_treaty_info, "飞鱼配送协议");

        mViewHolder.nextStep.setEnabled(false);

        mViewHolder.phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint that requests a code is enabled only when the phone field holds exactly
                // 11 characters; every other length, including empty, disables it.
                mViewHolder.countdownHint.setEnabled(s != null && 11 == s.length());
                mViewHolder.phoneNumberClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mViewHolder.checkNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewHolder.checkNumberClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mViewHolder.countdownHint.setEnabled(false);
        // All clickable views share this fragment's onClick, which dispatches on the view id.
        mViewHolder.phoneNumberClear.setOnClickListener(this);
        mViewHolder.checkNumberClear.setOnClickListener(this);
        mViewHolder.countdownHint.setOnClickListener(this);
        mViewHolder.treatyCheck.setOnClickListener(this);
        mViewHolder.nextStep.setOnClickListener(this);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        startChecker();
    }

    /**
     * Picks the agreement page by environment: FF_ONLINE gets the production page and any other
     * environment gets the pre-release page. The address is passed to FFTreatyActivity under the
     * "URL" extra.
     */
    private void navWebTreaty() {
        String url = "";
        switch (EnvUtils.mEnv) {
            case FF_ONLINE:
                url = "https://pages.tmall.com/wow/hema/act/feiyuxy";
                break;
            default:
                url = "https://pre-wormhole.tmall.com/wow/hema/act/feiyuxy";
                break;
        }

        Intent intent = new Intent(getActivity(), FFTreatyActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    /**
     * Gives mChecker a strategy that approves only when both text fields are non-empty and the
     * agreement box is selected, then reposts the checker after 50 ms. Removing pending callbacks
     * first keeps a single copy of mChecker queued.
     */
    private void startChecker() {
        mChecker.stop = false;
        mChecker.strategy = new ICheckStrategy() {
            @Override
            public boolean getCheck() {
                return (!TextUtils.isEmpty(mViewHolder.phoneNumber.getText())
                        && !TextUtils.isEmpty(mViewHolder.checkNumber.getText())
                        && mViewHolder.treatyCheck.isSelected());
            }

            @Override
            public void onCheck(boolean ok) {
                mViewHolder.nextStep.setEnabled(ok);
            }
        };
        mHandler.removeCallbacks(mChecker);
        mHandler.postDelayed(mChecker, 50L);
    }

    /**
     * Marks the checker stopped and drops its strategy, so the next-step button stays as nextStep
     * or a callback leaves it.
     */
    private void stopChecker() {
        mChecker.stop = true;
        mChecker.strategy = null;
        mHandler.removeCallbacks(mChecker);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object obj) {
        if (requestType == REQUEST_SEND_SMS) {
            onTimeStop();
        } else if (REQUEST_CONFIRM_SMS == requestType) {
            mViewHolder.nextStep.setEnabled(true);
            startChecker();
        }

        if (getActivity() != null) {
            Toast.makeText(getActivity(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object obj) {
        if (REQUEST_CONFIRM_SMS == requestType) {
            ICallback callback = (ICallback) getActivity();
            DeliveryManInfo.getInstance().phone = "" + mViewHolder.phoneNumber.getText();
            DeliveryManInfo.getInstance().code = "" + mViewHolder.checkNumber.getText();
            if (callback != null) {
                callback.onFramgmentChanged("FFInformationCompleteFragment", null);
            }
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object obj) {
        if (requestType == REQUEST_SEND_SMS) {
            onTimeStop();
        } else if (REQUEST_CONFIRM_SMS == requestType) {
            mViewHolder.nextStep.setEnabled(true);
            startChecker();
        }

        if (getActivity() != null) {
            Toast.makeText(getActivity(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        mIsObtainingCheckNumber = mHistoryFlag;
        if (mIsObtainingCheckNumber) {
            postDelayed(mRunnable, 0L);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        mHistoryFlag = mIsObtainingCheckNumber;
        mIsObtainingCheckNumber = true;
        removeCallbacks(mRunnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mHistoryFlag = mIsObtainingCheckNumber;
        mIsObtainingCheckNumber = true;
        removeCallbacks(mRunnable);
        stopChecker();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_phone_number_clear:
                mViewHolder.getPhoneNumber().setText("");
                break;
            case R.id.tv_count_down_hint:
                countdown(view);
                break;
            case R.id.et_check_number_clear:
                mViewHolder.getCheckNumber().setText("");
                break;
            case R.id.treaty_check:
                // The agreement box keeps its accepted state in the view's selected flag, which
                // the checker strategy reads.
                view.setSelected(!view.isSelected());
                break;
            case R.id.btn_next_step:
                nextStep(view);
                break;
            default:
                break;
        }
    }

    /**
     * The checker is stopped before the button is disabled, so it cannot re-enable the button
     * while the confirm request is pending. A failure callback restarts it.
     */
    private void nextStep(View view) {
        stopChecker();
        mViewHolder.nextStep.setEnabled(false);

        String phoneNumber = "" + mViewHolder.phoneNumber.getText();
        String checkNumber = "" + mViewHolder.checkNumber.getText();

        confirmTelephoneValidation(phoneNumber, checkNumber);
    }

    /**
     * Sends the code request, then locks the hint as selected and disabled while it counts down.
     * Pending ticks are removed before posting, so repeated taps never leave two tick chains
     * running at once.
     */
    private void countdown(View view) {
        requestTelephoneValidation();
        view.setSelected(true);
        view.setEnabled(false);
        mIsObtainingCheckNumber = true;
        mViewHolder.countdownHint.removeCallbacks(mRunnable);
        mViewHolder.countdownHint.postDelayed(mRunnable, 0L);
    }

    /**
     * Sends the typed phone number together with the logged-in user id; the result arrives at this
     * fragment as REQUEST_SEND_SMS.
     */
    private void requestTelephoneValidation() {
        MtopWdkTmsSendsmsRequest request = new MtopWdkTmsSendsmsRequest();
        request.setTbUserId(Login.getUserId());
        request.setTelephone("" + mViewHolder.phoneNumber.getText());

        RemoteBusiness business = RemoteBusiness.build(request);
        business.registeListener(this);
        business.startRequest(REQUEST_SEND_SMS, null);
    }

    /**
     * Sends phone and code for server-side checking; the result arrives as REQUEST_CONFIRM_SMS and
     * is handled in onSuccess or in either error callback.
     */
    private void confirmTelephoneValidation(String phoneNumber, String checkNumber) {
        MtopWdkTmsConfirmsmsRequest request = new MtopWdkTmsConfirmsmsRequest();
        request.setTbUserId(Login.getUserId());
        request.setTelephone(phoneNumber);
        request.setCode(checkNumber);

        RemoteBusiness business = RemoteBusiness.build(request);
        business.registeListener(this);
        business.startRequest(REQUEST_CONFIRM_SMS, null);
    }

    /**
     * The countdown is scheduled on the hint view's message queue, so both posting and removing go
     * through that view.
     */
    private void removeCallbacks(Runnable runnable) {
        mViewHolder.countdownHint.removeCallbacks(runnable);
    }

    private void postDelayed(Runnable runnable, long delayed) {
        mViewHolder.countdownHint.postDelayed(runnable, delayed);
    }

    private void onTimeTick(String left) {
        mViewHolder.countdownHint.setText(left);
    }

    /**
     * Resets the countdown fully: clears the start time and the flag, restores the request text,
     * re-enables the hint and removes any pending tick. It runs when time runs out and when the
     * send request fails.
     */
    private void onTimeStop() {
        mTimeBase = Long.MIN_VALUE;
        mIsObtainingCheckNumber = false;

        TextView view = mViewHolder.countdownHint;
        view.setText(R.string.activity_partner_phone_check_obtain_check_num_text);
        view.setSelected(false);
        view.setEnabled(true);
        view.removeCallbacks(mRunnable);
    }

    /**
     * Holds the views found in getBodyContent; the fields are read directly everywhere except
     * onClick, which goes through the getters.
     */
    private static final class ViewHolder {
        EditText  phoneNumber;
        ImageView phoneNumberClear;
        TextView  countdownHint;
        EditText  checkNumber;
        ImageView checkNumberClear;
        ImageView treatyCheck;
        TextView  treatyInfo;
        TextView  nextStep;

        private EditText getPhoneNumber() {
            return phoneNumber;
        }

        private void setPhoneNumber(EditText phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        private ImageView getPhoneNumberClear() {
            return phoneNumberClear;
        }

        private void setPhoneNumberClear(ImageView phoneNumberClear) {
            this.phoneNumberClear = phoneNumberClear;
        }

        private EditText getCheckNumber() {
            return checkNumber;
        }

        private void setCheckNumber(EditText checkNumber) {
            this.checkNumber = checkNumber;
        }

        private ImageView getCheckNumberClear() {
            return checkNumberClear;
        }

        private void setCheckNumberClear(ImageView checkNumberClear) {
            this.checkNumberClear = checkNumberClear;
        }

        private TextView getCountdownHint() {
            return countdownHint;
        }

        private void setCountdownHint(TextView countdownHint) {
            this.countdownHint = countdownHint;
        }

        private ImageView getTreatyCheck() {
            return treatyCheck;
        }

        private void setTreatyCheck(ImageView treatyCheck) {
            this.treatyCheck = treatyCheck;
        }

        private TextView getTreatyInfo() {
            return treatyInfo;
        }

        private void setTreatyInfo(TextView treatyInfo) {
            this.treatyInfo = treatyInfo;
        }

        private TextView getNextStep() {
            return nextStep;
        }

        private void setNextStep(TextView nextStep) {
            this.nextStep = nextStep;
        }
    }

    /**
     * Formats the resource with string and makes the first occurrence of string clickable. The
     * formatted text must contain string, because otherwise indexOf returns -1 and setSpan gets an
     * invalid range. The highlight is made transparent so the selection set during a press shows
     * no default highlight.
     */
    private void setClickableSpanForTextView(TextView view, ClickableSpan span, int resId, String string) {
        String text = getString(resId, string);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(span, text.indexOf(string), text.indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setMovementMethod(new LinkTouchMovementMethod());
        view.setHighlightColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

        view.setText(builder);
    }

    /**
     * Clickable span that draws its text and background in one pair of colors when pressed and
     * another when not, without an underline. The pressed flag is set by LinkTouchMovementMethod.
     */
    private abstract static class TouchableSpan extends ClickableSpan {
        boolean mIsPressed;
        private int mPressedTextColor;
        private int mNormalTextColor;
        private int mPressedBackgroundColor;

        public TouchableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
            mNormalTextColor = normalTextColor;
            mPressedTextColor = pressedTextColor;
            mPressedBackgroundColor = pressedBackgroundColor;
        }

        private void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
            // When the span is not pressed it always gets a fixed background color, whatever color
            // was passed in.
            ds.bgColor = mIsPressed ? mPressedBackgroundColor : 0xFFEEEEEE;
            ds.setUnderlineText(false);
        }
    }

    /**
     * Movement method that tracks which TouchableSpan is under the finger, so the span can draw as
     * pressed and a click fires only if the finger stays on it.
     */
    private final class LinkTouchMovementMethod extends LinkMovementMethod {
        private TouchableSpan mPressedSpan;
        @Override
        public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
            // On down the touched span is marked pressed and its range selected. A move onto
            // another span or off all spans cancels the press. Any other action releases the span
            // and hands the event to LinkMovementMethod, which performs the click when the action
            // is an up.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(true);
                    Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                            spannable.getSpanEnd(mPressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                }
            } else {
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    super.onTouchEvent(textView, spannable, event);
                }
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
            // Every touch is consumed, including touches that land outside any span.
            return true;
        }

        /**
         * Turns the touch point into layout coordinates by removing the total padding and adding
         * the scroll offset. It then finds the line and the character offset there and returns the
         * first TouchableSpan covering that offset, or null if there is none.
         */
        private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            TouchableSpan[] link = spannable.getSpans(off, off, TouchableSpan.class);
            TouchableSpan touchedSpan = null;
            if (link.length > 0) {
                touchedSpan = link[0];
            }
            return touchedSpan;
        }
    }
}
