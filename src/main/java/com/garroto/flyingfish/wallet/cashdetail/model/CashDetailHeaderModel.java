/*
 * Section header model that shows the month label on a coloured background. It sorts in reverse by
 * the first whitespace-separated token of dateTime, and Section.compareTo delegates to the header,
 * so this sets the order of sections.
 */
package com.garroto.flyingfish.wallet.cashdetail.model;

import android.app.Activity;
import android.text.TextUtils;

import com.garroto.flyingfish.wallet.cashdetail.viewholder.CashDetailHeaderViewHolder;

import java.util.Scanner;

public final class CashDetailHeaderModel extends CashDetailBaseModel<String> {

    private static final long serialVersionUID = 716470429463587357L;
    private int      color;
    private String   date;
    private String   dateTime;
    private Activity activity;

    public CashDetailHeaderModel(int color, String date, String dateTime, Activity activity) {
        this.color    = color;
        this.date     = date;
        this.dateTime = dateTime;
        this.activity = activity;
    }

    @Override
    protected final boolean reverse() {
        // Reversed, a header keyed "b" sorts before one keyed "a".
        return true;
    }

    @Override
    protected final String getKey() {
        // dateTime "a b" gives key "a"; a null or empty dateTime gives "", so such headers compare
        // equal and their sections count as one map key.
        String key = "";

        if (!TextUtils.isEmpty(dateTime)) {
            final Scanner scanner = new Scanner(dateTime);

            key = scanner.hasNext() ? scanner.next() : "";
            if (TextUtils.isEmpty(key)) {
                key = "";
            }
        }

        return key;
    }

    @Override
    public final void onRender(CashDetailHeaderViewHolder holder) {
        holder.getBackground().setBackgroundColor(color);
        holder.getMonth().setText(date);
    }

    @Override
    public final int getType() {
        return 0;
    }
}
