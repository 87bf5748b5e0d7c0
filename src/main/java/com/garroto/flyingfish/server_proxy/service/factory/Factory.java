/*
 * Maps fixed int ids to service factories: each enum constant carries an id and overrides
 * createService, and getFactoryById finds a constant by a linear search over values().
 */
package com.garroto.flyingfish.server_proxy.service.factory;

import com.garroto.flyingfish.server_proxy.service.factory.timer.TimeTickService;

/**
 * The factories ServiceProxy can start services from, each under a fixed id.
 */
public enum Factory implements IServiceFactory {

    /**
     * 定时器
     */
    TIME_TICK_FACTORY(1) {
        @Override
        public IService createService() {
            // A new TimeTickService on every call; keeping one instance is left to the caller.
            return new TimeTickService();
        }
    };

    private final int id;

    Factory(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null for an unknown id.
     */
    public static IServiceFactory getFactoryById(int id) {
        for (Factory factory : values()) {
            if (factory.id == id) {
                return factory;
            }
        }
        // Any id other than 1, for example 0 or 2, ends here.
        return null;
    }
}
