/*
 * One method, createService, implemented by each Factory constant.
 */
package com.garroto.flyingfish.server_proxy.service.factory;

/**
 * Creates a new service on each call. ServiceProxy caches what it creates.
 */
public interface IServiceFactory {

    IService createService();
}
