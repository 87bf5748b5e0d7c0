/*
 * Two-level cache of fragments, keyed first by a type id and then by a fragment id. getFragment
 * reads it with a fallback, and addFragment fills it.
 */
package com.garroto.flyingfish.base.fragment;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * Function: Fragment缓存，避免重叠
 */
public final class FragmentCache {
    private final static String TAG = FragmentCache.class.getSimpleName();
    private Map<Integer, Map<Integer, FFBaseFragment>> cache = new ArrayMap<>();

    /**
     * Returns the caller's fragment unchanged when either the type group or the id inside it is
     * missing, so a cache miss still yields a usable instance.
     */
    public final FFBaseFragment getFragment(final int typeID, final int fragmentID,
                                            final FFBaseFragment fragment) {
        final Map<Integer, FFBaseFragment> cacheFragment = cache.get(typeID);
        if (null != cacheFragment) {
            final FFBaseFragment ffBaseFragment = cacheFragment.get(fragmentID);
            return null != ffBaseFragment ? ffBaseFragment : fragment;
        }
        return fragment;
    }

    /**
     * Null fragments are ignored. The group for type is created on first use, and a repeated
     * fragmentId replaces the earlier entry.
     */
    public final void addFragment(final FFBaseFragment fragment, final int type, final int fragmentId) {
        if (null != fragment) {
            Map<Integer, FFBaseFragment> cachegroup = cache.get(type);
            if (null == cachegroup) {
                cachegroup = new ArrayMap<>();
                cache.put(type, cachegroup);
            }
            cachegroup.put(fragmentId, fragment);
        }
    }
}
