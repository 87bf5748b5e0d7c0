/*
 * Shared base for history list rows. It turns tag names into inline icon text and holds the search
 * flag and keyword that subclasses read while rendering. createTags maps tag strings to drawable
 * ids through a fixed table, and addTags turns those ids into a Spanned with one centered image
 * per tag. The render hooks here are empty and onFilter keeps the row under any rule, so
 * subclasses override only what their row needs.
 */
package com.garroto.flyingfish.history_new.model.list;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListDecoratorViewHolder;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListNoMoreViewHolder;
import com.garroto.flyingfish.history_new.viewholder.list.HistoryListOrderViewHolder;
import com.garroto.flyingfish.order.span.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryListBaseRender implements IHistoryListRender {

    public static final String B2C = "b2c";
    public static final String SPEED = "speed";
    public static final String LARGE = "large";
    public static final String HOT = "hot";
    public static final String GROUP = "group";
    public static final String ELEME = "eleme";

    private static final long serialVersionUID = 72045236849069305L;

    /**
     * Maps the known tag names to drawable resources; a name that is not a key here gets no icon,
     * because createTags drops it.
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

    private String keyword;
    private boolean search;

    public boolean isSearch() {
        return search;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Returns null when the tag is not a key of TABLE; createTags relies on that null to skip the
     * tag.
     */
    protected Integer convert(String tag) {
        return TABLE.get(tag);
    }

    /**
     * Appends two spaces per id and puts an image span on the first space of each pair, so the
     * second space is a gap between icons. An empty array yields an empty Spanned.
     */
    protected Spanned addTags(Context context, Integer[] tags) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // two placeholder characters per tag, the first one carries the image span
        for (Integer tag : tags) {
            sb.append("  ");
        }

        final int length = sb.length();
        // Stepping by two keeps i even, so i / 2 walks the tags in order. For two ids the text has
        // four characters: the span over 0–1 uses tags[0] and the span over 2–3 uses tags[1].
        for (int i = 0; i < length; i += 2) {
            sb.setSpan(
                    new CenteredImageSpan(context, tags[i / 2]),
                    i, i + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }

        return sb;
    }

    /**
     * Keeps the input order and drops unknown names, so [b2c, unknown, hot] yields the drawables
     * for b2c and hot only. A null array yields an empty array rather than null.
     */
    protected Integer[] createTags(String[] tags) {
        List<Integer> drawables = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags) {
                Integer resID = convert(tag);
                if (resID != null) {
                    drawables.add(resID);
                }
            }
        }

        Integer[] args = new Integer[0];
        return drawables.toArray(args);
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void onRender(HistoryListDecoratorViewHolder listDecoratorViewHolder) {

    }

    @Override
    public void onRender(HistoryListOrderViewHolder listOrderViewHolder) {

    }

    @Override
    public void onRender(HistoryListNoMoreViewHolder historyListNoMoreViewHolder) {

    }

    /**
     * Adds this row whatever the rule says, so only subclasses that override this can be filtered
     * out.
     */
    @Override
    public void onFilter(List<IHistoryListRender> set, IFilterRule rule) {
        set.add(this);
    }

    /**
     * Stores the state that isSearch and getKeyword return. It must be set before a row renders
     * for keyword highlighting to take effect.
     */
    @Override
    public void injectKeyword(boolean search, String keyword) {
        this.search = search;
        this.keyword = keyword;
    }

}
