/*
 * Row model that shows up to three key and value pairs in the left, middle and right slots of a
 * HistoryViewHolder, and reports taps on the row. The pairs come from setData, and rendering does
 * nothing until they are set.
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.garroto.flyingfish.personal.viewholder.main.HistoryViewHolder;

import java.util.List;

public final class HistoryModel extends BaseModel {

    private static final long serialVersionUID = -4424253865129822905L;

    private List<Pair<String, String>> pairs;

    public HistoryModel(Context context, OnClickListener listener, Object... args) {
        super(context, listener, args);
    }

    /**
     * The list is kept by reference, so later changes to it show up on the next render.
     */
    public void setData(List<Pair<String, String>> mData) {
        this.pairs = mData;
    }

    @Override
    public void onRender(HistoryViewHolder holder, final int id) {
        // With a null list, neither the text nor the click listener is set.
        if (pairs != null) {
            int size = pairs.size();
            Pair<String, String> pair;
            // The cases fall through on purpose: size 3 fills right, then middle, then left; size
            // 2 fills middle and left; size 1 fills only left. A size of 0 or more than 3 reaches
            // default and fills nothing, so slots keep their earlier text.
            switch (size) {
                case 3:
                    pair = pairs.get(2);
                    holder.getRightKey().setText(pair.first);
                    holder.getRightValue().setText(pair.second);
                case 2:
                    pair = pairs.get(1);
                    holder.getMidKey().setText(pair.first);
                    holder.getMidValue().setText(pair.second);
                case 1:
                    pair = pairs.get(0);
                    holder.getLeftKey().setText(pair.first);
                    holder.getLeftValue().setText(pair.second);
                default:
                    break;
            }
            holder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onClick(v, HistoryModel.this, id);
                    }
                }
            });
        }
    }

    @Override
    public int getType() {
        // Type code 1 marks the history row.
        return 1;
    }
}
