/*
 * Base fragment that lays three status fragments (refresh, error and system error) over its page
 * and switches between them around a network request. initFragment runs from onCreate, creates the
 * three fragments and stores them in map under FRAGMENT_REFRESH, FRAGMENT_ERROR and
 * FRAGMENT_SYSTEM_ERROR. Every later method looks them up there, so onCreate must have run first.
 * preRequest hides the error overlays and shows the refresh overlay, adding it into R.id.body on
 * first use. The listener callbacks then hide the refresh overlay, and onSuccess also hides the
 * other overlays and tvNoData, which a subclass must assign before any callback arrives.
 */
package com.garroto.flyingfish.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.errorfragmentforFragment.FFErrorFragmentForCommon;
import com.garroto.flyingfish.errorfragmentforFragment.FFErrorFragmentForFragment;
import com.garroto.flyingfish.errorfragmentforFragment.FFReFreshFragmentForFragment;
import com.garroto.flyingfish.errorfragmentforFragment.FFSystemErrorFragmentForFragment;
import com.garroto.flyingfish.mtop.FFRequestTimerListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFBaseFragmentForHistory extends FFBaseFragment implements FFRequestTimerListener.TimerListener {
    private static final String TAG = FFBaseFragmentForHistory.class.getSimpleName();

    public TextView tvNoData;
    public FFErrorFragmentForFragment errorFragment;//错误页面
    public FFReFreshFragmentForFragment reFreshFragment;//刷新页面
    public FFSystemErrorFragmentForFragment systemErrorFragment;//系统异常页面
    /**
     * Map keys for the overlays. Any id passed to switchFragment, hideFragment or showFragment
     * must be one of these, because an unknown key gets null from map.
     */
    public final int FRAGMENT_REFRESH = 0;
    public final int FRAGMENT_ERROR = 2;
    public final int FRAGMENT_SYSTEM_ERROR = 3;
    public HashMap<Integer, Fragment> map = new HashMap<>();

    public final int QUERY = 2;
    /**
     * Compared with QUERY in onError and onSystemError. With the default 2457 against QUERY's 2,
     * only the refresh overlay is hidden. A subclass that sets REQUEST to 2 also gets the error
     * overlays and tvNoData hidden.
     */
    public int REQUEST = 2457;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    public void initFragment() {
        reFreshFragment = new FFReFreshFragmentForFragment();
        errorFragment = new FFErrorFragmentForFragment();
        systemErrorFragment = new FFSystemErrorFragmentForFragment();
        map.put(FRAGMENT_REFRESH, reFreshFragment);
        map.put(FRAGMENT_ERROR, errorFragment);
        map.put(FRAGMENT_SYSTEM_ERROR, systemErrorFragment);
    }

    /**
     * Shows the overlay if it is already added, otherwise adds it into container layoutId. Either
     * way it then passes fragment to the overlay, so every map value must be an
     * FFErrorFragmentForCommon or the cast throws.
     */
    public void switchFragment(int layoutId, int id,FFBaseFragment fragment) {
        if (map.get(id).isAdded() ) {
            showFragment(id);
        } else {
            FragmentManager mgr = getFragmentManager();
            FragmentTransaction transaction = mgr.beginTransaction();
                transaction.add(layoutId, map.get(id));
                transaction.commit();
        }
        ((FFErrorFragmentForCommon)map.get(id)).setFFErrorFragment(fragment);
    }

    /**
     * A transaction is committed even when the overlay was never added; in that case it carries no
     * operation. commitAllowingStateLoss lets this run after the host's state has been saved.
     */
    public void hideFragment(int id) {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();
        if (map.get(id).isAdded()) {
            transaction.hide(map.get(id));
        }
        transaction.commitAllowingStateLoss();
    }

    public void showFragment(int id) {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();

        if (map.get(id).isAdded()) {
            transaction.show(map.get(id));
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs before a request goes out. The refresh check here repeats the one inside
     * switchFragment, which would itself show an overlay that is already added.
     */
    public void preRequest() {
        if (map.get(FRAGMENT_ERROR).isAdded()) {
            hideFragment(FRAGMENT_ERROR);
        }
        if (map.get(FRAGMENT_SYSTEM_ERROR).isAdded()) {
            hideFragment(FRAGMENT_SYSTEM_ERROR);
        }
        if (map.get(FRAGMENT_REFRESH).isAdded() ) {
            showFragment(FRAGMENT_REFRESH);
        } else {
            // On first use this adds the refresh overlay into R.id.body and hands it this
            // fragment.
            switchFragment(R.id.body, FRAGMENT_REFRESH, this);
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object mtopParam) {
        if (map.get(FRAGMENT_REFRESH).isAdded()) {
            hideFragment(FRAGMENT_REFRESH);
        }
        if (map.get(FRAGMENT_ERROR).isAdded()) {
            hideFragment(FRAGMENT_ERROR);
        }
        if (map.get(FRAGMENT_SYSTEM_ERROR).isAdded()) {
            hideFragment(FRAGMENT_SYSTEM_ERROR);
        }
        if (tvNoData.getVisibility() == View.VISIBLE) {
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object mtopParam) {
        if (map.get(FRAGMENT_REFRESH).isAdded()) {
            hideFragment(FRAGMENT_REFRESH);
        }
        if (REQUEST == QUERY) {
            if (map.get(FRAGMENT_ERROR).isAdded()) {
                hideFragment(FRAGMENT_ERROR);
            }
            if (map.get(FRAGMENT_SYSTEM_ERROR).isAdded()) {
                hideFragment(FRAGMENT_SYSTEM_ERROR);
            }
            if (tvNoData.getVisibility() == View.VISIBLE) {
                tvNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSystemError(int state, MtopResponse response, Object mtopParam) {
        if (map.get(FRAGMENT_REFRESH).isAdded()) {
            hideFragment(FRAGMENT_REFRESH);
        }
        if (REQUEST == QUERY) {
            if (map.get(FRAGMENT_ERROR).isAdded()) {
                hideFragment(FRAGMENT_ERROR);
            }
            if (map.get(FRAGMENT_SYSTEM_ERROR).isAdded()) {
                hideFragment(FRAGMENT_SYSTEM_ERROR);
            }
            if (tvNoData.getVisibility() == View.VISIBLE) {
                tvNoData.setVisibility(View.GONE);
            }
        }
    }

}
