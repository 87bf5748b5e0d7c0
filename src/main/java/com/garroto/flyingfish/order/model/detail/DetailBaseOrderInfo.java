/*
 * Shared base for the order-detail row models. It keeps the creating context's display metrics for
 * dp conversion and an integer id that each subclass sets in its constructor. createTags maps tag
 * keys to drawable ids through TABLE, and addTags turns those ids into inline image spans. Every
 * onRender overload of IDetailRender is a no-op here, so a subclass overrides only the overload
 * for its own view holder, and a call with any other holder type does nothing.
 */
package com.garroto.flyingfish.order.model.detail;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.order.span.CenteredImageSpan;
import com.garroto.flyingfish.order.viewholder.detail.DetailItemFoodViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailItemFreshViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailOrderNoViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailTipsViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DetailBaseOrderInfo implements IDetailRender {

    @SuppressWarnings("all")
    private static final Map<String, Integer> TABLE = new ArrayMap<String, Integer>() {{
        put(B2C, R.drawable.tag_b2c);
        put(SPEED, R.drawable.tag_speed);
        put(LARGE, R.drawable.tag_large);
        put(HOT, R.drawable.tag_hot);
        put(GROUP, R.drawable.tag_group);
        put(ELEME, R.drawable.tag_eleme);
    }};
    public static final String B2C = "b2c";
    public static final String SPEED = "speed";
    public static final String LARGE = "large";
    public static final String HOT = "hot";
    public static final String GROUP = "group";
    public static final String ELEME = "eleme";
    private static final long serialVersionUID = -7997593279188141504L;
    /**
     * Stays -1 unless a subclass constructor sets it; the subclasses here use 0 to 4.
     */
    protected int id = -1;
    private final DisplayMetrics mDisplayMetrics;

    public DetailBaseOrderInfo(Context context) {
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 3dp gives 4.5 +
     * 0.5, which is 5px.
     */
    protected int dp2px(float dpVal) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, mDisplayMetrics) + 0.5f);
    }

    public int getId() {
        return id;
    }

    protected Integer convert(String tag) {
        return TABLE.get(tag);
    }

    /**
     * Builds two spaces per drawable and puts an image span over the first space of each pair,
     * leaving the second space as a gap. For two tags the text is four spaces, with spans on [0,1)
     * and [2,3). An empty array gives empty text.
     */
    protected Spanned addTags(Context context, Integer[] tags) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0, len = tags.length; i < len; i++) {
            sb.append("  ");
        }
        for (int i = 0, len = sb.length(), index = 0; index < len; index += 2) {
            final CenteredImageSpan centeredImageSpan = new CenteredImageSpan(context, tags[i++]);
            sb.setSpan(centeredImageSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Keeps the keys in order and keeps duplicates, drops keys with no drawable, and returns an
     * empty array for null input.
     */
    protected Integer[] createTags(final String[] tags) {
        final List<Integer> drawables = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags) {
                final Integer resID = convert(tag);
                if (resID != null) {
                    drawables.add(resID);
                }
            }
        }
        return drawables.toArray(new Integer[]{});
    }

    @Override
    public void onRender(DetailViewHolder viewHolder) {

    }

    @Override
    public void onRender(DetailOrderNoViewHolder detailOrderNoViewHolder) {

    }

    @Override
    public void onRender(DetailTipsViewHolder tipsViewHolder) {

    }

    @Override
    public void onRender(DetailItemFoodViewHolder itemFoodViewHolder) {

    }

    @Override
    public void onRender(DetailItemFreshViewHolder itemFreshViewHolder) {

    }
}
