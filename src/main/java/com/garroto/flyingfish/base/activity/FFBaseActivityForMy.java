/*
 * Base activity that lays loading, error and system-error state fragments over a content area and
 * switches them around requests. Four fragment instances are created once and kept in map under
 * keys 0 to 3. switchFragment adds one of them into a container, tagged with its key, and after
 * that hideFragment and showFragment only toggle its visibility. preRequest shows the loading
 * state. The request callbacks hide it and then either reveal the content or, when REQUEST equals
 * QUERY, show an error fragment and hide the first child of getBody().
 */
package com.garroto.flyingfish.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFNoDataFragment;
import com.garroto.flyingfish.error.FFReFreshFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;
import com.garroto.flyingfish.mtop.FFRequestTimerListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFBaseActivityForMy extends FFBaseActivity implements FFRequestTimerListener.TimerListener {

    private static final String TAG = "FFBaseActivityForMy";

    public FFErrorFragment errorFragment;
    public FFNoDataFragment noDataFragment;
    public FFReFreshFragment reFreshFragment;
    public FFSystemErrorFragment systemErrorFragment;

    //刷新页面
    public final int FRAGMENT_REFRESH = 0;
    //没有数据
    public final int FRAGMENT_NODATA = 1;
    //业务层失败
    public final int FRAGMENT_ERROR = 2;
    //服务层失败
    public final int FRAGMENT_SYSTEM_ERROR = 3;

    //数据查询
    public final int QUERY = 2;

    // 只有等于QUERY时，失败才显示错误状态
    public int REQUEST = 2457;

    /**
     * Keys are the FRAGMENT_ constants, and every lookup assumes one of those four keys: an absent
     * key yields null, and the isAdded call then throws.
     */
    public HashMap<Integer,Fragment> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The map is filled before the restore check below, because its keys drive the lookup of
        // restored fragments by tag.
        initFragment();

        super.onCreate(savedInstanceState);

        // After recreation the fragment manager brings back the old fragments under tags "0" to
        // "3". They are different objects from the fresh ones in map, so they are removed and
        // stale copies do not stay stacked in the container.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int position : map.keySet()) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
                if (restored != null && restored != map.get(position)) {
                    transaction.remove(restored);
                }
            }
            transaction.commit();
        }

    }

    /**
     * 初始化状态，并存储在hashmap中
     */
    public void initFragment() {
        reFreshFragment = new FFReFreshFragment();
        noDataFragment = new FFNoDataFragment();
        errorFragment = new FFErrorFragment();
        systemErrorFragment = new FFSystemErrorFragment();

        map.put(FRAGMENT_REFRESH,reFreshFragment);
        map.put(FRAGMENT_NODATA,noDataFragment);
        map.put(FRAGMENT_ERROR,errorFragment);
        map.put(FRAGMENT_SYSTEM_ERROR,systemErrorFragment);
    }

    /**
     * 添加fragment状态
     * @param id 内容区域的id
     * @param position map中存储的key值
     */
    public void switchFragment(int id,int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the key as text, for example "2" for the error fragment, which is what
        // onCreate searches for. The callers shown check isAdded first, so an instance is not
        // added twice.
        transaction.add(id,map.get(position),String.valueOf(position));
        transaction.commitAllowingStateLoss();
        // Runs the add at once, so isAdded is already true for the checks made by the next
        // callback.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * 状态隐藏
     * @param position map中存储的key值
     */
    public void hideFragment(int position){
        //隐藏fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // hide keeps the fragment attached, so it stays added and a later showFragment can reuse
        // it without adding it again.
        if (map.get(position).isAdded()) {
            transaction.hide(map.get(position));
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 状态显示
     * @param position map中存储的key值
     */
    public void showFragment(int position) {
        //显示fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (map.get(position).isAdded()) {
            transaction.show(map.get(position));
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 请求前的状态处理
     */
    public void preRequest() {
        if (map.get(FRAGMENT_ERROR).isAdded()) {
            hideFragment(FRAGMENT_ERROR);
        }

        if (map.get(FRAGMENT_SYSTEM_ERROR).isAdded()) {
            hideFragment(FRAGMENT_SYSTEM_ERROR);
        }

        // The first request adds the loading fragment into R.id.body; later requests only show the
        // hidden instance again.
        if(map.get(FRAGMENT_REFRESH).isAdded()) {
            showFragment(FRAGMENT_REFRESH);
        } else {
            switchFragment(R.id.body,FRAGMENT_REFRESH);
        }
    }

    /**
     * 请求成功时的处理
     */
    @Override
    public void onSuccess(int what, MtopResponse response, BaseOutDo obj, Object space) {

        if(map.get(FRAGMENT_REFRESH).isAdded()) {
            hideFragment(FRAGMENT_REFRESH);
        }

        if (map.get(FRAGMENT_ERROR).isAdded()) {
            hideFragment(FRAGMENT_ERROR);
        }

        if (map.get(FRAGMENT_SYSTEM_ERROR).isAdded()) {
            hideFragment(FRAGMENT_SYSTEM_ERROR);
        }

        // Makes visible again whatever hideContent hid after an earlier failed query.
        showContent();
    }

    /**
     * 请求失败时的处理
     */
    @Override
    public void onError(int what, MtopResponse response, Object space) {

        if(map.get(FRAGMENT_REFRESH).isAdded()) {
            hideFragment(FRAGMENT_REFRESH);
        }

        if(REQUEST == QUERY) {
            if (map.get(FRAGMENT_ERROR).isAdded()) {
                hideFragment(FRAGMENT_ERROR);
            }

            if (map.get(FRAGMENT_SYSTEM_ERROR).isAdded()) {
                hideFragment(FRAGMENT_SYSTEM_ERROR);
            }

            // The hide just above leaves the fragment added, so on later failures this branch
            // shows it again, and only the first failure adds it. Both transactions commit in
            // order, so the show takes effect.
            if (map.get(FRAGMENT_ERROR).isAdded()) {
                showFragment(FRAGMENT_ERROR);
            } else {
                switchFragment(R.id.body,FRAGMENT_ERROR);
            }

            hideContent();
        }

    }

    /**
     * 系统错误
     */
    @Override
    public void onSystemError(int what, MtopResponse response, Object space) {

        if(map.get(FRAGMENT_REFRESH).isAdded()) {
            hideFragment(FRAGMENT_REFRESH);
        }

        if(REQUEST == QUERY) {

            if (map.get(FRAGMENT_ERROR).isAdded()) {
                hideFragment(FRAGMENT_ERROR);
            }

            if (map.get(FRAGMENT_SYSTEM_ERROR).isAdded()) {
                hideFragment(FRAGMENT_SYSTEM_ERROR);
            }

            // Same hide-then-show sequence as onError, applied to the system-error fragment
            // instead of the error fragment.
            if (map.get(FRAGMENT_SYSTEM_ERROR).isAdded()) {
                showFragment(FRAGMENT_SYSTEM_ERROR);
            } else {
                switchFragment(R.id.body,FRAGMENT_SYSTEM_ERROR);
            }

            hideContent();
        }

    }

    /**
     * 隐藏内容区
     */
    public void hideContent(){
        // Only the first child is toggled; if the body has no children, nothing is hidden.
        View view = getBody().getChildAt(0);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示内容区域
     */
    public void showContent() {
        View view = getBody().getChildAt(0);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
