/*
 * Base for non-header row view holders in the work list, mirroring the header base. It provides
 * the shared calendar, dp conversion and the visitor role. Rendering a Header fails, while the
 * ShopInfo and TimeQuantum overloads do nothing by default, so each subclass overrides only the
 * model it displays.
 */
package com.garroto.flyingfish.work.viewholder;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.work.adapter.MyWorkSectioningAdapter;
import com.garroto.flyingfish.work.model.core.Header;
import com.garroto.flyingfish.work.model.core.IRenderable;
import com.garroto.flyingfish.work.model.core.ShopInfo;
import com.garroto.flyingfish.work.model.core.TimeQuantum;

import java.util.Calendar;

public abstract class BaseItemViewHolder extends MyWorkSectioningAdapter.BaseItemViewHolder implements View.OnClickListener, IRenderable {

    private static final long serialVersionUID = -1372469238473217659L;

    private final Calendar mCalendar;
    private final DisplayMetrics mDisplayMetrics;

    public BaseItemViewHolder(LayoutInflater inflater, int viewType, View itemView, Calendar calendar) {
        super(inflater, viewType, itemView);
        mCalendar = calendar;
        mDisplayMetrics = itemView.getResources().getDisplayMetrics();
    }

    /**
     * Sets the shared calendar to now before returning it, so callers always see the current time
     * rather than a stale value.
     */
    protected Calendar getCalendar() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        return mCalendar;
    }

    protected int dp2px(float dpValue) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mDisplayMetrics) + 0.5f);
    }

    /**
     * Item rows never show day headers, so a Header reaching here is a binding error.
     */
    @Override
    public final void onRender(Header model) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        throw new UnsupportedOperationException("not supported!!!");
    }

    /**
     * Left empty so subclasses that do not show shop rows need not override it.
     */
    @Override
    public void onRender(ShopInfo model) {

    }

    @Override
    public void onRender(TimeQuantum model) {

    }

}
