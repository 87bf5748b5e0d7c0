/*
 * RecyclerView adapter for the personal page, backed by a TreeMap keyed by DataKey. Items
 * therefore appear in the keys' sorted order, not insertion order, and DataKey must be comparable.
 * Each position is resolved by copying the key set into an array and indexing it. The item's
 * getType picks the holder built by BaseViewHolder.getViewHolder, which then renders the item
 * together with its position. Two helpers choose divider visibility and drawable from the module
 * of an item and of the item after it.
 */
package com.garroto.flyingfish.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.personal.FFPersonalPageFragment.DataKey;
import com.garroto.flyingfish.personal.FFPersonalPageFragment.Module;
import com.garroto.flyingfish.personal.model.main.IRenderer;
import com.garroto.flyingfish.personal.viewholder.main.BaseViewHolder;

import java.util.Map;
import java.util.TreeMap;

public final class FFPersonalPageAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    public final Context mContext;

    public Map<DataKey, IRenderer> mData = new TreeMap<>();

    public FFPersonalPageAdapter(final Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty map returns early and keeps the current items. Otherwise the map is cleared,
     * refilled and re-sorted by key before the view is told to refresh.
     */
    public final void setData(final Map<DataKey, IRenderer> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.clear();
        mData.putAll(data);
        notifyDataSetChanged();
    }

    private void update() {
        this.notifyDataSetChanged();
    }

    private boolean shouldHideDivider(final int position) {
        final boolean result;
        DataKey[] dataKeys = mData.keySet().toArray(new DataKey[0]);
        // The last position has no following item, so it falls through to false, as does any
        // out-of-range position.
        if (position >= 0 && position < mData.keySet().size() - 1) {
            final Module module = dataKeys[position].module;
            final Module next = dataKeys[position + 1].module;
            // && binds tighter than ||, so QUEUE hides the divider on its own. AVATAR hides it
            // only when the next module is none of WALLET, HISTORY_ORDER, PURPOSE_STORE, ACCOUNT
            // or SETTING. For example, AVATAR then HISTORY gives true, while AVATAR then WALLET
            // gives false.
            result = Module.AVATAR == module
                    && Module.WALLET != next
                    && Module.HISTORY_ORDER != next
                    && Module.PURPOSE_STORE != next
                    && Module.ACCOUNT != next
                    && Module.SETTING != next
                    || Module.QUEUE == module;
        } else {
            result = false;
        }
        return result;
    }

    private Drawable drawableProvider(final int position) {
        DataKey[] dataKeys = mData.keySet().toArray(new DataKey[0]);
        if (position >= 0 && position < mData.keySet().size() - 1) {
            final Module module = dataKeys[position].module;
            final Module next = dataKeys[position + 1].module;
            // A thick divider is used when AVATAR is followed by one of the same five modules that
            // shouldHideDivider excludes, or whenever the module is WORK_BODY, whatever comes
            // next.
            if (Module.AVATAR == module && (
                    Module.WALLET == next
                            || Module.HISTORY_ORDER == next
                            || Module.PURPOSE_STORE == next
                            || Module.ACCOUNT == next
                            || Module.SETTING == next)
                            || Module.WORK_BODY == module) {
                return ContextCompat.getDrawable(mContext, R.drawable.personal_page_divider_thick);
            } else if (Module.HISTORY == module && Module.HISTORY == next) {
                return ContextCompat.getDrawable(mContext, R.drawable.personal_page_history_divider_thin);
            }
        }
        // Fallback for every other pair, for the last position and for out-of-range positions.
        return ContextCompat.getDrawable(mContext, R.drawable.personal_page_divider_thin);
    }

    @Override
    public final int getItemViewType(final int position) {
        // Position n maps to the n-th key in sorted order; the key array is rebuilt on each call.
        return mData.get(((DataKey[]) mData.keySet()
                .toArray(new DataKey[0]))[position])
                .getType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    private BaseViewHolder onCreateBaseViewHolder(final ViewGroup parent, final int viewType) {
        return BaseViewHolder.getViewHolder(mLayoutInflater, parent, viewType);
    }

    private void bindViewHolder(final BaseViewHolder holder, final int position) {
        // The same key lookup as getItemViewType, but this holder's render also receives the
        // position.
        holder.render(mData.get(((DataKey[]) mData.keySet()
                .toArray(new DataKey[0]))[position])
                , position);
    }

    @Override
    public final int getItemCount() {
        return mData.size();
    }
}
