package com.garroto.flyingfish.history_new.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garroto.flyingfish.base.fragment.FFBaseFragment;

import java.util.List;

/**
 * Pages are the fragments in mData, in order. The count is 0 while mData is null.
 */
public final class HistoryOrderListViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "HistoryOrderListViewPagerAdapter";
    public List<FFBaseFragment> mData;

    public HistoryOrderListViewPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    private void setData(final List<FFBaseFragment> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(final int i) {
        // FragmentPagerAdapter calls getItem only for positions with no fragment under the item's
        // id; each fragment of a new list has its own id, so a new list replaces the pages.
        return mData.get(i);
    }

    @Override
    public long getItemId(final int i) {
        return System.identityHashCode(mData.get(i));
    }

    @Override
    public int getItemPosition(final Object object) {
        return mData != null && mData.contains(object) ? mData.indexOf(object) : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }
}
