/*
 * Bound Android service that creates remote services on demand and caches them by factory id, then
 * by service id, handing their binders to clients. On creation it goes foreground and starts
 * BootstrapService. Both binder methods are synchronized on the one stub, so cache reads and
 * writes do not interleave.
 */
package com.garroto.flyingfish.server_proxy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.location.service.BootstrapService;
import com.garroto.flyingfish.server_proxy.service.factory.Factory;
import com.garroto.flyingfish.server_proxy.service.factory.IService;
import com.garroto.flyingfish.server_proxy.service.factory.IServiceFactory;

import java.util.Map;

public class ServiceProxy extends Service {

  /**
   * key表示factoryId, value表示service map
   */
  private Map<Integer, Map<Integer, IService>> mRecord = new ArrayMap<>();
  /**
   * onBind always returns this one stub, so every client shares it and the mRecord cache.
   */
  private ServiceProxyInterface.Stub mBinder = new ServiceProxyInterface.Stub() {
    @Override
    public synchronized IBinder startUpService(int factoryId, int serviceId) throws RemoteException {
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      IServiceFactory factory;

      /**
       * 从缓存中提取该factory下的service集合
       */
      Map<Integer, IService> mMapService = mRecord.get(factoryId);

      /**
       * 该factory下尚无service集合
       */
      if (mMapService == null) {
        /**
         * 从工厂集合中根据factoryId查询存储的factory
         */
        factory = Factory.getFactoryById(factoryId);
        /**
         * factory为空则返回null，否则创建service并返回其binder
         */
        if (factory == null) {
          // For an unknown factory id nothing is cached and the client receives a null binder.
          return null;
        }
        mMapService = new ArrayMap<>();
        final IService service = factory.createService();
        mMapService.put(serviceId, service);
        // The map is stored only after createService returns, so a create that throws leaves no
        // empty map behind.
        mRecord.put(factoryId, mMapService);
        return service.getBinder();
      }
      /**
       * 已存在该factory下的service集合
       */
      else {
        /**
         * 从service集合中提取service
         */
        IService service = mMapService.get(serviceId);
        /**
         * service不为空,则已经被创建,直接返回其binder
         */
        if (service != null) {
          return service.getBinder();
        }
        /**
         * 从工厂集合中根据factoryId查询存储的factory
         */
        factory = Factory.getFactoryById(factoryId);

        if (factory == null) {
          return null;
        }
        service = factory.createService();
        mMapService.put(serviceId, service);
        return service.getBinder();
      }
    }

    @Override
    public synchronized void stopService(int factoryId, int serviceId) throws RemoteException {
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      final Map<Integer, IService> map = mRecord.get(factoryId);
      if (map != null) {
        map.remove(serviceId);
        if (map.isEmpty()) {
          // Dropping the empty inner map sends the next startUpService for this factory down the
          // create-map path again.
          mRecord.remove(factoryId);
        }
      }
    }
  };

  @Override
  public void onCreate() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.onCreate();
    BootstrapService.startForeground(this);
    final Intent intent = new Intent(this, BootstrapService.class);
    startService(intent);
  }

  @Override
  public void onDestroy() {
    stopForeground(true);
    super.onDestroy();
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }
}
