/*
 * Holds one work entry's span text and sign state, and draws them into a WorkItemViewHolder.
 * BaseViewHolder.getViewHolder maps view type 5 to that holder, and getType returns 5. The
 * server-side setters copy their value into the local fields, while the local setters change only
 * the copies. onRender reads just the local copies, so a local change shows until the next
 * server-side set. Clicking the action area records State.SIGNED in outType and then forwards the
 * click, this model and the render id to getListener().
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.personal.viewholder.main.WorkItemViewHolder;

public final class WorkItemModel extends BaseModel {

    private static final long serialVersionUID = -3302720590071099204L;

    private String span;
    private String signedTime;
    private boolean signed;

    /**
     * Local copies drive rendering. setSigned and setSignedTime overwrite them, so a local change
     * survives only until the next call to either setter.
     */
    private boolean signedLocal;
    private String signedTimeLocal;

    /**
     * Stays null until the action area is clicked while a listener is present. Nothing in this
     * class sets it to LEFT.
     */
    private WorkItemModel.State outType;

    /**
     * Padding applied to the action text only in the signed state. Top is dp2px(1.0F) and bottom
     * is twice that. If dp2px(1.0F) gives 2, then top is 2 and bottom is 4, and left and right are
     * dp2px(5.0F).
     */
    private final Rect padding;

    private long outId;

    public WorkItemModel(final Context context, final OnClickListener listener, final Object... params) {
        super(context, listener, params);

        final int margin = dp2px(5.0F);
        final int supplement = dp2px(1.0F);
        padding = new Rect(margin, supplement, margin, supplement * 2);
    }

    public final void setSpan(final String span) {
        this.span = span;
    }

    public final String getSignedTime() {
        return signedTime;
    }

    public final void setSignedTime(final String signedTime) {
        // Writes both copies so the rendered time follows the new value right away.
        this.signedTime = signedTime;
        this.signedTimeLocal = signedTime;
    }

    public final boolean isSigned() {
        return signed;
    }

    public final void setSigned(final boolean signed) {
        // Writes both copies, so any earlier setSignedLocal choice is discarded.
        this.signed = signed;
        this.signedLocal = signed;
    }

    public final boolean isSignedLocal() {
        return signedLocal;
    }

    public final void setSignedLocal(final boolean signedLocal) {
        this.signedLocal = signedLocal;
    }

    public final String getSignedTimeLocal() {
        return signedTimeLocal;
    }

    public final void setSignedTimeLocal(final String signedTimeLocal) {
        this.signedTimeLocal = signedTimeLocal;
    }

    public final WorkItemModel.State getOutType() {
        return outType;
    }

    public final long getOutId() {
        return outId;
    }

    public final void setOutId(final long outId) {
        this.outId = outId;
    }

    @Override
    public final int getType() {
        // Must stay 5, the case in BaseViewHolder.getViewHolder that builds a WorkItemViewHolder.
        return 5;
    }

    @Override
    public final void onRender(final WorkItemViewHolder workItemVH, final int id) {
        workItemVH.getSpan().setText(span);

        final Context context = getContext();
        final View actionResponse = workItemVH.getActionResponse();
        final TextView action = workItemVH.getAction();

        // signedLocal wins over the time. Unsigned with a null or empty time hides the action but
        // keeps its space. Unsigned with a time shows disabled gray text with zero padding. The
        // hidden branch leaves text, colour and enabled state as the recycled holder last had
        // them.
        if (signedLocal) {
            action.setBackgroundResource(R.drawable.my_work_sign_background);
            action.setTextColor(ContextCompat.getColor(context, R.color.green_30c189));
            action.setText(context.getString(R.string.activity_my_work_sign_default));
            actionResponse.setEnabled(true);
            action.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            actionResponse.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(signedTimeLocal)) {
            actionResponse.setVisibility(View.INVISIBLE);
        } else {
            action.setBackgroundResource(0);
            action.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
            action.setText(context.getString(R.string.activity_my_work_sign));
            actionResponse.setEnabled(false);
            action.setPadding(0, 0, 0, 0);
            actionResponse.setVisibility(View.VISIBLE);
        }
        // Attached on every render so the click reports this model and the current id.
        // setOnClickListener replaces the listener from the holder's previous binding.
        workItemVH.getActionResponse().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Without a listener the click does nothing and outType is left unchanged.
                if (getListener() != null) {
                    outType = State.SIGNED;
                    getListener().onClick(v, WorkItemModel.this, id);
                }
            }
        });
    }

    /**
     * Each constant carries a number read through getVal: SIGNED is 2 and LEFT is 3.
     */
    public enum State {
        SIGNED(2),
        LEFT(3);

        private int val;

        State(final int val) {
            this.val = val;
        }

        public final int getVal() {
            return val;
        }
    }

}
