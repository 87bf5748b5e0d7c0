/*
 * Base for section header view holders. It shares a caller-supplied Calendar and the view's
 * display metrics with subclasses and acts as the IRenderable visitor. Only the Header overload is
 * left to subclasses; the shop and time-slot overloads are final and throw, so a header holder can
 * render only Header models.
 */
package com.garroto.flyingfish.work.viewholder;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.common.sticky.adapter.SectioningAdapter;
import com.garroto.flyingfish.work.model.core.IRenderable;
import com.garroto.flyingfish.work.model.core.ShopInfo;
import com.garroto.flyingfish.work.model.core.TimeQuantum;

import java.util.Calendar;

public abstract class BaseHeaderViewHolder extends SectioningAdapter.HeaderViewHolder implements View.OnClickListener, IRenderable {

    private static final long serialVersionUID = -3675453928720128991L;

    private final Calendar mCalendar;
    private final DisplayMetrics mDisplayMetrics;

    public BaseHeaderViewHolder(View itemView, Calendar calendar) {
        super(itemView);
        mCalendar = calendar;
        mDisplayMetrics = itemView.getResources().getDisplayMetrics();
    }

    /**
     * Resets the shared calendar to the current time on every call. A value read earlier is
     * overwritten if any holder sharing the instance calls this again.
     */
    protected Calendar getCalendar() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        return mCalendar;
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncation. For example, 3dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    protected int dp2px(float dpValue) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mDisplayMetrics) + 0.5f);
    }

    /**
     * A header holder receiving a ShopInfo means a model was bound to the wrong holder, so this
     * fails loudly instead of drawing nothing.
     */
    @Override
    public final void onRender(ShopInfo model) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        throw new UnsupportedOperationException("not supported!!!");
    }

    @Override
    public final void onRender(TimeQuantum model) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        throw new UnsupportedOperationException("not supported!!!");
    }

}
