/*
 * Holds one shared order count, cached in memory and stored through FFSharedPreference. getCount
 * loads the stored value lazily. setCount updates both the cache and storage, then tells the
 * single observer, if one is set, passing showToast true.
 */
package com.garroto.flyingfish.scan.utils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.utils.sharedpreference.FFSharedPreference;

public final class FFOrderCount {

    private static FFOrderCount instance = new FFOrderCount();

    int mCount ;

    FFOrderCountObserver mObserver ;

    private FFOrderCount() {}

    public static FFOrderCount getInstance() {
        return instance;
    }

    public final int getCount() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A cached 0 counts as not yet loaded, so a true count of zero rereads storage on every
        // call.
        if(mCount == 0){
            mCount = FFSharedPreference.getInstance().mSharedPreferences.getInt("order_count", 0);
        }
        return mCount;
    }

    private void setCount(int count, boolean showToast) {
        mCount = count;
        FFSharedPreference.getInstance().storeOrderCount(mCount);
        // With no observer set, the change is stored without any notice.
        if(mObserver != null){
            mObserver.update(count, showToast);
        }
    }

    public final void setCount(int count) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        setCount(count, true);
    }

    private void setObserver(FFOrderCountObserver observer) {
        mObserver = observer;
    }

    private void releaseObserver() {
        mObserver = null;
    }

}
