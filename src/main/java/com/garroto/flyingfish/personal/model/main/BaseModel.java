/*
 * Shared base for every row model on the personal page. It stores the context, the click listener
 * and the free-form constructor arguments, and it supplies empty implementations of every onRender
 * overload. An adapter can therefore call onRender with any holder type, and only the overload a
 * subclass overrides does any work. Subclasses read their extra inputs through getParams, by
 * position, and report taps through the nested OnClickListener with the model and its bound
 * position.
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.garroto.flyingfish.personal.viewholder.main.AccountViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.AvatarViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.HistoryOrderViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.HistoryViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.NoWorkViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.PurposeStoreViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.QueueViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.SettingViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.WalletViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.WorkBodyViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.WorkHeaderViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.WorkItemViewHolder;

import java.io.Serializable;

public abstract class BaseModel implements IRenderer, Serializable {

    private static final long serialVersionUID = 5633914573131490830L;

    private Context context;
    private OnClickListener listener;
    /**
     * Raw varargs from the constructor; each subclass decides what each index means, such as an
     * adapter at index 0 or 1.
     */
    private Object[] params;
    /**
     * Captured once at construction so dp2px needs no Resources lookup on each call.
     */
    private final DisplayMetrics mDisplayMetrics;

    public BaseModel(Context context, OnClickListener listener, Object... params) {
        this.context = context;
        this.listener = listener;
        this.params = params;
        // The context must be non-null here, because its resources are read right away.
        this.mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Converts dp to pixels and rounds to the nearest integer. For example, 15dp at density 1.5
     * gives 22.5, plus 0.5 gives 23.0, which truncates to 23; 10dp at density 2.0 gives 20.5,
     * which truncates to 20.
     */
    protected int dp2px(float dp) {
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDisplayMetrics) + 0.5f);
    }

    /**
     * Default no-op for each holder type, so a model that gets a holder it does not own leaves it
     * untouched.
     */
    @Override
    public void onRender(AvatarViewHolder holder, int id) {

    }

    @Override
    public void onRender(HistoryViewHolder holder, int id) {

    }

    @Override
    public void onRender(QueueViewHolder holder, int id) {

    }

    @Override
    public void onRender(WorkHeaderViewHolder holder, int id) {

    }

    @Override
    public void onRender(WorkBodyViewHolder holder, int id) {

    }

    @Override
    public void onRender(WorkItemViewHolder holder, int id) {

    }

    @Override
    public void onRender(NoWorkViewHolder holder, int id) {

    }

    @Override
    public void onRender(WalletViewHolder holder, int id) {

    }

    @Override
    public void onRender(PurposeStoreViewHolder holder, int id) {

    }

    @Override
    public void onRender(HistoryOrderViewHolder holder, int id) {

    }

    @Override
    public void onRender(AccountViewHolder holder, int id) {

    }

    @Override
    public void onRender(SettingViewHolder holder, int id) {

    }

    public Context getContext() {
        return context;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public Object[] getParams() {
        return params;
    }

    /**
     * Single callback for every row. The view is the tapped view, and some models tag it first;
     * the position is the id passed to onRender.
     */
    public interface OnClickListener {
        void onClick(View view, IRenderer model, int position);
    }
}
