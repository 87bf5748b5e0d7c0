/*
 * Binder IPC contract for starting and stopping services by factory and service id. Stub runs in
 * the serving process and turns each transaction code back into a method call. Proxy runs in the
 * client and packs the same arguments into a Parcel. Both sides must agree on DESCRIPTOR, the
 * transaction codes and the argument order, factoryId then serviceId.
 */
package com.garroto.flyingfish.server_proxy.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pnf.dex2jar0;

/**
 * ServiceProxy的Binder接口,负责按需启动和停止后台服务
 */
public interface ServiceProxyInterface extends IInterface {

  public static abstract class Stub extends Binder implements ServiceProxyInterface {

    /**
     * Proxy writes this as the interface token and Stub checks it with enforceInterface, so both
     * ends must use the same string.
     */
    private static final String DESCRIPTOR = "com.garroto.flyingfish.server_proxy.service.ServiceProxyInterface";

    /**
     * The codes must stay distinct and match on both sides; any unknown code falls through to
     * Binder.onTransact.
     */
    static final int TRANSACTION_startUpService = 1;
    static final int TRANSACTION_stopService = 2;

    public Stub() {
      // Registers this object under DESCRIPTOR so queryLocalInterface can return it to callers in
      // the same process.
      attachInterface(this, DESCRIPTOR);
    }

    public static ServiceProxyInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // In the same process the stub itself is returned and calls are direct; otherwise a Proxy
      // wraps the remote binder and marshals every call.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if ((iin != null) && (iin instanceof ServiceProxyInterface)) {
        return (ServiceProxyInterface) iin;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_startUpService: {
          // Rejects the call unless the parcel starts with the matching interface token.
          data.enforceInterface(DESCRIPTOR);
          final int factoryId = data.readInt();
          final int serviceId = data.readInt();
          final IBinder _result = this.startUpService(factoryId, serviceId);
          // The status goes in before the result so that Proxy's readException can read it first;
          // a null binder from startUpService is written as null.
          reply.writeNoException();
          reply.writeStrongBinder(_result);
          return true;
        }
        case TRANSACTION_stopService: {
          data.enforceInterface(DESCRIPTOR);
          final int factoryId = data.readInt();
          final int serviceId = data.readInt();
          this.stopService(factoryId, serviceId);
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ServiceProxyInterface {
      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      private static String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public IBinder startUpService(int factoryId, int serviceId) throws RemoteException {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IBinder _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(factoryId);
          _data.writeInt(serviceId);
          mRemote.transact(TRANSACTION_startUpService, _data, _reply, 0);
          // Rethrows any exception the remote side wrote, before the result is read.
          _reply.readException();
          _result = _reply.readStrongBinder();
        } finally {
          // Parcels come from a pool, so both are recycled in finally even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public void stopService(int factoryId, int serviceId) throws RemoteException {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(factoryId);
          _data.writeInt(serviceId);
          // Flags of 0 make this a two-way call that blocks until the stub replies.
          mRemote.transact(TRANSACTION_stopService, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  /**
   * 开启指定工厂下的远程服务
   *
   * @param factoryId 工厂ID
   * @param serviceId 服务ID
   */
  IBinder startUpService(int factoryId, int serviceId) throws RemoteException;

  /**
   * 结束指定工厂下的远程服务
   *
   * @param factoryId 工厂ID
   * @param serviceId 服务ID
   */
  void stopService(int factoryId, int serviceId) throws RemoteException;
}
