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
        // FragmentPagerAdapter calls getItem only for positions with no existing fragment. A new
        // list does not replace pages already created.
        return mData.get(i);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }
}
