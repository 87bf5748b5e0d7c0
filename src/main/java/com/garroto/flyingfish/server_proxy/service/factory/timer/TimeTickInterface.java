/*
 * Lets a client drive the time-tick service's timer from another process: the client wraps the
 * service binder with asInterface, its Proxy writes each call with the interface token and any
 * argument into a Parcel, and the Stub held by TimeTickService decodes it in onTransact and runs
 * the matching method. registerCallback sends the client's TimeTickCallback binder along, which
 * the service uses to report start, ticks and stop.
 */
package com.garroto.flyingfish.server_proxy.service.factory.timer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the time-tick service: a timer that, once started, calls its callbacks
 * every interval until it is paused or stopped.
 */
public interface TimeTickInterface extends IInterface {

    public static abstract class Stub extends Binder implements TimeTickInterface {

        /**
         * Checked by enforceInterface on every call; a parcel carrying another descriptor is
         * rejected with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.garroto.flyingfish.server_proxy.service.factory.timer.TimeTickInterface";

        /**
         * Six consecutive codes from FIRST_CALL_TRANSACTION; Stub and Proxy must agree on them, so
         * a method added in the middle would renumber the ones after it on both sides.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setInterval = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process is returned as the local Stub, skipping parcels; any
         * other binder is wrapped in a Proxy, and null stays null.
         */
        public static TimeTickInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof TimeTickInterface) {
                return (TimeTickInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before the switch because the shared ending below
            // would otherwise append a no-exception marker to its reply.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder sent by the proxy becomes a null callback here, which
                    // TimeTickService ignores.
                    this.registerCallback(TimeTickCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_start:
                    data.enforceInterface(DESCRIPTOR);
                    this.start();
                    break;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    break;
                case TRANSACTION_setInterval:
                    data.enforceInterface(DESCRIPTOR);
                    // The interval long follows the token, in the same order Proxy.setInterval
                    // writes it.
                    this.setInterval(data.readLong());
                    break;
                case TRANSACTION_resume:
                    data.enforceInterface(DESCRIPTOR);
                    this.resume();
                    break;
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    break;
                default:
                    // Unknown codes skip the shared reply below and go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // Every handled code reaches this line, so one no-exception marker tells the proxy's
            // readException that the call succeeded.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements TimeTickInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(TimeTickCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder rather than failing on the client
                    // side.
                    _data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                call(TRANSACTION_start);
            }

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_stop);
            }

            @Override
            public void setInterval(long interval) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(interval);
                    mRemote.transact(TRANSACTION_setInterval, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                call(TRANSACTION_resume);
            }

            @Override
            public void pause() throws RemoteException {
                call(TRANSACTION_pause);
            }

            /**
             * Shared by the argument-free calls: start, stop, resume and pause send only the token
             * and their code. Parcels are recycled in finally even when transact throws, and
             * readException rethrows any exception the service wrote into the reply.
             */
            private void call(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * 注册回调
     */
    void registerCallback(TimeTickCallback callback) throws RemoteException;

    /**
     * 开始计时,此后每个间隔回调一次onTimeTick
     */
    void start() throws RemoteException;

    /**
     * 结束计时
     */
    void stop() throws RemoteException;

    /**
     * 设置间隔(毫秒)
     */
    void setInterval(long interval) throws RemoteException;

    /**
     * 恢复回调onTimeTick
     */
    void resume() throws RemoteException;

    /**
     * 暂停回调onTimeTick,计时不结束
     */
    void pause() throws RemoteException;
}
