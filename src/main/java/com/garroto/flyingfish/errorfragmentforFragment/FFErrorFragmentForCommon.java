/*
 * Base class for the nested error screens that only stores the outer fragment their subclasses'
 * buttons call back into.
 */
package com.garroto.flyingfish.errorfragmentforFragment;

import com.garroto.flyingfish.base.fragment.FFBaseFragment;

/**
 * 异常fragment的公共父类，持有外层fragment
 */
public class FFErrorFragmentForCommon extends FFBaseFragment {
    FFBaseFragment parentFragment;

    /**
     * 初始化数据，如果没有调用这个方法，点击reload会报空指针
     *
     * @param parentFragment 外层fragment
     */
    public void setFFErrorFragment(FFBaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }
}
