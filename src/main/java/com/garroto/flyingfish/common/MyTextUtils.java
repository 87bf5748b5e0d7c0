/*
 * Shrinks a TextView's font as its text gets longer, choosing one of five dimension resources by
 * character-count band and then setting the text. Two overloads hold the same band logic, one for
 * styled Spanned text and one for a plain String.
 */
package com.garroto.flyingfish.common;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import com.garroto.flyingfish.R;

public final class MyTextUtils {

    /**
     * Each band is open at both ends, so at most one branch matches; for example, length 10 falls
     * in 9–11 and gets common_10. Lengths of 2 or less, 4, 6, 8, 12, and 15 or more match no band
     * and keep whatever size the view already had.
     */
    private static void setTextForLen(Spanned text, TextView view, Context context) {
        if (text.length() > 12 && text.length() < 15) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_8));
        }
        if (text.length() > 8 && text.length() < 12) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_10));
        }
        if (text.length() > 6 && text.length() < 8) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_12));
        }
        if (text.length() > 4 && text.length() < 6) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_14));
        }
        if (text.length() > 2 && text.length() < 4) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_16));
        }
        view.setText(text);
    }

    /**
     * Uses the same bands as the Spanned overload; String.length counts UTF-16 units, so a
     * character outside the basic plane counts as two.
     */
    private static void setTextForLen(String text, TextView view, Context context) {
        if (text.length() > 12 && text.length() < 15) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_8));
        }
        if (text.length() > 8 && text.length() < 12) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_10));
        }
        if (text.length() > 6 && text.length() < 8) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_12));
        }
        if (text.length() > 4 && text.length() < 6) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_14));
        }
        if (text.length() > 2 && text.length() < 4) {
            view.setTextSize(context.getResources().getDimension(R.dimen.common_16));
        }
        view.setText(text);
    }
}
