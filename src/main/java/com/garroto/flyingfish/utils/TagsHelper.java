/*
 * Maps four tag keys to drawable resources and turns a list of tags into styled text in which each
 * known tag shows as a centered image. createTags filters the keys through the shared lookup table
 * in input order, and addTags lays out the resulting resource ids as image spans, so the output of
 * the first feeds the second.
 */
package com.garroto.flyingfish.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.order.span.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TagsHelper {

    public static final String ARRIVESPEED = "speed";
    public static final String ENTERPERICE = "enterprise";
    public static final String LARGE = "large";
    public static final String HOT = "hot";

    private static final Map<String, Integer> TABLE = new ArrayMap<String, Integer>() {
        {
            put(ARRIVESPEED, R.drawable.tag_speed);
            put(ENTERPERICE, R.drawable.tag_group);
            put(LARGE, R.drawable.tag_large);
            put(HOT, R.drawable.tag_hot);
        }
    };

    private static Integer convert(String tag) {
        return TABLE.get(tag);
    }

    /**
     * A null list gives an empty array, and unknown keys are skipped, so the result can be shorter
     * than the input; duplicates are kept.
     */
    private static Integer[] createTags(List<String> tags) {
        final List<Integer> drawables = new ArrayList<>();
        if (tags != null) {
            for (String s : tags) {
                Integer resID = TABLE.get(s);
                if (resID != null) {
                    drawables.add(resID);
                }
            }
        }
        return drawables.toArray(new Integer[]{});
    }

    /**
     * Returns the builder itself as the Spanned; an empty array gives empty text.
     */
    private static Spanned addTags(Context context, Integer[] tags) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // two placeholder characters per tag; the first of each pair carries the image
        for(int i = 0, size = tags.length; i < size; i++) {
            sb.append("  ");
        }

        // Each span covers only character i, so three tags put images on indices 0, 2 and 4, and i
        // / 2 maps each index back to its tag.
        for (int i = 0, len = sb.length(); i < len; i += 2) {
            sb.setSpan(new CenteredImageSpan(context, tags[i / 2]), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

}
