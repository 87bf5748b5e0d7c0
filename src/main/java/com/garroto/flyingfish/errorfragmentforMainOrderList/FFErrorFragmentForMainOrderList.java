/*
 * Base for the order-list state screens; it holds the order list fragment that their buttons call
 * back into.
 */
package com.garroto.flyingfish.errorfragmentforMainOrderList;

import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.order.FFMainOrderListFragment;

public class FFErrorFragmentForMainOrderList extends FFBaseFragment {

    FFMainOrderListFragment parentFragment;

    public void setFFErrorFragment(FFMainOrderListFragment parent){
        parentFragment = parent;
    }
}
