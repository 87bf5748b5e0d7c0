package com.alibaba.analytics.core.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the base of the analytics configuration managers. The configuration groups are
 * kept in memory (the local cache); subclasses fetch online configuration and hand it to
 * updateAndDispatch, which stores the groups. No configuration handler is registered in this
 * app, so dispatching has no one to tell.
 */
public abstract class UTBaseConfMgr {
    private final Map<String, UTDBConfigEntity> cache = new HashMap<String, UTDBConfigEntity>();

    public void init() {
    }

    public synchronized List<UTDBConfigEntity> getLocalDBConfigEntities() {
        return new ArrayList<UTDBConfigEntity>(cache.values());
    }

    public void dispatchLocalCacheConfigs() {
    }

    /**
     * Stores the given groups; null (no online configuration) keeps the cache as it is.
     */
    public synchronized void updateAndDispatch(List<UTDBConfigEntity> entities, boolean fromOnline) {
        if (entities == null) {
            return;
        }
        for (UTDBConfigEntity entity : entities) {
            cache.put(entity.mGroupname, entity);
        }
    }

    public abstract void requestOnlineConfig();
}
