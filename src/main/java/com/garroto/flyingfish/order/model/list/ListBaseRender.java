/*
 * Gives list renderers shared helpers. One converts tag strings to drawable ids through a static
 * table, one builds a Spanned holding one centered image per id, and one turns dp into pixels
 * using display metrics captured in the constructor. createTags feeds addTags. The id and render
 * methods here return 0 or do nothing, and ListDecorator overrides them.
 */
package com.garroto.flyingfish.order.model.list;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.order.span.CenteredImageSpan;
import com.garroto.flyingfish.order.viewholder.list.ListDecoratorViewHolder;
import com.garroto.flyingfish.order.viewholder.list.ListOrderViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListBaseRender implements IListRender {

    private static final long      serialVersionUID = 2122538997838934907L;
    protected            int       id               = -1;
    private final        DisplayMetrics mDisplayMetrics;

    public ListBaseRender(Context context) {
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Adds 0.5 before the int cast so positive results round to nearest. For example, 3dp at
     * density 1.5 gives 4.5, plus 0.5 is 5.0, which casts to 5.
     */
    protected int dp2px(float dpVal) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , dpVal, mDisplayMetrics) + 0.5f);
    }

    public static final String B2C = "b2c";
    public static final String SPEED = "speed";
    public static final String LARGE = "large";
    public static final String HOT = "hot";
    public static final String GROUP = "group";
    public static final String ELEME = "eleme";
    /**
     * The double-brace initializer fills an anonymous ArrayMap subclass once, when the class
     * loads.
     */
    private static final Map<String, Integer> TABLE = new ArrayMap<String, Integer>() {
        {
            put(B2C, R.drawable.tag_b2c);
            put(SPEED, R.drawable.tag_speed);
            put(LARGE, R.drawable.tag_large);
            put(HOT, R.drawable.tag_hot);
            put(GROUP, R.drawable.tag_group);
            put(ELEME, R.drawable.tag_eleme);
        }
    };

    /**
     * Returns null for any tag that is not a key in the table.
     */
    protected Integer convert(String tag) {
        return TABLE.get(tag);
    }

    protected Spanned addTags(Context context, Integer[] tags) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Reserves two characters per tag: the first carries the image span, and the second
        // separates it from the next icon.
        for (int i = 0, size = tags.length; i < size; ++i) {
            ssb.append("  ");
        }
        CenteredImageSpan span;
        // Steps by 2 so that i/2 indexes the tag. Three tags give length 6, with one-character
        // spans at 0, 2 and 4. An empty array yields an empty Spanned.
        for (int i = 0, size = ssb.length(); i < size; i += 2) {
            span = new CenteredImageSpan(context, tags[i / 2]);
            ssb.setSpan(span, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Skips a null array and unknown tags and keeps the input order. The result may be shorter
     * than the input but is never null.
     */
    protected Integer[] createTags(String[] tags) {
        List<Integer> list = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags) {
                Integer id = convert(tag);
                if (id != null) {
                    list.add(id);
                }
            }
        }
        return list.toArray(new Integer[0]);
    }

    @Override
    public int getId() {
        // Returns 0 without reading the id field.
        return 0;
    }

    @Override
    public void onRender(ListOrderViewHolder viewHolder) {

    }

    @Override
    public void onRender(ListDecoratorViewHolder viewHolder) {

    }
}
